/*
 * Gson model of one level that can be bought; level and price stay strings as received.
 */
package com.chat.fjxy.ui.bean;

/**
 * A matchmaker level that can be bought (BuyMatchApi).
 */
public class BuyMatchTypeBean {

    private String level;
    private String price;
    /**
     * The only writable field, so a list can mark which level is chosen.
     */
    private boolean select;

    public String getLevel() {
        return level;
    }

    public String getPrice() {
        return price;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
