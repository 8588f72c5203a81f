/*
 * Request descriptor for the user price lookup, sending user_id and type. Its nested Bean holds
 * word, video and voice prices as ints and the user id as a boxed Integer.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class QueryPriceApi implements IRequestApi {

    private String user_id;
    private String type;

    public QueryPriceApi setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    public QueryPriceApi setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "userattr/get_user_price";
    }


    public static class Bean {

        /**
         * The three price fields are primitive ints, so an unfilled Bean reports 0 for them rather
         * than null.
         */
        private int word_price;
        private int video_price;
        private Integer user_id;
        private int voice_price;

        public int getWord_price() {
            return word_price;
        }

        public void setWord_price(int word_price) {
            this.word_price = word_price;
        }

        public int getVideo_price() {
            return video_price;
        }

        public void setVideo_price(int video_price) {
            this.video_price = video_price;
        }

        /**
         * Returns a boxed Integer that may be null. Unboxing it into an int without a null check
         * throws NullPointerException.
         */
        public Integer getUser_id() {
            return user_id;
        }

        public void setUser_id(Integer user_id) {
            this.user_id = user_id;
        }

        public int getVoice_price() {
            return voice_price;
        }

        public void setVoice_price(int voice_price) {
            this.voice_price = voice_price;
        }
    }
}
