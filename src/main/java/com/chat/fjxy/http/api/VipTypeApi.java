/*
 * Names the "vip/get_viplist" endpoint; the request carries no fields of its own.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public final class VipTypeApi implements IRequestApi {
    @Override
    public String getApi() {
        return "vip/get_viplist";
    }
}
