/*
 * Request descriptor for the accost endpoint; setAccost_userid stores its argument in the user_id
 * field.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class SayHiApi implements IRequestApi {

    private String user_id;

    public SayHiApi setAccost_userid(String user_id) {
        this.user_id = user_id;
        return this;
    }

    @Override
    public String getApi() {
        return "message/accost";
    }
}
