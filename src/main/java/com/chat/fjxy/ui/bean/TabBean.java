/*
 * Tab entry that supplies only a title; both icon getters return 0, which is no resource id.
 */
package com.chat.fjxy.ui.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A text-only tab of a CommonTabLayout.
 */
public class TabBean implements CustomTabEntity {

    private String title;

    public TabBean(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
