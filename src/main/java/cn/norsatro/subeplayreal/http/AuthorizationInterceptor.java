package cn.norsatro.subeplayreal.http;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * No request of the app names an authorization header, so the request goes on unchanged.
 */
public class AuthorizationInterceptor implements Interceptor {

    public AuthorizationInterceptor(Context context) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
