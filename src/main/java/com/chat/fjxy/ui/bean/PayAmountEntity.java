package com.chat.fjxy.ui.bean;

/**
 * Answer of an order in the WeChat app and inopay channels: payData holds the WeChat pay request
 * (JSON) or the link to open.
 */
public class PayAmountEntity {

    private String payData;

    public String getPayData() {
        return payData;
    }
}
