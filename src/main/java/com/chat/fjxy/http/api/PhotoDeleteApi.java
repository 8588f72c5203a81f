/*
 * Request descriptor for the del_videoimg endpoint. It carries one id string, which is set through
 * a chaining setter and is null until then.
 */
package com.chat.fjxy.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class PhotoDeleteApi implements IRequestApi {

    private String id;

    public PhotoDeleteApi setId(String id) {
        this.id = id;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "user/del_videoimg";
    }
}
