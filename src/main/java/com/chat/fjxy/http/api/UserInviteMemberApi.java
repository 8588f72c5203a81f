/*
 * Requests one page of invited members from "invite/member_list". page and list_rows are set
 * through chained setters, and each row of the answer is read into Bean.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Paged list of the users the current user invited.
 */
public final class UserInviteMemberApi implements IRequestApi {

    /**
     * Both paging values are passed as text, not numbers. Each stays null until its setter is
     * called.
     */
    private String page;
    private String list_rows;

    public UserInviteMemberApi setPage(String page) {
        this.page = page;
        return this;
    }

    public UserInviteMemberApi setList_rows(String list_rows) {
        this.list_rows = list_rows;
        return this;
    }

    @Override
    public String getApi() {
        return "invite/member_list";
    }

    public static final class Bean {

        private int id;
        private int unique_id;
        private String nickname;
        private String avatar;

        public int getId() {
            return id;
        }

        public int getUnique_id() {
            return unique_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
