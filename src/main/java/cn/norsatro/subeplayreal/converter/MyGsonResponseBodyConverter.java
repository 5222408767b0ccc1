/*
 * Turns a response body into the requested type with Gson. It first reads the body as BaseBean to
 * check stateCode and waitTime, and throws DataResultException for some stateCode values.
 */
package cn.norsatro.subeplayreal.converter;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class MyGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private Gson gson;
    private Type type;

    public MyGsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        // string() consumes the body, so the text is kept here and parsed twice: once as BaseBean,
        // then as the target type.
        String json = value.string();
        try {
            BaseBean baseMessage = gson.fromJson(json, BaseBean.class);
            if (baseMessage.getStateCode() == null) {
                return gson.fromJson(json.toString(), type);
            } else {
                //有stateCode为noData且带waitTime时，照常解析
                if (baseMessage.getStateCode().equals("noData") && !TextUtils.isEmpty(baseMessage.getWaitTime())) {
                    return gson.fromJson(json.toString(), type);
                } else if (baseMessage.getStateCode().equals("noData") || baseMessage.getStateCode().equals("empty") || baseMessage.getStateCode().equals("noDta")) {
                    throw new DataResultException();
                } else
                    return gson.fromJson(json.toString(), type);
            }
        } finally {
            value.close();
        }
    }



}
