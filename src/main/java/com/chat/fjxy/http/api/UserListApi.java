/*
 * Requests one page of users from "user/user_list", taking page and list_rows as text through
 * chained setters. Each row of the answer is read into Bean. Bean's is_accost flag also has a
 * setter, so a row's greeted state can be changed on the client.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Paged list of users to meet.
 */
public final class UserListApi implements IRequestApi {

    /**
     * Both paging values are text, for example "1" and "20". Each stays null until set.
     */
    private String page;
    private String list_rows;

    public UserListApi setPage(String page) {
        this.page = page;
        return this;
    }

    public UserListApi setList_rows(String list_rows) {
        this.list_rows = list_rows;
        return this;
    }

    @Override
    public String getApi() {
        return "user/user_list";
    }

    public static final class Bean {

        /**
         * A boxed Integer, so it is null when absent. The other number fields are ints and read 0
         * instead.
         */
        private Integer id;
        private String easemob_username;
        private String nickname;
        private String notename;
        private String avatar;
        private int age;
        private int gender;
        private String bio;
        private String wealth_image;
        private int vip_level;
        private int is_verify_video;
        /**
         * An int flag read from the answer; it is 0 when absent.
         */
        private int is_online;
        /**
         * 1 once the user was greeted.
         */
        private int is_accost;

        public Integer getId() {
            return id;
        }

        public String getEasemob_username() {
            return easemob_username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getNotename() {
            return notename;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getAge() {
            return age;
        }

        public int getGender() {
            return gender;
        }

        public String getBio() {
            return bio;
        }

        public String getWealth_image() {
            return wealth_image;
        }

        public int getVip_level() {
            return vip_level;
        }

        public int getIs_verify_video() {
            return is_verify_video;
        }

        public int getIs_online() {
            return is_online;
        }

        public int getIs_accost() {
            return is_accost;
        }

        /**
         * The only setter in Bean. It changes the local copy only; nothing in this class sends the
         * new value to the server.
         */
        public void setIs_accost(int is_accost) {
            this.is_accost = is_accost;
        }
    }
}
