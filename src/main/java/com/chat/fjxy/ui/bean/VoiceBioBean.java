package com.chat.fjxy.ui.bean;

/**
 * A voice greeting picked for the chat-up message: file path and length in seconds.
 */
public class VoiceBioBean {

    private String voice;
    private String voiceSecond;

    public VoiceBioBean(String voice, String voiceSecond) {
        this.voice = voice;
        this.voiceSecond = voiceSecond;
    }

    public String getVoice() {
        return voice;
    }

    public String getVoiceSecond() {
        return voiceSecond;
    }
}
