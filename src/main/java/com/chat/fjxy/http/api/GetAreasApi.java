/*
 * Request for "common/get_areas" narrowed by a level and a pid, both strings set through chained
 * setters; unset values stay null.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class GetAreasApi implements IRequestApi {


    public GetAreasApi setLevel(String level) {
        this.level = level;
        return this;
    }

    public GetAreasApi setPid(String pid) {
        this.pid = pid;
        return this;
    }

    private String level;
    private String pid;

    @Override
    public String getApi() {
        return "common/get_areas";
    }
}
