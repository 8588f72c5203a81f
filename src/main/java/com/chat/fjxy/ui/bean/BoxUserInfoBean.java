/*
 * Read-only Gson model of a blind-box owner's profile with no setters, so values come only from
 * deserialization. A missing key leaves an int at 0 and a String at null, so callers check strings
 * before use.
 */
package com.chat.fjxy.ui.bean;

/**
 * Owner of a blind box, shown in UserInfoDialog.
 */
public class BoxUserInfoBean {

    private int user_id;
    private String easemob_username;
    private String nickname;
    private String avatar;
    private int age;
    private int gender;
    private int is_verify_video;
    private String resident_city;
    private String position_city;
    private String work;
    /**
     * Comma-joined tags.
     */
    private String my_tag;
    /**
     * Comma-joined tags.
     */
    private String dream_tag;

    public int getUser_id() {
        return user_id;
    }

    public String getEasemob_username() {
        return easemob_username;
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

    public int getIs_verify_video() {
        return is_verify_video;
    }

    public String getResident_city() {
        return resident_city;
    }

    public String getPosition_city() {
        return position_city;
    }

    public String getWork() {
        return work;
    }

    /**
     * Both tag fields can be null when the key is absent; splitting such a string on commas throws
     * NullPointerException.
     */
    public String getMy_tag() {
        return my_tag;
    }

    public String getDream_tag() {
        return dream_tag;
    }
}
