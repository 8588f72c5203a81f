package com.chat.fjxy.ui.bean;

/**
 * A message of the match socket: code 1 with the same payload as the match push.
 */
public class SocketMatchBean {

    private int code;
    private MatchFriendVideoBean data;

    public int getCode() {
        return code;
    }

    public MatchFriendVideoBean getData() {
        return data;
    }
}
