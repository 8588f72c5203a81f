/*
 * Holds a matchmaker's summary of income, team size, id, name, avatar and level, plus a nested
 * block of online, room and phone flags with a room id.
 */
package com.chat.fjxy.ui.bean;

public class MatchInfoBean {

    private double invitation_income;
    /**
     * team_people_num is a double like the income, so a count of 12 reads back as 12.0 and needs a
     * cast or rounding to display as an integer.
     */
    private double team_people_num;
    private int id;
    private String nickname;
    private String avatar;
    private int matchmaker_level;
    /**
     * The nested status object is null until set, so every read of its flags needs a null check
     * first.
     */
    private RoomOnlineStatusBean room_online_status;

    public double getInvitation_income() {
        return invitation_income;
    }

    public void setInvitation_income(double invitation_income) {
        this.invitation_income = invitation_income;
    }

    public double getTeam_people_num() {
        return team_people_num;
    }

    public void setTeam_people_num(double team_people_num) {
        this.team_people_num = team_people_num;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getMatchmaker_level() {
        return matchmaker_level;
    }

    public void setMatchmaker_level(int matchmaker_level) {
        this.matchmaker_level = matchmaker_level;
    }

    public RoomOnlineStatusBean getRoom_online_status() {
        return room_online_status;
    }

    public void setRoom_online_status(RoomOnlineStatusBean room_online_status) {
        this.room_online_status = room_online_status;
    }

    /**
     * Four int fields with no named values; a room_id of 0 is also what an unset record reports,
     * so 0 alone cannot tell "no room" from "not filled".
     */
    public static class RoomOnlineStatusBean {

        private int is_online;
        private int is_onroom;
        private int room_id;
        private int is_onphone;

        public int getIs_online() {
            return is_online;
        }

        public void setIs_online(int is_online) {
            this.is_online = is_online;
        }

        public int getIs_onroom() {
            return is_onroom;
        }

        public void setIs_onroom(int is_onroom) {
            this.is_onroom = is_onroom;
        }

        public int getRoom_id() {
            return room_id;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        public int getIs_onphone() {
            return is_onphone;
        }

        public void setIs_onphone(int is_onphone) {
            this.is_onphone = is_onphone;
        }
    }
}
