/*
 * Logs OkHttp traffic at one of four levels. NONE passes the request straight on. BASIC logs the
 * request line, plus the response status, address and duration. HEADERS adds every header and end
 * markers. BODY also logs the request text, except for multipart, and the full response text.
 */
package cn.norsatro.subeplayreal.http;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * Writes each request and response through the logger, as much as the level asks for.
 */
public class HttpInterceptor implements Interceptor {

    public interface Logger {
        void log(String message);
    }

    public enum Level {NONE, BASIC, HEADERS, BODY}

    private final Logger logger;
    /**
     * Volatile, so a setLevel on one thread is seen by requests running on OkHttp's threads;
     * starting at NONE means nothing is logged until the level is raised.
     */
    private volatile Level level = Level.NONE;

    public HttpInterceptor(Logger logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read once into a local so one call logs consistently even if setLevel runs while it is
        // in flight.
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log("--> " + request.method() + " " + request.url());
        RequestBody body = request.body();
        if (level != Level.BASIC) {
            logHeaders(request.headers());
            // Multipart bodies carry image bytes, so only their size is logged.
            if (level == Level.BODY && body != null && !isMultipart(body.contentType())) {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                logger.log(buffer.readString(charset(body.contentType())));
            }
            // contentLength is -1 when the size is unknown, which prints as "(-1-byte body)".
            logger.log("--> END " + request.method() + (body != null ? " (" + body.contentLength() + "-byte body)" : ""));
        }

        // Timing starts after the request is logged, so tookMs covers only the rest of the chain
        // and the network round trip.
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            // The failure is logged and the same exception rethrown, so callers see no change.
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        logger.log("<-- " + response.code() + " " + response.message() + " " + response.request().url() + " (" + tookMs + "ms)");
        if (level != Level.BASIC) {
            logHeaders(response.headers());
            if (level == Level.BODY && response.body() != null) {
                // peekBody with Long.MAX_VALUE copies the whole body without consuming it, so the
                // caller can still read the response afterwards.
                logger.log(response.peekBody(Long.MAX_VALUE).string());
            }
            logger.log("<-- END HTTP");
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }

    private static boolean isMultipart(MediaType type) {
        return type != null && "multipart".equals(type.type());
    }

    private static Charset charset(MediaType type) {
        // UTF-8 is used when there is no media type, or when it names no charset.
        return type == null ? StandardCharsets.UTF_8 : type.charset(StandardCharsets.UTF_8);
    }
}
