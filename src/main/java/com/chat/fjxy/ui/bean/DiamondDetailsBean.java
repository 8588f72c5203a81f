/*
 * Plain holder for one diamond ledger record, with a getter and setter per field and no checks or
 * conversions.
 */
package com.chat.fjxy.ui.bean;

public class DiamondDetailsBean {

    private String desc;//描述
    private String pay_user_nickname;//用户昵称
    private int user_id;//用户ID
    /**
     * Both codes are bare ints with no named values here, and an unset record reads as 0 for each.
     */
    private int record_mode;//流水类型
    private int record_type;//记录类型
    /**
     * The amount is kept as text, so the caller must parse it before doing any arithmetic.
     */
    private String record_price;//流水金额
    /**
     * Unlike the int ids, the insert time is a long, so large epoch values fit without narrowing.
     */
    private long createtime;//插入时间

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPay_user_nickname() {
        return pay_user_nickname;
    }

    public void setPay_user_nickname(String pay_user_nickname) {
        this.pay_user_nickname = pay_user_nickname;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getRecord_mode() {
        return record_mode;
    }

    public void setRecord_mode(int record_mode) {
        this.record_mode = record_mode;
    }

    public int getRecord_type() {
        return record_type;
    }

    public void setRecord_type(int record_type) {
        this.record_type = record_type;
    }

    public String getRecord_price() {
        return record_price;
    }

    public void setRecord_price(String record_price) {
        this.record_price = record_price;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }
}
