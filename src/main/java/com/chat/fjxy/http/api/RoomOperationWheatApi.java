/*
 * Request descriptor for the operation_wheat endpoint. It carries room_id, user_id, wheat_num and
 * type as strings set through chaining setters, and its nested Bean has no fields.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class RoomOperationWheatApi implements IRequestApi {

    private String room_id;
    private String user_id;
    private String wheat_num;
    private String type;

    public RoomOperationWheatApi setRoom_id(String room_id) {
        this.room_id = room_id;
        return this;
    }

    public RoomOperationWheatApi setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    /**
     * wheat_num is a String, so a numeric value is converted to text before it is passed here.
     */
    public RoomOperationWheatApi setWheat_num(String wheat_num) {
        this.wheat_num = wheat_num;
        return this;
    }

    public RoomOperationWheatApi setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "room/operation_wheat";
    }

    public final static class Bean {
    }
}
