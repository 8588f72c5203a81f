/*
 * Describes a request to task/tip that carries no parameters, since the class declares no fields.
 * Bean holds three int values and one nested VideoUserDTO. VideoUserDTO is a flat user record
 * whose fields mix int, String and Object types. No accessor does more than read or write its
 * field, so every decision based on these values is made by callers.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class TaskTipsApi implements IRequestApi {


    @Override
    public String getApi() {
        return "task/tip";
    }

    /**
     * Bean and VideoUserDTO are both static nested classes, so either can be created without an
     * enclosing instance.
     */
    public static class Bean {

        /**
         * free_video, match_friend and task_com_info are primitive ints, so a missing value reads
         * as 0.
         */
        private int free_video;
        /**
         * video_user is a reference and stays null when no user object is supplied. Check
         * getVideo_user() for null before reading any of its fields.
         */
        private VideoUserDTO video_user;
        private int match_friend;
        private int task_com_info;

        public int getTask_com_info() {
            return task_com_info;
        }

        public void setTask_com_info(int task_com_info) {
            this.task_com_info = task_com_info;
        }

        public int getMatch_friend() {
            return match_friend;
        }

        public void setMatch_friend(int match_friend) {
            this.match_friend = match_friend;
        }

        public int getFree_video() {
            return free_video;
        }

        public void setFree_video(int free_video) {
            this.free_video = free_video;
        }

        public VideoUserDTO getVideo_user() {
            return video_user;
        }

        public void setVideo_user(VideoUserDTO video_user) {
            this.video_user = video_user;
        }

        /**
         * VideoUserDTO keeps each value exactly as it was set and does not validate or convert
         * anything.
         */
        public static class VideoUserDTO {

            /**
             * Fields typed Object accept whatever value was stored, such as null, a number or a
             * string. Check the runtime type before casting: casting a stored number to String
             * throws ClassCastException.
             */
            private Object page;
            private Object list_rows;
            /**
             * id, user_id and unique_id are three separate ints, and nothing here checks that they
             * agree.
             */
            private int id;
            private int user_id;
            private int unique_id;
            private String nickname;
            /**
             * age, height and gender are ints that default to 0 when absent, so a 0 does not prove
             * that a real value was supplied.
             */
            private int age;
            private int height;
            private int gender;
            private String avatar;
            private String bio;
            /**
             * verifystatus is typed Object while is_verify_video is int. The first needs a type
             * check before use, and the second simply defaults to 0.
             */
            private Object verifystatus;
            private int wealth_level;
            private int vip_level;
            private String easemob_username;
            private int is_verify_video;
            /**
             * notename, wealth_image and wealth_name are Object, as are is_accost and en_user_id
             * further down. Each of their getters returns an untyped value that the caller has to
             * inspect.
             */
            private Object notename;
            private Object wealth_image;
            private Object wealth_name;
            /**
             * is_online is an int, unlike is_accost just below it, which is Object.
             */
            private int is_online;
            private Object is_accost;
            private Object en_user_id;

            public Object getPage() {
                return page;
            }

            public void setPage(Object page) {
                this.page = page;
            }

            public Object getList_rows() {
                return list_rows;
            }

            public void setList_rows(Object list_rows) {
                this.list_rows = list_rows;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public int getUnique_id() {
                return unique_id;
            }

            public void setUnique_id(int unique_id) {
                this.unique_id = unique_id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getBio() {
                return bio;
            }

            public void setBio(String bio) {
                this.bio = bio;
            }

            public Object getVerifystatus() {
                return verifystatus;
            }

            public void setVerifystatus(Object verifystatus) {
                this.verifystatus = verifystatus;
            }

            public int getWealth_level() {
                return wealth_level;
            }

            public void setWealth_level(int wealth_level) {
                this.wealth_level = wealth_level;
            }

            public int getVip_level() {
                return vip_level;
            }

            public void setVip_level(int vip_level) {
                this.vip_level = vip_level;
            }

            public String getEasemob_username() {
                return easemob_username;
            }

            public void setEasemob_username(String easemob_username) {
                this.easemob_username = easemob_username;
            }

            public int getIs_verify_video() {
                return is_verify_video;
            }

            public void setIs_verify_video(int is_verify_video) {
                this.is_verify_video = is_verify_video;
            }

            public Object getNotename() {
                return notename;
            }

            public void setNotename(Object notename) {
                this.notename = notename;
            }

            public Object getWealth_image() {
                return wealth_image;
            }

            public void setWealth_image(Object wealth_image) {
                this.wealth_image = wealth_image;
            }

            public Object getWealth_name() {
                return wealth_name;
            }

            public void setWealth_name(Object wealth_name) {
                this.wealth_name = wealth_name;
            }

            public int getIs_online() {
                return is_online;
            }

            public void setIs_online(int is_online) {
                this.is_online = is_online;
            }

            public Object getIs_accost() {
                return is_accost;
            }

            public void setIs_accost(Object is_accost) {
                this.is_accost = is_accost;
            }

            public Object getEn_user_id() {
                return en_user_id;
            }

            public void setEn_user_id(Object en_user_id) {
                this.en_user_id = en_user_id;
            }
        }
    }
}
