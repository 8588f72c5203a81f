/*
 * Requests the room background choices from "room/background_list" with no parameters. The answer
 * wraps them in a data list of RoomBackgroundData.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * Backgrounds a voice room can use.
 */
public final class VoiceRoomBackgroundApi implements IRequestApi {

    @Override
    public String getApi() {
        return "room/background_list";
    }

    public static final class Bean {

        /**
         * Null if the answer has no data list, so check it before iterating.
         */
        private List<RoomBackgroundData> data;

        public List<RoomBackgroundData> getData() {
            return data;
        }

        public static final class RoomBackgroundData {

            private String background_image;
            /**
             * A client-side choice flag with a setter. It reads false unless the answer carries
             * it, and the client marks the chosen entry by setting it.
             */
            private boolean select;

            public String getBackground_image() {
                return background_image;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
