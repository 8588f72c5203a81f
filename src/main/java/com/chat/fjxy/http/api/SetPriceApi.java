/*
 * Sends a price and a type code to userattr/person_set_attr. The price is held as a string, so a
 * caller with a number has to turn it into text before calling setPrice.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class SetPriceApi implements IRequestApi {

    private String price;

    private String type;//(type 传 4:语音价格 3:通话价格 )

    public SetPriceApi setPrice(String price) {
        this.price = price;
        return this;
    }

    public SetPriceApi setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "userattr/person_set_attr";
    }
}
