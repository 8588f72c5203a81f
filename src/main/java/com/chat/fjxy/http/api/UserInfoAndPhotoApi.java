package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Profile and photos of user_id for the chat header.
 */
public final class UserInfoAndPhotoApi implements IRequestApi {

    private String user_id;

    public UserInfoAndPhotoApi setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    @Override
    public String getApi() {
        return "user/info_photos";
    }
}
