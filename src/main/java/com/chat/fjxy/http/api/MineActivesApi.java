/*
 * Request descriptor for the activity posts endpoint. list_rows, page and user_id are held as
 * strings and can be set in any order through chaining setters; any field never set stays null.
 */
package com.chat.fjxy.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class MineActivesApi implements IRequestApi {

    private String list_rows;
    /**
     * page is a String here, so callers convert a numeric page counter to text before calling
     * setPage.
     */
    private String page;
    private String user_id;

    public MineActivesApi setList_rows(String list_rows) {
        this.list_rows = list_rows;
        return this;
    }

    public MineActivesApi setPage(String page) {
        this.page = page;
        return this;
    }

    public MineActivesApi setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "activity/posts";
    }
}
