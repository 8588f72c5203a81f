/*
 * Copies the three entries Alipay's payV2 map carries into final fields when the object is built.
 * A null map leaves all three null, and so does any key missing from the map.
 */
package com.chat.fjxy.http.model;

import java.util.Map;

/**
 * The answer of Alipay's PayTask.payV2: resultStatus ("9000" is paid), result and memo.
 */
public final class PayAlipayResult {

    private final String resultStatus;
    private final String result;
    private final String memo;

    public PayAlipayResult(Map<String, String> rawResult) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
        memo = rawResult == null ? null : rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
