// Stand-in for the app's version of TUIChat's CustomHelloMessage (com.tencent.qcloud.tuikit.tuichat.bean): the JSON payload of a custom (gift) message.
package com.tencent.qcloud.tuikit.tuichat.bean;

import java.io.Serializable;

public class CustomHelloMessage implements Serializable {
    /** "TUIGiftMessageCell" for a gift. */
    public String businessID;

    private String gift_name;
    private String gift_image_url;
    private String gift_price;
    private String gift_svga;
    private String gift_number;
    private String gift_send_id;
    private boolean gift_is_send = true;

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_image_url() {
        return gift_image_url;
    }

    public void setGift_image_url(String gift_image_url) {
        this.gift_image_url = gift_image_url;
    }

    public String getGift_price() {
        return gift_price;
    }

    public void setGift_price(String gift_price) {
        this.gift_price = gift_price;
    }

    public String getGift_svga() {
        return gift_svga;
    }

    public void setGift_svga(String gift_svga) {
        this.gift_svga = gift_svga;
    }

    public String getGift_number() {
        return gift_number;
    }

    public void setGift_number(String gift_number) {
        this.gift_number = gift_number;
    }

    public String getGift_send_id() {
        return gift_send_id;
    }

    public void setGift_send_id(String gift_send_id) {
        this.gift_send_id = gift_send_id;
    }

    /**
     * False for a gift that was forwarded rather than sent.
     */
    public boolean isGift_is_send() {
        return gift_is_send;
    }

    public void setGift_is_send(boolean gift_is_send) {
        this.gift_is_send = gift_is_send;
    }
}
