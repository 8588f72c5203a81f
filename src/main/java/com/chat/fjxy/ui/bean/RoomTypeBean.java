package com.chat.fjxy.ui.bean;

/**
 * A voice room type.
 */
public class RoomTypeBean {

    private String name;

    public String getName() {
        return name;
    }
}
