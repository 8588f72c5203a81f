/*
 * Gson model of a star ranking: a data list whose items carry only an avatar, in the order the
 * answer gives.
 */
package com.chat.fjxy.ui.bean;

import java.util.List;

/**
 * Star ranking of a room (StarRankApi).
 */
public class StarRankBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }
}
