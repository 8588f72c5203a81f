/*
 * Requests one page of visitors from "user/visitors", with page and list_rows passed as text
 * through chained setters. Each row of the answer is read into Bean.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Paged list of the users who viewed the own page.
 */
public final class VisitorListApi implements IRequestApi {

    private String page;
    private String list_rows;

    public VisitorListApi setPage(String page) {
        this.page = page;
        return this;
    }

    public VisitorListApi setList_rows(String list_rows) {
        this.list_rows = list_rows;
        return this;
    }

    @Override
    public String getApi() {
        return "user/visitors";
    }

    public static final class Bean {

        private int guest_id;
        private String nickname;
        private String avatar;
        /**
         * An int read from the answer; it is 0 when absent.
         */
        private int guest_num;
        /**
         * Held as text, unlike the long createtime in the other lists, so no time conversion
         * happens in this class.
         */
        private String timestr;

        public int getGuest_id() {
            return guest_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGuest_num() {
            return guest_num;
        }

        public String getTimestr() {
            return timestr;
        }
    }
}
