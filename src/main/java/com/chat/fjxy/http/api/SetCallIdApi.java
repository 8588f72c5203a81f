/*
 * Sends a call_id and a voice_id together with a room_id to message/set_call_id. The three
 * chainable setters are independent, so any value that is never set stays null on the request
 * object.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class SetCallIdApi implements IRequestApi {

    private String room_id;
    private String call_id;
    private String voice_id;

    public SetCallIdApi setVoice_id(String voice_id) {
        this.voice_id = voice_id;
        return this;
    }

    public SetCallIdApi setCall_id(String call_id) {
        this.call_id = call_id;
        return this;
    }

    public SetCallIdApi setRoom_id(String room_id) {
        this.room_id = room_id;
        return this;
    }

    @Override
    public String getApi() {
        return "message/set_call_id";
    }

}
