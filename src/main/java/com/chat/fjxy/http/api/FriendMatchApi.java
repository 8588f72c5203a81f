/*
 * Request for the "match/friends" path with one user_id, set by a setter that returns this for
 * chaining.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class FriendMatchApi implements IRequestApi {


    public FriendMatchApi setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    private String user_id;

    @Override
    public String getApi() {
        return "match/friends";
    }
}
