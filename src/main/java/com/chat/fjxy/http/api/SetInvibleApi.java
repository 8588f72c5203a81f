/*
 * Sends a single id to the user/invisible path. setId returns this, so the request can be built
 * inline.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class SetInvibleApi implements IRequestApi {

    private String id;

    public SetInvibleApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "user/invisible";
    }
}
