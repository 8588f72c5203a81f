/*
 * Sends prop_id, days, type and receive_userid to Propstore/buy_prop, all as strings. Each setter
 * returns this. days is text, so a number has to be turned into a string first, and any field that
 * is never set stays null on the object.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public final class StoreBuyApi implements IRequestApi {

    private String prop_id;
    private String days;
    private String type;
    private String receive_userid;

    public StoreBuyApi setProp_id(String prop_id) {
        this.prop_id = prop_id;
        return this;
    }

    public StoreBuyApi setDays(String days) {
        this.days = days;
        return this;
    }

    public StoreBuyApi setType(String type) {
        this.type = type;
        return this;
    }

    public StoreBuyApi setReceive_userid(String receive_userid) {
        this.receive_userid = receive_userid;
        return this;
    }

    @Override
    public String getApi() {
        return "Propstore/buy_prop";
    }

}
