package com.chat.fjxy.socket;

/**
 * Message sent to the socket server as JSON: login token, client kind, room and handle.
 */
public class SocketDataBean {

    private String token;
    private String client;
    private String room_id;
    private String handle;

    public void setToken(String token) {
        this.token = token;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }
}
