/*
 * Describes one request to the message/sayhello_to_users_huanxin path. Its only field,
 * easemob_usernames, is filled through a chainable setter and sent as the request parameter.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public final class SayhelloToUsersApi implements IRequestApi {

    private String easemob_usernames;

    public SayhelloToUsersApi setEasemob_usernames(String easemob_usernames) {
        this.easemob_usernames = easemob_usernames;
        return this;
    }

    @Override
    public String getApi() {
        return "message/sayhello_to_users_huanxin";
    }


    public static final class Bean  {

    }
}
