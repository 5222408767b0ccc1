// Stand-in for the app's backend (which can't be had here): an in-memory HTTP server on 127.0.0.1 for Config.BASE_URL.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import cn.norsatro.subeplayreal.Config;

public class BackendServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** Routes by exact path, without the leading slash; the trailing slash counts. */
    private static final Map<String, Route> routes = new HashMap<>();
    private static String url;

    /** Starts the server once per JVM, points Config.BASE_URL at it and returns that URL. */
    public static synchronized String start() {
        if (url != null) return url;
        try {
            listen();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return url;
    }

    private static void listen() throws IOException, InterruptedException {
        AccountRoutes.register();
        ImRoutes.register();
        ContentRoutes.register();
        AiRoutes.register();
        PointsRoutes.register();
        FriendRoutes.register();
        PlayRoutes.register();
        PublishRoutes.register();
        HomeRoutes.register();
        MineRoutes.register();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", BackendServer::serve);
        // Started from a daemon thread, so the dispatcher thread (which inherits that) doesn't keep the JVM alive.
        Thread t = new Thread(server::start);
        t.setDaemon(true);
        t.start();
        t.join();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Config.BASE_URL = url;
    }

    /** Also matches paths with a {name} segment, which any one segment fills (Req.segment reads it). */
    static void route(String path, Route r) {
        routes.put(path.startsWith("/") ? path.substring(1) : path, r);
    }

    private static boolean matches(String[] pattern, String[] path) {
        if (pattern.length != path.length) return false;
        for (int i = 0; i < path.length; i++) {
            if (pattern[i].startsWith("{") ? path[i].isEmpty() : !pattern[i].equals(path[i])) return false;
        }
        return true;
    }

    public static String url() {
        return url;
    }

    /** {"status":"success","data":data} */
    static JsonObject data(JsonElement data) {
        JsonObject o = reply("success", null);
        o.add("data", data);
        return o;
    }

    /** {"status":status,"message":message} */
    static JsonObject reply(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        if (message != null) o.addProperty("message", message);
        return o;
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Route r = routes.get(path);
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            if (r == null && e.getKey().contains("{") && matches(e.getKey().split("/", -1), path.split("/", -1))) r = e.getValue();
        }
        int code = 200;
        Object answer;
        try (InputStream in = ex.getRequestBody()) {
            byte[] body = in.readAllBytes();
            if (r == null) {
                code = 404;
                answer = reply("error", "no route " + path);
            } else {
                synchronized (Store.class) {
                    answer = r.handle(new Req(ex.getRequestMethod(), path, ex.getRequestHeaders().getFirst("Content-Type"), body));
                }
            }
        } catch (Exception e) {
            code = 500;
            answer = reply("error", e.toString());
        }
        boolean raw = answer instanceof byte[];
        byte[] out = raw ? (byte[]) answer : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", raw ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
