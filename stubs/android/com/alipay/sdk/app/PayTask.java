// Stand-in for the Alipay SDK (com.alipay.sdk.app), which can't be had here: no payment can be made, so it answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Answers resultStatus "6001" (cancelled). Only the tests can change that, by putting a
     * Supplier class named com.alipay.sdk.app.PayTaskTestAnswer on the class path.
     */
    @SuppressWarnings("unchecked")
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        try {
            return ((Supplier<Map<String, String>>) Class.forName("com.alipay.sdk.app.PayTaskTestAnswer").newInstance()).get();
        } catch (ClassNotFoundException e) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "");
            return result;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
