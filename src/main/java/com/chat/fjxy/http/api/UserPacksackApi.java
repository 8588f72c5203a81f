package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Items in the own backpack of one type ("gift", "cp"); the no-argument setters ask for the first
 * 50. Items are GiftListApi.Bean.
 */
public final class UserPacksackApi implements IRequestApi {

    private String list_rows;
    private String page;
    private String type;

    public UserPacksackApi setList_rows(String list_rows) {
        this.list_rows = list_rows;
        return this;
    }

    public UserPacksackApi setList_rows() {
        this.list_rows = "50";
        return this;
    }

    public UserPacksackApi setPage(String page) {
        this.page = page;
        return this;
    }

    public UserPacksackApi setPage() {
        this.page = "1";
        return this;
    }

    public UserPacksackApi setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "user/packsack";
    }
}
