/*
 * Read-only Gson model of one user in the like lists: profile fields plus an int creation stamp.
 */
package com.chat.fjxy.ui.bean;

/**
 * A user in the like lists.
 */
public class MelikeBean {

    private int user_id;
    private String nickname;
    private String avatar;
    private int age;
    private int gender;
    /**
     * A String, not a number, so it is shown as received.
     */
    private String height;
    private String work;
    private String city;
    /**
     * Seconds.
     */
    private int createtime;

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

    public String getCity() {
        return city;
    }

    /**
     * Seconds, so multiply by 1000 for Java's millisecond date APIs, e.g. 1000 becomes 1000000 ms.
     */
    public int getCreatetime() {
        return createtime;
    }
}
