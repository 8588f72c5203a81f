/*
 * Paged request for "team/score_list" filtered by user_id. Bean is one record carrying a price,
 * mode, type, creation time, description and payer nickname.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class InviteMoneyInfoApi implements IRequestApi {

    public InviteMoneyInfoApi setList_rows(String list_rows) {
        this.list_rows = list_rows;
        return this;
    }

    public InviteMoneyInfoApi setPage(String page) {
        this.page = page;
        return this;
    }

    public InviteMoneyInfoApi setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    /**
     * The paging values are strings and are not converted or bounded here; any left unset stay
     * null.
     */
    private String list_rows;
    private String page;
    private String user_id;
    @Override
    public String getApi() {
        return "team/score_list";
    }

    public static final class Bean {

        /**
         * createtime is an int, so it holds 0 until it is set.
         */
        private int createtime;
        private String desc;

        /**
         * record_price is a double; a value such as 0.1 has no exact binary form, so sums of
         * several prices can show tiny rounding differences.
         */
        private double record_price;
        private int record_mode;
        private int record_type;

        public double getRecord_price() {
            return record_price;
        }

        public void setRecord_price(double record_price) {
            this.record_price = record_price;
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

        public int getCreatetime() {
            return createtime;
        }

        public void setCreatetime(int createtime) {
            this.createtime = createtime;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public Object getPay_user_nickname() {
            return pay_user_nickname;
        }

        public void setPay_user_nickname(Object pay_user_nickname) {
            this.pay_user_nickname = pay_user_nickname;
        }

        /**
         * Typed as Object, so callers must check its runtime type before using it as text; it is
         * null until set.
         */
        private Object pay_user_nickname;
    }
}
