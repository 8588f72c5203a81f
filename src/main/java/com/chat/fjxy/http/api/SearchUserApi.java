/*
 * Sends searchvalue as the only parameter and maps each matching user to Bean.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Finds users by id or nickname.
 */
public final class SearchUserApi implements IRequestApi {

    /**
     * Free text; the same field takes either an id or a nickname.
     */
    private String searchvalue;

    public SearchUserApi setSearchvalue(String searchvalue) {
        this.searchvalue = searchvalue;
        return this;
    }

    @Override
    public String getApi() {
        return "user/search";
    }

    public static final class Bean {

        /**
         * id and unique_id are separate numbers, and both read 0 when the key is absent; a search
         * by id may match either one.
         */
        private int id;
        private int unique_id;
        private String nickname;
        private String avatar;
        private int age;
        private int gender;

        public int getId() {
            return id;
        }

        public int getUnique_id() {
            return unique_id;
        }

        public String getNickname() {
            return nickname;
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
    }
}
