/*
 * Request descriptor for opening or closing a room, identified by room_id and a type string.
 * getApi returns the endpoint path, and the nested Bean has no fields.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class OpenCloseRoomApi implements IRequestApi {

    private String room_id;
    private String type;

    public OpenCloseRoomApi setType(String type) {
        this.type = type;
        return this;
    }

    public OpenCloseRoomApi setRoom_id(String room_id) {
        this.room_id = room_id;
        return this;
    }

    @Override
    public String getApi() {
        return "room/open_close_room";
    }


    public final static class Bean {
    }
}
