package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Sets the remark name shown instead of the nickname of user id.
 */
public final class AddNotesApi implements IRequestApi {

    private String id;
    private String notename;

    public AddNotesApi setId(String id) {
        this.id = id;
        return this;
    }

    public AddNotesApi setNotename(String notename) {
        this.notename = notename;
        return this;
    }

    @Override
    public String getApi() {
        return "user/set_notename";
    }
}
