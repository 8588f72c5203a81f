/*
 * Request descriptor for the posts endpoint. It carries a type filter, a user id and paging
 * values, each set by a setter that returns this so calls can be chained in any order.
 */
package com.chat.fjxy.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class MindDynaApi implements IRequestApi {

    /**
     * type starts as an empty string instead of null, so it has a non-null value even if setType
     * is never called.
     */
    private String type = "";
    private String user_id;
    private String page;
    private String list_rows;

    public MindDynaApi setType(String type) {
        this.type = type;
        return this;
    }

    public MindDynaApi setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    public MindDynaApi setPage(String page) {
        this.page = page;
        return this;
    }

    public MindDynaApi setList_rows(String list_rows) {
        this.list_rows = list_rows;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "bbs/posts";
    }


}
