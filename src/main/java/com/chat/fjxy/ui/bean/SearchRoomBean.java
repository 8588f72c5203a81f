/*
 * Gson model of a room search result: a data list of rooms, each with a unique id, name, image,
 * type name and icon, an int heat value and the password flag.
 */
package com.chat.fjxy.ui.bean;

import java.util.List;

/**
 * Rooms found by SearchRoomApi.
 */
public class SearchRoomBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A String, not an int, so compare ids with equals.
         */
        private String room_unique_id;
        private String room_name;
        private String room_image;
        private String room_type_name;
        private String type_ico;
        private int room_hot;
        /**
         * 0 when the room is open.
         */
        private int room_password;

        public String getRoom_unique_id() {
            return room_unique_id;
        }

        public String getRoom_name() {
            return room_name;
        }

        public String getRoom_image() {
            return room_image;
        }

        public String getRoom_type_name() {
            return room_type_name;
        }

        public String getType_ico() {
            return type_ico;
        }

        public int getRoom_hot() {
            return room_hot;
        }

        public int getRoom_password() {
            return room_password;
        }
    }
}
