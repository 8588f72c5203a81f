/*
 * Builds the "room/clear_heart_rate" request from room_id and wheat_num strings set by chained
 * setters. Its Bean declares no fields, so no response data is mapped onto it.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class VoiceRoomClearWheatHeatApi implements IRequestApi {

    private String room_id;
    private String wheat_num;

    public VoiceRoomClearWheatHeatApi setRoom_id(String room_id) {
        this.room_id = room_id;
        return this;
    }

    public VoiceRoomClearWheatHeatApi setWheat_num(String wheat_num) {
        this.wheat_num = wheat_num;
        return this;
    }

    @Override
    public String getApi() {
        return "room/clear_heart_rate";
    }

    public static final class Bean {

    }
}
