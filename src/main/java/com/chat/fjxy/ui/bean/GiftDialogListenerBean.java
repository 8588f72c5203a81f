/*
 * Collects the details of one gift send, such as name, price, count, ids, kind, receiver and seat
 * positions, held as strings or integer lists and exposed through plain accessors.
 */
package com.chat.fjxy.ui.bean;

import java.util.List;

public class GiftDialogListenerBean {
    private String gift_name ;//定义礼物名称
    /**
     * Price and count are strings, so totals need parsing first.
     */
    private String gift_price ;//定义礼物价格
    /**
     * The two image fields start as empty strings while every other String here starts null, so an
     * untouched bean yields "" for images but null for name or price.
     */
    private String gift_image = ""; //定义礼物封面
    private String gift_thumbimage = ""; //定义礼物封面
    private String gift_num ; //定义礼物数量
    private String gift_id ; //定义礼物id
    private String gift_kind ; //定义礼物类型
    private String receive_userid ; //定义礼物接收人
    /**
     * Both list fields hold Integer values; setWheat_index stores the given list reference itself,
     * so later changes to that list show through the getter.
     */
    private List<Integer> wheat_index ; //定义礼物麦位
    private List<Integer> receive_username ; //定义接受麦序的位置

    public String getGift_price() {
        return gift_price;
    }

    public void setGift_price(String gift_price) {
        this.gift_price = gift_price;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_kind() {
        return gift_kind;
    }

    public void setGift_kind(String gift_kind) {
        this.gift_kind = gift_kind;
    }

    public List<Integer> getWheat_index() {
        return wheat_index;
    }

    public void setWheat_index(List<Integer> wheat_index) {
        this.wheat_index = wheat_index;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getGift_image() {
        return gift_image;
    }

    public String getGift_thumbimage() {
        return gift_thumbimage;
    }

    public void setGift_thumbimage(String gift_thumbimage) {
        this.gift_thumbimage = gift_thumbimage;
    }

    public void setGift_image(String gift_image) {
        this.gift_image = gift_image;
    }

    public String getGift_num() {
        return gift_num;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public String getReceive_userid() {
        return receive_userid;
    }

    public void setReceive_userid(String receive_userid) {
        this.receive_userid = receive_userid;
    }

}
