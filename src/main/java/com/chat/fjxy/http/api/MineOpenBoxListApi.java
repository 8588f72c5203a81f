/*
 * Request descriptor for the list of boxes returned by my_opened_box. It is paged by list_rows and
 * page, both strings that stay null until their chaining setters run.
 */
package com.chat.fjxy.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class MineOpenBoxListApi implements IRequestApi {

    private String list_rows;
    private String page;

    public MineOpenBoxListApi setList_rows(String list_rows) {
        this.list_rows = list_rows;
        return this;
    }

    public MineOpenBoxListApi setPage(String page) {
        this.page = page;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "blindbox/my_opened_box";
    }


}
