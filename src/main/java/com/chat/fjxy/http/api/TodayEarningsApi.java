/*
 * Requests today's points and sends no parameters; the total arrives as text in total_score, and
 * is null if the key is absent.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Points earned today.
 */
public final class TodayEarningsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/today_score";
    }

    public static final class Bean {

        private String total_score;

        public String getTotal_score() {
            return total_score;
        }
    }
}
