/*
 * Builds a request for the "user/del_friends" path, carrying an event value and an id set through
 * chained setters that each return this.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class DelBlackUserApi implements IRequestApi {
    public DelBlackUserApi setEvent(String event) {
        this.event = event;
        return this;
    }

    public DelBlackUserApi setId(String id) {
        this.id = id;
        return this;
    }

    private String event;
    private String id;

    @Override
    public String getApi() {
        return "user/del_friends";
    }

}
