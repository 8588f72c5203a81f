package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Pages through one of the own relation lists (event "blacklist": blocked users); setList_rows()
 * asks for 20 rows. Items are BlackUserListBean.
 */
public final class BlackUserListApi implements IRequestApi {

    private String event;
    private String list_rows;
    private String page;

    public BlackUserListApi setEvent(String event) {
        this.event = event;
        return this;
    }

    public BlackUserListApi setList_rows() {
        this.list_rows = "20";
        return this;
    }

    public BlackUserListApi setPage(String page) {
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "user/friends_list";
    }
}
