package com.chat.fjxy.ui.bean;

/**
 * A member of a voice room.
 */
public class VoiceRoomMemberBean {

    private String userId;
    private String nickname;
    private String avatar;
    /**
     * "1" for a verified real person.
     */
    private String realPerson;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRealPerson() {
        return realPerson;
    }
}
