/*
 * Gson model of one page of activities. Most fields are read-only; only likes and is_like have
 * setters, so a screen can change one item's like state in place without reloading the page.
 */
package com.chat.fjxy.ui.bean;

import java.util.List;

/**
 * One page of activities (MineActivesApi, ActivityListApi).
 */
public class MineActivesBean {

    /**
     * Null when the answer has no data key; iterating it then throws NullPointerException.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One activity. Boxed fields are null when the answer leaves them out.
     */
    public static class DataBean {

        /**
         * Unboxing a null Integer into an int throws NullPointerException, so check before
         * assigning to a primitive.
         */
        private Integer id;
        private Integer user_id;
        private String easemob_username;
        private String nickname;
        private String notename;
        private String avatar;
        private Integer age;
        private Integer gender;
        /**
         * Primitive flags, unlike the boxed fields, read 0 when the key is absent.
         */
        private int vip_level;
        private int is_verify_video;
        private int is_open_box;
        private String act_theme;
        private String act_time;
        private String act_other;
        /**
         * May be null when the key is absent.
         */
        private List<String> images_url;
        private long createtime;
        private int open_nums;
        /**
         * setLikes(getLikes() + 1) turns 3 into 4 but throws when likes is null, so check first.
         */
        private Integer likes;
        private Integer is_like;

        public Integer getId() {
            return id;
        }

        public Integer getUser_id() {
            return user_id;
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

        public Integer getAge() {
            return age;
        }

        public Integer getGender() {
            return gender;
        }

        public int getVip_level() {
            return vip_level;
        }

        public int getIs_verify_video() {
            return is_verify_video;
        }

        public int getIs_open_box() {
            return is_open_box;
        }

        public String getAct_theme() {
            return act_theme;
        }

        public String getAct_time() {
            return act_time;
        }

        public String getAct_other() {
            return act_other;
        }

        public List<String> getImages_url() {
            return images_url;
        }

        public long getCreatetime() {
            return createtime;
        }

        public int getOpen_nums() {
            return open_nums;
        }

        public Integer getLikes() {
            return likes;
        }

        public void setLikes(Integer likes) {
            this.likes = likes;
        }

        public Integer getIs_like() {
            return is_like;
        }

        public void setIs_like(Integer is_like) {
            this.is_like = is_like;
        }
    }
}
