/*
 * Gson model of one page of opened blind boxes: each item is a user's profile summary plus a from
 * field.
 */
package com.chat.fjxy.ui.bean;

import java.util.List;

/**
 * One page of opened blind boxes.
 */
public class MineOpenListBean {

    /**
     * Null when the answer leaves out data; iterating it then throws NullPointerException.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int user_id;
        private String nickname;
        private String avatar;
        private int age;
        private int gender;
        /**
         * The String fields here may be null when their keys are absent.
         */
        private String height;
        private String work;
        private String from;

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

        public String getHeight() {
            return height;
        }

        public String getWork() {
            return work;
        }

        public String getFrom() {
            return from;
        }
    }
}
