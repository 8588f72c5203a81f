/*
 * Sends one user_id to blindbox/blind_box_advanced. The chainable setter is the only way to fill
 * that value.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public final class SqueraBoxApi implements IRequestApi {
    private String user_id;

    public SqueraBoxApi setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    @Override
    public String getApi() {
        return "blindbox/blind_box_advanced";
    }

}
