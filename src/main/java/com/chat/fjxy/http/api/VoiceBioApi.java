/*
 * Builds the "user/person_voice_bio" request from a voice_bio string and a second value, each set
 * by a chained setter.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class VoiceBioApi implements IRequestApi {

    private String voice_bio;
    /**
     * A primitive double, so an unset second reads 0.0 rather than null.
     */
    private double second;
    public VoiceBioApi setVoice_bio(String voice_bio) {
        this.voice_bio = voice_bio;
        return this;
    }

    public VoiceBioApi setSecond(double second) {
        this.second = second;
        return this;
    }

    @Override
    public String getApi() {
        return "user/person_voice_bio";
    }
}
