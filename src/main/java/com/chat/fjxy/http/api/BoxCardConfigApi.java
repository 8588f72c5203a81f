package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Prices of the six box cards, in the order magic, city, location, perspective, cue, advanced;
 * items are CardConfigBean.
 */
public final class BoxCardConfigApi implements IRequestApi {

    @Override
    public String getApi() {
        return "blindbox/card_config";
    }
}
