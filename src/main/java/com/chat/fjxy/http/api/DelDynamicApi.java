/*
 * Request object for the "bbs/del_con" path with a type and an id; each setter stores its value
 * and returns this so calls can be chained.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public final class DelDynamicApi implements IRequestApi{
    public DelDynamicApi setType(String type) {
        this.type = type;
        return this;
    }

    public DelDynamicApi setId(String id) {
        this.id = id;
        return this;
    }

    private String type;
    private String id;

    @Override
    public String getApi() {
        return "bbs/del_con";
    }
}
