/*
 * Request descriptor with no parameters for the getcharname endpoint. Its nested Bean holds the
 * returned nickname and two header strings through plain getters and setters.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class RandomNameIconApi implements IRequestApi {

    @Override
    public String getApi() {
        return "common/getcharname";
    }


    public final static class Bean {

        /**
         * All three fields are Strings with no defaults, so each getter returns null until its
         * setter has been called.
         */
        private String nickname;
        private String show_header;
        private String send_header;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getShow_header() {
            return show_header;
        }

        public void setShow_header(String show_header) {
            this.show_header = show_header;
        }

        public String getSend_header() {
            return send_header;
        }

        public void setSend_header(String send_header) {
            this.send_header = send_header;
        }
    }
}
