/*
 * Request for "user/get_level_rule" that carries one type string, set through a chaining setter.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public final class LevelApi implements IRequestApi {
    public LevelApi setType(String type) {
        this.type = type;
        return this;
    }

    private String type;
    @Override
    public String getApi() {
        return "user/get_level_rule";
    }


}
