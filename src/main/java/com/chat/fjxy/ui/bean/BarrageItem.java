/*
 * Holds one barrage entry's text and an optional avatar string; the constructor sets only the
 * text, so the avatar stays null until setAvatarRes is called.
 */
package com.chat.fjxy.ui.bean;

public class BarrageItem {
    /**
     * 头像
     */
    private String avatarRes;

    /**
     * 内容
     */
    private String content;

    public BarrageItem(String content) {
        this.content = content;
    }

    public String getAvatarRes() {
        return avatarRes;
    }

    public void setAvatarRes(String avatarRes) {
        this.avatarRes = avatarRes;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
