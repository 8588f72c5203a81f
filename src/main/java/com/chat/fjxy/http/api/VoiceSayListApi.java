/*
 * Requests voice greetings from "user/person_voice_bio_list" with no parameters. Each Bean holds
 * the clip, the second value, the review status and a playing flag that only the client sets.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * The own voice greetings with their review state.
 */
public final class VoiceSayListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/person_voice_bio_list";
    }

    public static final class Bean {

        /**
         * The id is text here, unlike the int ids in the other greeting lists.
         */
        private String id;
        private String voice_bio;
        /**
         * An int read from the answer; it is 0 when absent.
         */
        private int second;
        /**
         * 0 pending; 1 approved; else rejected.
         */
        private int status;
        /**
         * Local: this clip is being played.
         */
        private boolean playing;

        public String getId() {
            return id;
        }

        public String getVoice_bio() {
            return voice_bio;
        }

        public int getSecond() {
            return second;
        }

        public int getStatus() {
            return status;
        }

        public boolean isPlaying() {
            return playing;
        }

        /**
         * Changes only the local flag, so the client must clear it itself when playback stops.
         */
        public void setPlaying(boolean playing) {
            this.playing = playing;
        }
    }
}
