package com.alipay.sdk.app;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/** Test-only answer of the PayTask stand-in: unpaid ("6001") unless a test asks for a status for its next payment. */
public class PayTaskTestAnswer implements Supplier<Map<String, String>> {
    /** The resultStatus of the next payment only; null answers unpaid. */
    public static volatile String nextStatus;

    @Override
    public Map<String, String> get() {
        String status = nextStatus;
        nextStatus = null;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status == null ? "6001" : status);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
