/*
 * Builds the "vip/check_vip_info" request, which carries a single user_id string set through a
 * chained setter.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public final class VipInfoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "vip/check_vip_info";
    }

    private String user_id;

    public VipInfoApi setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }
}
