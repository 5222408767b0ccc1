/*
 * Passes each request on unchanged. When the response carries Set-Cookie headers, it saves their
 * raw values as the cookie string set in the private config preferences.
 */
package cn.norsatro.subeplayreal.http;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.HashSet;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ReceivedCookiesInterceptor implements Interceptor {
    private Context context;

    public ReceivedCookiesInterceptor(Context contexts) {
        this.context = contexts;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        okhttp3.Response originalResponse = chain.proceed(chain.request());
        if (!originalResponse.headers("Set-Cookie").isEmpty()) {
            // The set replaces the stored one entirely and drops duplicate header values;
            // responses without Set-Cookie leave the stored set as it was.
            HashSet<String> cookies = new HashSet<>();
            for (String header : originalResponse.headers("Set-Cookie")) {
                cookies.add(header);
            }
            //存入本地保存,这是一个该拦截器接受cookie并保存到本地的实例
            SharedPreferences.Editor preferencesEditor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
            preferencesEditor.putStringSet("cookie", cookies);
            // commit writes synchronously on the thread running the request.
            preferencesEditor.commit();
        }
        return originalResponse;
    }
}
