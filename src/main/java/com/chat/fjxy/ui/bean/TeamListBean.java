/*
 * Gson model of a guild list: each item has a numeric id, a String unique_id, the guild name and
 * an avatar.
 */
package com.chat.fjxy.ui.bean;

import java.util.List;

/**
 * Guilds that can be joined (TeamListApi).
 */
public class TeamListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        /**
         * Separate from the numeric id; both come from the answer.
         */
        private String unique_id;
        private String guild_name;
        private String avatar;

        public int getId() {
            return id;
        }

        public String getUnique_id() {
            return unique_id;
        }

        public String getGuild_name() {
            return guild_name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
