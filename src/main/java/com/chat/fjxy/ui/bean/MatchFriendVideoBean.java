/*
 * Models one match push: a type code, a count and text for friend matches, plus an optional nested
 * record describing the video-match user. The outer and nested classes are plain holders with no
 * logic, linked only by the video_match reference.
 */
package com.chat.fjxy.ui.bean;

public class MatchFriendVideoBean {

    /**
     * push_type is an int code; this class defines no values for it and does not check that
     * video_match is filled for any particular type.
     */
    private int push_type;
    private int match_friend_count;
    /**
     * match_friend is a single String, and the count beside it is stored separately, not computed
     * from it.
     */
    private String match_friend;
    /**
     * This stays null until setVideo_match is called, so readers must check it before reaching
     * into the nested fields.
     */
    private VideoMatchDTO video_match;

    public int getPush_type() {
        return push_type;
    }

    public void setPush_type(int push_type) {
        this.push_type = push_type;
    }

    public int getMatch_friend_count() {
        return match_friend_count;
    }

    public void setMatch_friend_count(int match_friend_count) {
        this.match_friend_count = match_friend_count;
    }

    public String getMatch_friend() {
        return match_friend;
    }

    public void setMatch_friend(String match_friend) {
        this.match_friend = match_friend;
    }

    public VideoMatchDTO getVideo_match() {
        return video_match;
    }

    public void setVideo_match(VideoMatchDTO video_match) {
        this.video_match = video_match;
    }

    /**
     * Static nested, so instances are created without an outer bean; it holds the matched user's
     * profile, pricing and images.
     */
    public static class VideoMatchDTO {

        private int user_id;
        private String nickname;
        private String avatar;
        private String easemob_username;
        private int gender;
        private int age;
        /**
         * video_price is an int, unlike the string prices in the gift beans, so it can be compared
         * directly.
         */
        private int video_price;
        private String file_path_image;
        /**
         * is_anchor and vip_level are int codes that default to 0 for an unset record.
         */
        private int is_anchor;
        private int vip_level;
        private String screenshot_img_url;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getEasemob_username() {
            return easemob_username;
        }

        public void setEasemob_username(String easemob_username) {
            this.easemob_username = easemob_username;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getVideo_price() {
            return video_price;
        }

        public void setVideo_price(int video_price) {
            this.video_price = video_price;
        }

        public String getFile_path_image() {
            return file_path_image;
        }

        public void setFile_path_image(String file_path_image) {
            this.file_path_image = file_path_image;
        }

        public int getIs_anchor() {
            return is_anchor;
        }

        public void setIs_anchor(int is_anchor) {
            this.is_anchor = is_anchor;
        }

        public int getVip_level() {
            return vip_level;
        }

        public void setVip_level(int vip_level) {
            this.vip_level = vip_level;
        }

        public String getScreenshot_img_url() {
            return screenshot_img_url;
        }

        public void setScreenshot_img_url(String screenshot_img_url) {
            this.screenshot_img_url = screenshot_img_url;
        }
    }
}
