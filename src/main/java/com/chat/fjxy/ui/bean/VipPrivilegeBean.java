/*
 * Immutable row of a privilege list built in code: an icon resource id, a title and a description,
 * set once by the constructor.
 */
package com.chat.fjxy.ui.bean;

/**
 * One VIP privilege with its icon.
 */
public class VipPrivilegeBean {

    private int resId;
    private String title;
    private String desc;

    public VipPrivilegeBean(int resId, String title, String desc) {
        this.resId = resId;
        this.title = title;
        this.desc = desc;
    }

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
