/*
 * Requests the room list from "frontindex/room_list" with no parameters. The answer is a data list
 * of VoiceRoomData, each holding a room's id, name, image, tag and a room_hot number.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * Voice rooms of the front page.
 */
public final class VoiceRoomListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "frontindex/room_list";
    }

    public static final class Bean {

        /**
         * Null when the answer has no data list, so check it before iterating.
         */
        private List<VoiceRoomData> data;

        public List<VoiceRoomData> getData() {
            return data;
        }

        public static final class VoiceRoomData {

            /**
             * Kept as text rather than as a number, so it passes along unchanged.
             */
            private String room_unique_id;
            private String room_name;
            private String room_image;
            private String room_tag;
            /**
             * The only int field; it reads 0 when absent.
             */
            private int room_hot;

            public String getRoom_unique_id() {
                return room_unique_id;
            }

            public String getRoom_name() {
                return room_name;
            }

            public String getRoom_image() {
                return room_image;
            }

            public String getRoom_tag() {
                return room_tag;
            }

            public int getRoom_hot() {
                return room_hot;
            }
        }
    }
}
