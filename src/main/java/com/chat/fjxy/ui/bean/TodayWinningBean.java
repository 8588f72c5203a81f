/*
 * Gson model of today's winners: each entry has a nickname, an avatar and a total.
 */
package com.chat.fjxy.ui.bean;

import java.util.List;

/**
 * Today's winners ranking.
 */
public class TodayWinningBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String nickname;
        private String avatar;
        /**
         * A String, so sorting or summing needs a parse first.
         */
        private String total;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTotal() {
            return total;
        }
    }
}
