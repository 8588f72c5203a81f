/*
 * Read-only Gson model of one blocked user: friend id, nickname, avatar and gender code, each
 * exposed through a getter only.
 */
package com.chat.fjxy.ui.bean;

/**
 * One blocked user of BlackUserListApi.
 */
public class BlackUserListBean {

    private int friend_id;
    private String nickname;
    private String avatar;
    private int gender;

    public int getFriend_id() {
        return friend_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }
}
