/*
 * Request for "room/enter_exit_room" built from room_id, user_id and status strings through
 * chained setters. Bean describes a prop by its image, name and type.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class IntoExitRoomApi implements IRequestApi {

    public IntoExitRoomApi setStatus(String status) {
        this.status = status;
        return this;
    }


    public IntoExitRoomApi setRoom_id(String room_id) {
        this.room_id = room_id;
        return this;
    }

    public IntoExitRoomApi setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }


    private String room_id;
    private String user_id;
    private String status;

    @Override
    public String getApi() {
        return "room/enter_exit_room";
    }

    /**
     * Plain holder with a getter and setter for each field and no logic of its own.
     */
    public static final class Bean {

        private String prop_image;
        private String prop_name;
        /**
         * prop_type is a primitive int, so it reads 0 when never set, while the two String fields
         * read null.
         */
        private int prop_type;

        public String getProp_image() {
            return prop_image;
        }

        public void setProp_image(String prop_image) {
            this.prop_image = prop_image;
        }

        public String getProp_name() {
            return prop_name;
        }

        public void setProp_name(String prop_name) {
            this.prop_name = prop_name;
        }

        public int getProp_type() {
            return prop_type;
        }

        public void setProp_type(int prop_type) {
            this.prop_type = prop_type;
        }
    }
}
