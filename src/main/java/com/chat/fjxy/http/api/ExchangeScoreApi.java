/*
 * Request for "user/score_to_diamonds" carrying score_num as a string, so any numeric check on the
 * amount falls to the caller.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public final class ExchangeScoreApi implements IRequestApi {


    public ExchangeScoreApi setScore_num(String score_num) {
        this.score_num = score_num;
        return this;
    }

    private String score_num;

    @Override
    public String getApi() {
        return "user/score_to_diamonds";
    }
}
