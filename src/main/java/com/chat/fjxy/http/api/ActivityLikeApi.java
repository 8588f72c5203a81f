package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Likes or unlikes an activity; type names the kind of item ("activity").
 */
public final class ActivityLikeApi implements IRequestApi {

    private String id;
    private String type;

    public ActivityLikeApi setId(String id) {
        this.id = id;
        return this;
    }

    public ActivityLikeApi setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "activity/like";
    }
}
