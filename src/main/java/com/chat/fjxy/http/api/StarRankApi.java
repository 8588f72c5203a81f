/*
 * Describes a request to frontindex/popularity_list with type, time and room_id values, all passed
 * as strings. Each setter returns this, so the three can be set in one chain.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public final class StarRankApi implements IRequestApi {

    private String type;
    private String time;
    private String room_id;

    public StarRankApi setType(String type) {
        this.type = type;
        return this;
    }

    public StarRankApi setTime(String time) {
        this.time = time;
        return this;
    }

    public StarRankApi setRoom_id(String room_id) {
        this.room_id = room_id;
        return this;
    }

    @Override
    public String getApi() {
        return "frontindex/popularity_list";
    }

}
