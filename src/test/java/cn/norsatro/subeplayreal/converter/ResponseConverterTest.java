/*
 * Checks MyGsonConverterFactory's body converter for SendCodeBean. A success reply whose stateCode
 * is any of the three listed codes raises DataResultException unless it carries waitTime, in which
 * case it is parsed into the bean.
 */
package cn.norsatro.subeplayreal.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import cn.norsatro.subeplayreal.bean.SendCodeBean;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

import org.junit.Test;

public class ResponseConverterTest {

    /**
     * Retrofit is built only because the factory method takes one; nothing is sent to the base
     * URL.
     */
    private final Converter<ResponseBody, ?> converter = MyGsonConverterFactory.create()
            .responseBodyConverter(SendCodeBean.class, new Annotation[0],
                    new Retrofit.Builder().baseUrl("http://127.0.0.1/").build());

    private static ResponseBody body(String json) {
        return ResponseBody.create(json, MediaType.parse("application/json"));
    }

    @Test
    public void noDataWithoutWaitTimeIsAnErrorAndWithWaitTimeIsParsed() throws Exception {
        for (String code : new String[]{"noData", "empty", "noDta"})
            assertThrows(DataResultException.class,
                    () -> converter.convert(body("{\"stateCode\":\"" + code + "\",\"status\":\"success\"}")));

        SendCodeBean bean = (SendCodeBean) converter.convert(
                body("{\"stateCode\":\"noData\",\"waitTime\":\"30\",\"status\":\"success\",\"message\":\"已发送\"}"));
        // Reading the message back shows the body was parsed rather than rejected.
        assertEquals("已发送", bean.getMessage());
    }
}
