/*
 * Reads the stored chat-up message and sends no parameters. Bean has setters as well as getters,
 * so a screen can change the text, image or voice locally. Its four fields match the msg_ fields
 * of ChatUpToUserApi.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * The stored chat-up message: text, image, voice and voice length. The Bean is also edited locally.
 */
public final class TextVoiceImageApi implements IRequestApi {

    @Override
    public String getApi() {
        return "match/chat_up_content";
    }

    public static final class Bean {

        private String txt;
        private String img;
        private String voice;
        private String voice_second;

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getVoice() {
            return voice;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }

        public String getVoice_second() {
            return voice_second;
        }

        /**
         * Set this together with voice so the length stays in step with the recording.
         */
        public void setVoice_second(String voice_second) {
            this.voice_second = voice_second;
        }
    }
}
