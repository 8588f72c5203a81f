/*
 * Holds team and room statistics: a nested guild-leader profile, a room-built flag, member flow
 * for today, the week and the month, and a total flow. It has plain accessors only, with no
 * derived values.
 */
package com.chat.fjxy.ui.bean;

public class MyTeamBean {

    /**
     * This stays null until setGuild_leader runs, so callers reading the leader's name or city
     * must check it first.
     */
    private GuildLeaderBean guild_leader;
    /**
     * An int flag named is_build_roonm; its getter and setter keep the same spelling, so callers
     * must use it exactly as written.
     */
    private int is_build_roonm;
    private int room_today_member_flow;
    private int room_week_member_flow;
    private int room_month_member_flow;
    /**
     * The total is a String while the three period flows are ints, so the total is not computed
     * from them here, and summing across them needs parsing.
     */
    private String room_total_flow;

    public String getRoom_total_flow() {
        return room_total_flow;
    }

    public void setRoom_total_flow(String room_total_flow) {
        this.room_total_flow = room_total_flow;
    }

    public int getIs_build_roonm() {
        return is_build_roonm;
    }

    public void setIs_build_roonm(int is_build_roonm) {
        this.is_build_roonm = is_build_roonm;
    }

    public int getRoom_today_member_flow() {
        return room_today_member_flow;
    }

    public void setRoom_today_member_flow(int room_today_member_flow) {
        this.room_today_member_flow = room_today_member_flow;
    }

    public int getRoom_week_member_flow() {
        return room_week_member_flow;
    }

    public void setRoom_week_member_flow(int room_week_member_flow) {
        this.room_week_member_flow = room_week_member_flow;
    }

    public int getRoom_month_member_flow() {
        return room_month_member_flow;
    }

    public void setRoom_month_member_flow(int room_month_member_flow) {
        this.room_month_member_flow = room_month_member_flow;
    }

    public GuildLeaderBean getGuild_leader() {
        return guild_leader;
    }

    public void setGuild_leader(GuildLeaderBean guild_leader) {
        this.guild_leader = guild_leader;
    }

    /**
     * Static nested profile of the guild leader holding names, avatar, unique id, gender and city,
     * with no logic.
     */
    public static class GuildLeaderBean {

        private String guild_name;
        private String nickname;
        private String avatar;
        private int unique_id;
        /**
         * gender is an int code and unique_id an int defaulting to 0, and neither is
         * range-checked.
         */
        private int gender;
        private String city;

        public String getGuild_name() {
            return guild_name;
        }

        public void setGuild_name(String guild_name) {
            this.guild_name = guild_name;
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

        public int getUnique_id() {
            return unique_id;
        }

        public void setUnique_id(int unique_id) {
            this.unique_id = unique_id;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}
