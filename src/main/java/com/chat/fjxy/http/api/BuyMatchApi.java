package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Matchmaker levels that can be bought; items are BuyMatchTypeBean.
 */
public final class BuyMatchApi implements IRequestApi {

    @Override
    public String getApi() {
        return "match/buy_list";
    }
}
