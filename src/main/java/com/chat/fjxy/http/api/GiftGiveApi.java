/*
 * Request for "gift/give" built from a gift id, count, receiver id, room id and gift kind, all
 * strings set through setters that return this for chaining.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class GiftGiveApi implements IRequestApi {

    public GiftGiveApi setGift_id(String gift_id) {
        this.gift_id = gift_id;
        return this;
    }

    /**
     * The count travels as text, such as "3"; this class does no range check on it.
     */
    public GiftGiveApi setGift_num(String gift_num) {
        this.gift_num = gift_num;
        return this;
    }

    public GiftGiveApi setReceive_userid(String receive_userid) {
        this.receive_userid = receive_userid;
        return this;
    }

    public GiftGiveApi setRoom_id(String room_id) {
        this.room_id = room_id;
        return this;
    }

    public GiftGiveApi setGift_kind(String gift_kind) {
        this.gift_kind = gift_kind;
        return this;
    }

    /**
     * 礼物id
     **/
    private String gift_id;

    /**
     * 礼物数量
     **/
    private String gift_num;

    /**
     * 接收者用户id
     **/
    private String receive_userid;

    /**
     * 房间ID
     **/
    private String room_id;
    /**
     * 礼物种类
     **/
    private String gift_kind;

    @Override
    public String getApi() {
        return "gift/give";
    }

    public static final class Bean {


    }
}
