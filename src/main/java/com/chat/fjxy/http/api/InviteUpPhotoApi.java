/*
 * Request for "message/invite_upload_photo" carrying one user_id, set through a setter that
 * returns this for chaining.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class InviteUpPhotoApi implements IRequestApi {


    public InviteUpPhotoApi setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    private String user_id;

    @Override
    public String getApi() {
        return "message/invite_upload_photo";
    }
}
