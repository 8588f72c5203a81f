/*
 * Request for "bbs/del_con" with a type and an id; it has the same path and fields as
 * DelDynamicApi, so either class yields the same request.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class DynamicdelApi implements IRequestApi {

    public DynamicdelApi setType(String type) {
        this.type = type;
        return this;
    }

    public DynamicdelApi setId(String id) {
        this.id = id;
        return this;
    }

    private String type;
    private String id;

    @Override
    public String getApi() {
        return "bbs/del_con";
    }

    public static final class Bean {


    }
}
