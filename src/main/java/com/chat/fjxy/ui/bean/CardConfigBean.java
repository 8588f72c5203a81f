package com.chat.fjxy.ui.bean;

/**
 * Price of one box card (BoxCardConfigApi); prime_price is the price before discount.
 */
public class CardConfigBean {

    private String price;
    private String prime_price;

    public String getPrice() {
        return price;
    }

    public String getPrime_price() {
        return prime_price;
    }
}
