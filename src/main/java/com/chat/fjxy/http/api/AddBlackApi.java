package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Adds the user id to one of the own relation lists; event "blacklist" blocks the user.
 * DelBlackUserApi removes it again.
 */
public final class AddBlackApi implements IRequestApi {

    private String event;
    private String id;

    public AddBlackApi setEvent(String event) {
        this.event = event;
        return this;
    }

    public AddBlackApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "user/add_friends";
    }
}
