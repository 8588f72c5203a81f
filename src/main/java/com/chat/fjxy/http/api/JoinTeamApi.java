/*
 * Request for "guild/join" that carries one id, stored by a setter that returns this for chaining.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public  final class JoinTeamApi implements IRequestApi {
    public JoinTeamApi setId(String id) {
        this.id = id;
        return this;
    }

    private String id;
    @Override
    public String getApi() {
        return "guild/join";
    }

}
