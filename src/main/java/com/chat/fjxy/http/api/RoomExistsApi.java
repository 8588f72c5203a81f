/*
 * Request descriptor with no parameters for the room_exists endpoint, with a nested Bean that
 * models the room record in the reply. The Bean mixes boxed Integer, String and untyped Object
 * fields, and nests a RoombackgroundDTO for the background entry. Every member is a plain getter
 * or setter with no validation, defaulting or conversion. Callers therefore handle null and type
 * checks themselves before using any value.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class RoomExistsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "room/room_exists";
    }


    /**
     * Every numeric field is a boxed Integer, so any value not filled stays null. Auto-unboxing
     * it, for example int n = bean.getIs_exists(), then throws NullPointerException.
     */
    public final static class Bean {

        private Integer id;
        private Integer user_id;
        private Integer room_unique_id;
        private Integer is_guild;
        private Integer guild_id;
        /**
         * room_amount is held as a String, unlike the neighbouring numeric fields, so callers
         * parse it before any arithmetic and handle a failed parse.
         */
        private String room_amount;
        private String room_name;
        /**
         * Typed as Object, so whatever value is stored here keeps its runtime type, and callers
         * must check that type with instanceof before casting.
         */
        private Object room_notice;
        private String room_image;
        private String room_type_name;
        private Integer room_type_id;
        private Integer room_password;
        private Integer room_background_id;
        private Integer room_heart_rate;
        private Integer room_boss_wheat;
        private Integer room_screen_information;
        private Integer is_ban;
        private Integer is_recommend;
        /**
         * Also typed as Object, like room_notice and last_open_time, with the same instanceof
         * check needed before use.
         */
        private Object recommend_image;
        private Integer state;
        private Integer createtime;
        private Integer open_time;
        private Object last_open_time;
        private Integer is_live;
        private Integer room_hot;
        private Integer room_sort;
        private Integer is_exists;
        private Integer is_allow;
        /**
         * room_background_url is a flat String kept apart from the nested roombackground object,
         * which has its own background_image. The two are set independently, so one can be null
         * while the other is filled.
         */
        private String room_background_url;
        /**
         * Null until setRoombackground is called, so check the reference before reading any field
         * of the nested DTO.
         */
        private RoombackgroundDTO roombackground;

        public String etRoom_background_url() {
            return room_background_url;
        }

        public String getRoom_background_url() {
            return room_background_url;
        }

        public void setRoom_background_url(String room_background_url) {
            this.room_background_url = room_background_url;
        }

        /**
         * Compare with a null-safe check such as Integer.valueOf(1).equals(getIs_allow()) instead
         * of getIs_allow() == 1. The == form unboxes and throws NullPointerException when the
         * field is null.
         */
        public Integer getIs_allow() {
            return is_allow;
        }

        public void setIs_allow(Integer is_allow) {
            this.is_allow = is_allow;
        }

        /**
         * The same null-safe comparison as for getIs_allow applies here, since is_exists is also a
         * boxed Integer with no default.
         */
        public Integer getIs_exists() {
            return is_exists;
        }

        public void setIs_exists(Integer is_exists) {
            this.is_exists = is_exists;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getUser_id() {
            return user_id;
        }

        public void setUser_id(Integer user_id) {
            this.user_id = user_id;
        }

        public Integer getRoom_unique_id() {
            return room_unique_id;
        }

        public void setRoom_unique_id(Integer room_unique_id) {
            this.room_unique_id = room_unique_id;
        }

        public Integer getIs_guild() {
            return is_guild;
        }

        public void setIs_guild(Integer is_guild) {
            this.is_guild = is_guild;
        }

        public Integer getGuild_id() {
            return guild_id;
        }

        public void setGuild_id(Integer guild_id) {
            this.guild_id = guild_id;
        }

        /**
         * Returns the raw string; for example, a caller needing a number would run
         * Integer.parseInt on it and must catch NumberFormatException for non-numeric text.
         */
        public String getRoom_amount() {
            return room_amount;
        }

        public void setRoom_amount(String room_amount) {
            this.room_amount = room_amount;
        }

        public String getRoom_name() {
            return room_name;
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }

        /**
         * Returns Object; cast only after an instanceof check, because setRoom_notice accepts any
         * type.
         */
        public Object getRoom_notice() {
            return room_notice;
        }

        public void setRoom_notice(Object room_notice) {
            this.room_notice = room_notice;
        }

        public String getRoom_image() {
            return room_image;
        }

        public void setRoom_image(String room_image) {
            this.room_image = room_image;
        }

        public String getRoom_type_name() {
            return room_type_name;
        }

        public void setRoom_type_name(String room_type_name) {
            this.room_type_name = room_type_name;
        }

        public Integer getRoom_type_id() {
            return room_type_id;
        }

        public void setRoom_type_id(Integer room_type_id) {
            this.room_type_id = room_type_id;
        }

        public Integer getRoom_password() {
            return room_password;
        }

        public void setRoom_password(Integer room_password) {
            this.room_password = room_password;
        }

        public Integer getRoom_background_id() {
            return room_background_id;
        }

        public void setRoom_background_id(Integer room_background_id) {
            this.room_background_id = room_background_id;
        }

        public Integer getRoom_heart_rate() {
            return room_heart_rate;
        }

        public void setRoom_heart_rate(Integer room_heart_rate) {
            this.room_heart_rate = room_heart_rate;
        }

        public Integer getRoom_boss_wheat() {
            return room_boss_wheat;
        }

        public void setRoom_boss_wheat(Integer room_boss_wheat) {
            this.room_boss_wheat = room_boss_wheat;
        }

        public Integer getRoom_screen_information() {
            return room_screen_information;
        }

        public void setRoom_screen_information(Integer room_screen_information) {
            this.room_screen_information = room_screen_information;
        }

        public Integer getIs_ban() {
            return is_ban;
        }

        public void setIs_ban(Integer is_ban) {
            this.is_ban = is_ban;
        }

        public Integer getIs_recommend() {
            return is_recommend;
        }

        public void setIs_recommend(Integer is_recommend) {
            this.is_recommend = is_recommend;
        }

        public Integer getState() {
            return state;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public Integer getCreatetime() {
            return createtime;
        }

        public void setCreatetime(Integer createtime) {
            this.createtime = createtime;
        }

        public Integer getOpen_time() {
            return open_time;
        }

        public void setOpen_time(Integer open_time) {
            this.open_time = open_time;
        }

        /**
         * Untyped like room_notice, so the runtime type is whatever was last passed to
         * setLast_open_time.
         */
        public Object getLast_open_time() {
            return last_open_time;
        }

        public void setLast_open_time(Object last_open_time) {
            this.last_open_time = last_open_time;
        }

        public Integer getIs_live() {
            return is_live;
        }

        public void setIs_live(Integer is_live) {
            this.is_live = is_live;
        }

        public Integer getRoom_hot() {
            return room_hot;
        }

        public void setRoom_hot(Integer room_hot) {
            this.room_hot = room_hot;
        }

        public Integer getRoom_sort() {
            return room_sort;
        }

        public void setRoom_sort(Integer room_sort) {
            this.room_sort = room_sort;
        }

        public Object getRecommend_image() {
            return recommend_image;
        }

        public void setRecommend_image(Object recommend_image) {
            this.recommend_image = recommend_image;
        }

        /**
         * Returns the nested object reference itself, not a copy, so changes made through it are
         * seen by this Bean.
         */
        public RoombackgroundDTO getRoombackground() {
            return roombackground;
        }

        public void setRoombackground(RoombackgroundDTO roombackground) {
            this.roombackground = roombackground;
        }

        /**
         * Nested record for the background entry, with id, name, background_image, default_switch
         * and state. Its numbers are boxed Integers that may be null, and it has no logic beyond
         * getters and setters.
         */
        public static class RoombackgroundDTO {

            private Integer id;
            private String name;
            private String background_image;
            private Integer default_switch;
            private Integer state;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getBackground_image() {
                return background_image;
            }

            public void setBackground_image(String background_image) {
                this.background_image = background_image;
            }

            /**
             * default_switch is an Integer, not a Boolean, so read it with a null check before
             * comparing it to a number.
             */
            public Integer getDefault_switch() {
                return default_switch;
            }

            public void setDefault_switch(Integer default_switch) {
                this.default_switch = default_switch;
            }

            /**
             * This state belongs to the background record and is kept separately from the outer
             * Bean's state field.
             */
            public Integer getState() {
                return state;
            }

            public void setState(Integer state) {
                this.state = state;
            }
        }

    }
}
