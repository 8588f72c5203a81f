package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Checks whether a conversation with user_id may be opened; code 1 means yes.
 */
public final class CheckUserApi implements IRequestApi {

    private String user_id;

    public CheckUserApi setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    @Override
    public String getApi() {
        return "message/check_user";
    }
}
