/*
 * Describes the request for one user's profile and the shape of its answer. setUser_id stores the
 * only parameter and returns the same object, so the request can be built in one chained
 * expression before it is sent. getApi names the path "user/userinfo". The nested Bean holds the
 * answer: profile text, level and flag numbers, and two small nested types for room presence and
 * props.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Profile of user_id. UserInfoBean reads the same answer.
 */
public final class UserInfoApi implements IRequestApi {

    /**
     * Stays null until setUser_id is called. It is the one field this request carries.
     */
    private String user_id;

    /**
     * Returns this so the call can be chained. The id is passed as text, not as a number.
     */
    public UserInfoApi setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    /**
     * The path has no host part, so the host comes from the HTTP library's setup. The same path is
     * returned on every call.
     */
    @Override
    public String getApi() {
        return "user/userinfo";
    }

    /**
     * The profile. Setters are used by the edit screen, which sends it back with UserInfoUpdateApi.
     */
    public static class Bean {

        /**
         * Field names follow the answer's keys, hence the underscore style. Renaming a field
         * breaks that match, and the field would then never be filled.
         */
        private String nickname;
        /**
         * Has a getter but no setter, so it cannot be changed through the Bean.
         */
        private String notename;
        private String avatar;
        /**
         * A boxed Integer, so it stays null when the answer omits it, while the int fields fall
         * back to 0. Check for null before unboxing it, for example before comparing it with an
         * int.
         */
        private Integer age;
        /**
         * A plain int with a getter only. It reads 0 when absent, so 0 cannot be told apart from a
         * missing value.
         */
        private int gender;
        private String birthday;
        private String city;
        private String resident_city;
        private String work;
        private String height;
        private String weight;
        private String bio;
        private String my_tag;
        private String dream_tag;
        private String truename;
        private String wechat;
        private String wechat_code;
        private String lat;
        private String lng;
        private String newAvatar;
        private int newAvatarStatus;
        private int vip_level;
        private int is_open_box;
        private int is_invisible;
        /**
         * Null unless the answer fills it. Calling getRoom_online_status().getIs_online()
         * therefore needs a null check first.
         */
        private RoomOnlineStatus room_online_status;
        private int verifystatus;
        private int is_beauty;
        private int is_verify_video;
        private int is_anchor;
        private int is_makeblind;
        private int wealth_level;
        private int charm_level;
        private String wealth_image;
        private int photo_lock;
        private int is_black;
        private int is_chatfreely;
        private int is_set_invisible;
        /**
         * The one boolean flag; the other flags are ints. It reads false when absent.
         */
        private boolean sayhello_display;
        /**
         * Both props share the Prop type. Each one is null unless the answer fills it, so check
         * before reading its image.
         */
        private Prop header_prop;
        private Prop car_prop;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getNotename() {
            return notename;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public Integer getAge() {
            return age;
        }

        public void setAge(Integer age) {
            this.age = age;
        }

        public int getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getCity() {
            return city;
        }

        public String getResident_city() {
            return resident_city;
        }

        public void setResident_city(String resident_city) {
            this.resident_city = resident_city;
        }

        public String getWork() {
            return work;
        }

        public void setWork(String work) {
            this.work = work;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getBio() {
            return bio;
        }

        public void setBio(String bio) {
            this.bio = bio;
        }

        public String getMy_tag() {
            return my_tag;
        }

        public void setMy_tag(String my_tag) {
            this.my_tag = my_tag;
        }

        public String getDream_tag() {
            return dream_tag;
        }

        public void setDream_tag(String dream_tag) {
            this.dream_tag = dream_tag;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getWechat() {
            return wechat;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public String getWechat_code() {
            return wechat_code;
        }

        public void setWechat_code(String wechat_code) {
            this.wechat_code = wechat_code;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getNewAvatar() {
            return newAvatar;
        }

        public int getNewAvatarStatus() {
            return newAvatarStatus;
        }

        public int getVip_level() {
            return vip_level;
        }

        public int getIs_open_box() {
            return is_open_box;
        }

        public int getIs_invisible() {
            return is_invisible;
        }

        public RoomOnlineStatus getRoom_online_status() {
            return room_online_status;
        }

        public int getVerifystatus() {
            return verifystatus;
        }

        public int getIs_beauty() {
            return is_beauty;
        }

        public int getIs_verify_video() {
            return is_verify_video;
        }

        public int getIs_anchor() {
            return is_anchor;
        }

        public int getIs_makeblind() {
            return is_makeblind;
        }

        public int getWealth_level() {
            return wealth_level;
        }

        public int getCharm_level() {
            return charm_level;
        }

        public String getWealth_image() {
            return wealth_image;
        }

        public int getPhoto_lock() {
            return photo_lock;
        }

        public int getIs_black() {
            return is_black;
        }

        public int getIs_chatfreely() {
            return is_chatfreely;
        }

        public int getIs_set_invisible() {
            return is_set_invisible;
        }

        public boolean isSayhello_display() {
            return sayhello_display;
        }

        public Prop getHeader_prop() {
            return header_prop;
        }

        public Prop getCar_prop() {
            return car_prop;
        }

        /**
         * A wrapper holding only is_online. Reach it through getRoom_online_status().
         */
        public static class RoomOnlineStatus {

            private int is_online;

            public int getIs_online() {
                return is_online;
            }
        }

        /**
         * Shared by header_prop and car_prop. Only the image address is kept.
         */
        public static class Prop {

            private String prop_image;

            public String getProp_image() {
                return prop_image;
            }
        }
    }
}
