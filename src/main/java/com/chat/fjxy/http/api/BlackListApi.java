/*
 * Requests one page of publish-barred users; the caller sets page and list_rows as free text, and
 * each answer row maps to Bean, which holds a nickname and the end of the bar.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Paged list of users currently barred from publishing, with the time the bar ends.
 */
public final class BlackListApi implements IRequestApi {

    private String page;
    private String list_rows;

    public BlackListApi setPage(String page) {
        this.page = page;
        return this;
    }

    public BlackListApi setList_rows(String list_rows) {
        this.list_rows = list_rows;
        return this;
    }

    @Override
    public String getApi() {
        return "common/forbid_list";
    }

    public static final class Bean {

        private String nickname;
        /**
         * The end of the bar kept as text, in whatever format the server sends.
         */
        private String forbidtime;

        public String getNickname() {
            return nickname;
        }

        public String getForbidtime() {
            return forbidtime;
        }
    }
}
