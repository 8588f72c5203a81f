package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Withdrawal rules; description is shown under the amount field.
 */
public final class ScoreCashNumListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/withdrawal_config";
    }

    public static final class Bean {

        private String description;

        public String getDescription() {
            return description;
        }
    }
}
