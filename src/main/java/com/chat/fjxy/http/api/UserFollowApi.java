/*
 * Sends a single id to user/follow through a chainable setter. The nested Bean declares no fields,
 * so it carries no data.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class UserFollowApi implements IRequestApi {

    private String id;

    public UserFollowApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "user/follow";
    }

    public static final class Bean{

    }
}
