/*
 * Read-only Gson model of the own-page answer: profile basics, social counters, verification and
 * beauty flags, and guild membership. Every number is a primitive int, so a missing key reads 0,
 * which for guild_id also counts as not in a guild.
 */
package com.chat.fjxy.ui.bean;

/**
 * Answer of UserCenterApi: the counters and states of the own page.
 */
public class UserCenterBean {

    /**
     * An int here, though TeamListBean keeps unique_id as a String.
     */
    private int unique_id;
    private String nickname;
    private String avatar;
    /**
     * Camel case, unlike the other keys, so the JSON key must be exactly avatarStatus.
     */
    private int avatarStatus;
    private String mobile;
    private int fans_num;
    private int follow_num;
    private int visit_num;
    private int my_opened;
    private int opened_my;
    private int verifystatus;
    private int is_verify_video;
    private int is_beauty;
    /**
     * 0 or less when not in a guild.
     */
    private int guild_id;
    /**
     * Read together with guild_id, which is 0 or less outside a guild.
     */
    private int is_guild_leader;

    public int getUnique_id() {
        return unique_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getAvatarStatus() {
        return avatarStatus;
    }

    public String getMobile() {
        return mobile;
    }

    public int getFans_num() {
        return fans_num;
    }

    public int getFollow_num() {
        return follow_num;
    }

    public int getVisit_num() {
        return visit_num;
    }

    public int getMy_opened() {
        return my_opened;
    }

    public int getOpened_my() {
        return opened_my;
    }

    public int getVerifystatus() {
        return verifystatus;
    }

    public int getIs_verify_video() {
        return is_verify_video;
    }

    public int getIs_beauty() {
        return is_beauty;
    }

    public int getGuild_id() {
        return guild_id;
    }

    public int getIs_guild_leader() {
        return is_guild_leader;
    }
}
