/*
 * Read-only Gson model of VIP state: nickname, avatar, int level and a boxed end stamp.
 */
package com.chat.fjxy.ui.bean;

/**
 * Answer of VipInfoApi.
 */
public class VipInfoBean {

    private String nickname;
    private String avatar;
    private int vip_level;
    /**
     * Seconds; null without VIP.
     */
    private Long end_time;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getVip_level() {
        return vip_level;
    }

    /**
     * Unboxing the null value without VIP throws NullPointerException.
     */
    public Long getEnd_time() {
        return end_time;
    }
}
