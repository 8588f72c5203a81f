/*
 * Read-only Gson model of one VIP plan; level and both prices are strings as received, so prices
 * must be parsed before any arithmetic such as the gap between prime_price and price.
 */
package com.chat.fjxy.ui.bean;

/**
 * A VIP plan (VipTypeApi).
 */
public class VipTypeBean {

    private String level;
    private String name;
    private String description;
    private String price;
    private String prime_price;

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getPrime_price() {
        return prime_price;
    }
}
