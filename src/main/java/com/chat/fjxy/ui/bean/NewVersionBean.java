/*
 * Carries a single version string, null until set, with no parsing or comparison here.
 */
package com.chat.fjxy.ui.bean;

public class NewVersionBean {

    private String newversion;

    public String getNewversion() {
        return newversion;
    }

    public void setNewversion(String newversion) {
        this.newversion = newversion;
    }
}
