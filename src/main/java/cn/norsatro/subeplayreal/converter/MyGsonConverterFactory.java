/*
 * Gives Retrofit a response-body converter. The single Gson from create() is handed, together with
 * the target type, to a new MyGsonResponseBodyConverter for each requested type.
 */
package cn.norsatro.subeplayreal.converter;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The Gson response converter that first checks the body's stateCode (MyGsonResponseBodyConverter).
 */
public final class MyGsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    private MyGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static MyGsonConverterFactory create() {
        return new MyGsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The annotations and the Retrofit instance are ignored and the result is never null, so
        // this factory claims every response type and factories added after it are not asked.
        return new MyGsonResponseBodyConverter<>(gson, type);
    }
}
