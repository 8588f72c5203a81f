/*
 * Asks for the income of one call by call_id; income arrives as text, so parse it before doing any
 * arithmetic.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * What the callee earns for the call call_id.
 */
public final class QueryVideoPriceApi implements IRequestApi {

    private String call_id;

    public QueryVideoPriceApi setCall_id(String call_id) {
        this.call_id = call_id;
        return this;
    }

    @Override
    public String getApi() {
        return "message/call_income";
    }

    public static final class Bean {

        /**
         * Text, not a number; null if the key is absent.
         */
        private String income;

        public String getIncome() {
            return income;
        }
    }
}
