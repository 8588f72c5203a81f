/*
 * Builds a paged request for the "membermatch/list" endpoint and defines the Bean type for each
 * returned entry. Sort, type and page are passed in by the caller as given, and list_rows is fixed
 * by setList_rows. Gender is derived from the stored gender in SpConfigUtils, not from the
 * argument. Each setter returns the same object for chaining, and any field whose setter is never
 * called stays null.
 */
package com.chat.fjxy.http.api;

import com.chat.fjxy.sp.SpConfigUtils;
import com.hjq.http.config.IRequestApi;

public class UserVideoListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "membermatch/list";
    }

    private String sort;

    private String type;
    private String page;
    private String list_rows;
    private String gender;
    public UserVideoListApi setSort(String sort) {
        this.sort = sort;
        return this;
    }

    // The argument is ignored; the opposite of the stored gender is requested.
    public UserVideoListApi setGender(String gender) {
        // A stored value other than 1 or 0 matches neither branch, so gender keeps its earlier
        // value, which is null on a new object. SpConfigUtils.getGender is read up to twice on the
        // way.
        if (SpConfigUtils.getGender() == 1) {
            this.gender = "0";
        } else if (SpConfigUtils.getGender() == 0) {
            this.gender = "1";
        }
        return this;
    }

    /**
     * Takes no argument and always writes "20", so callers choose only which page to ask for, not
     * its size.
     */
    public UserVideoListApi setList_rows() {
        this.list_rows = "20";
        return this;
    }

    public UserVideoListApi setPage(String page) {
        this.page = page;
        return this;
    }

    public UserVideoListApi setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * One list entry. Its int fields read 0 when never set, so an is_online or vip_level of 0
     * cannot be told apart from a missing value.
     */
    public static final class Bean {

        private String nickname;

        private String screenshot_img_url;

        public String getScreenshot_img_url() {
            return screenshot_img_url;
        }

        public void setScreenshot_img_url(String screenshot_img_url) {
            this.screenshot_img_url = screenshot_img_url;
        }

        public String getFile_path_image() {
            return file_path_image;
        }

        public void setFile_path_image(String file_path_image) {
            this.file_path_image = file_path_image;
        }

        /**
         * The accessors above already use this field; Java allows a field to be referenced in
         * methods before its textual declaration.
         */
        private String file_path_image;
        private String avatar;
        private int gender;
        private int age;
        private int is_verify_video;
        private String easemob_username;
        private int vip_level;
        private int is_online;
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

        public int getIs_verify_video() {
            return is_verify_video;
        }

        public void setIs_verify_video(int is_verify_video) {
            this.is_verify_video = is_verify_video;
        }

        public String getEasemob_username() {
            return easemob_username;
        }

        public void setEasemob_username(String easemob_username) {
            this.easemob_username = easemob_username;
        }

        public int getVip_level() {
            return vip_level;
        }

        public void setVip_level(int vip_level) {
            this.vip_level = vip_level;
        }

        public int getIs_online() {
            return is_online;
        }

        public void setIs_online(int is_online) {
            this.is_online = is_online;
        }
    }
}
