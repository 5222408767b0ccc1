package cn.norsatro.subeplayreal.http;

import android.content.Context;

import java.io.IOException;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends back, as Cookie headers, the cookies ReceivedCookiesInterceptor stored (prefs "config",
 * key "cookie").
 */
public class AddCookiesInterceptor implements Interceptor {
    private final Context context;

    public AddCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        Set<String> cookies = context.getSharedPreferences("config", Context.MODE_PRIVATE).getStringSet("cookie", null);
        if (cookies != null) {
            for (String cookie : cookies) {
                // A stored Set-Cookie value is "name=value; Path=/; ..."; only name=value goes back.
                builder.addHeader("Cookie", cookie.split(";")[0]);
            }
        }
        return chain.proceed(builder.build());
    }
}
