package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Switches free chatting with user id on or off.
 */
public final class ChatfreelyApi implements IRequestApi {

    private String id;

    public ChatfreelyApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "user/chatfreely";
    }
}
