/*
 * Builds one chat-up send. The five setters fill text fields that go out as parameters, and
 * user_id carries several ids joined by commas, so one request reaches many users. This class
 * declares no answer model.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Sends the chat-up message (text, image, voice and its length) to the comma-joined user ids.
 */
public final class ChatUpToUserApi implements IRequestApi {

    /**
     * A comma-joined list, e.g. "12,34,56" for three users.
     */
    private String user_id;
    private String msg_txt;
    private String msg_img;
    private String msg_voice;
    /**
     * The voice length as text, sent alongside msg_voice.
     */
    private String msg_voice_second;

    public ChatUpToUserApi setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    public ChatUpToUserApi setMsg_txt(String msg_txt) {
        this.msg_txt = msg_txt;
        return this;
    }

    public ChatUpToUserApi setMsg_img(String msg_img) {
        this.msg_img = msg_img;
        return this;
    }

    public ChatUpToUserApi setMsg_voice(String msg_voice) {
        this.msg_voice = msg_voice;
        return this;
    }

    public ChatUpToUserApi setMsg_voice_second(String msg_voice_second) {
        this.msg_voice_second = msg_voice_second;
        return this;
    }

    @Override
    public String getApi() {
        return "match/chat_up";
    }
}
