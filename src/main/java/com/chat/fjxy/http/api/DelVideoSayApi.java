/*
 * Request for the "membermatch/del_video" path that carries a single id set through a chaining
 * setter.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class DelVideoSayApi implements IRequestApi {
    public DelVideoSayApi setId(String id) {
        this.id = id;
        return this;
    }

    private String id;
    @Override
    public String getApi() {
        return "membermatch/del_video";
    }
}
