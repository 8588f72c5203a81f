package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Submits a greeting for review: text by default, type 1 for an image path in cont.
 */
public final class UserStatementApi implements IRequestApi {

    private String cont;
    private int type;

    public UserStatementApi setCont(String cont) {
        this.cont = cont;
        return this;
    }

    public UserStatementApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "user/person_statement";
    }
}
