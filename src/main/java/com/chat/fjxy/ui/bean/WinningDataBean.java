/*
 * Gson model of the user's winning records: each item has a nickname, avatar, thumbnail image, a
 * String gift price and a long creation stamp.
 */
package com.chat.fjxy.ui.bean;

import java.util.List;

/**
 * Own winning records (MineWinningApi).
 */
public class WinningDataBean {

    /**
     * Null when the answer leaves out data.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String nickname;
        private String avatar;
        private String thumbimage;
        /**
         * A String, so totals need a parse first.
         */
        private String gift_price;
        private long createtime;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getThumbimage() {
            return thumbimage;
        }

        public String getGift_price() {
            return gift_price;
        }

        public long getCreatetime() {
            return createtime;
        }
    }
}
