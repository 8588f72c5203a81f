/*
 * Pages through followed users: the caller sets page and list_rows as text, and each answer row
 * maps to Bean with id, name, avatar, age and gender.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Paged list of the users the current user follows.
 */
public final class FollowUserListApi implements IRequestApi {

    private String page;
    private String list_rows;

    public FollowUserListApi setPage(String page) {
        this.page = page;
        return this;
    }

    public FollowUserListApi setList_rows(String list_rows) {
        this.list_rows = list_rows;
        return this;
    }

    @Override
    public String getApi() {
        return "user/follow_list";
    }

    /**
     * Field names must match the answer's JSON keys, because the parser maps them by name.
     */
    public static final class Bean {

        /**
         * user_id, age and gender are primitives, so a missing key reads as 0.
         */
        private int user_id;
        private String nickname;
        private String avatar;
        private int age;
        private int gender;

        public int getUser_id() {
            return user_id;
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
