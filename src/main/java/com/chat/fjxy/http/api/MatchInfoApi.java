/*
 * Request descriptor for the match-info check endpoint. Its single user_id field starts null and
 * is filled through a setter that returns the same instance, so calls can be chained.
 */
package com.chat.fjxy.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class MatchInfoApi implements IRequestApi {

    private String user_id;

    public MatchInfoApi setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "match/check_match_info";
    }
}
