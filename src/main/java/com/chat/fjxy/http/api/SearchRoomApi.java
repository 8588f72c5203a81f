/*
 * Describes a search against frontindex/search_room. key_words carries the query text, while page
 * and list_rows choose which slice of results is asked for. Every setter returns this, so all
 * three can be set in one chain.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public final class SearchRoomApi implements IRequestApi {

    private String key_words;
    private String list_rows;

    private String page;

    public SearchRoomApi setKey_words(String key_words) {
        this.key_words = key_words;
        return this;
    }

    public SearchRoomApi setList_rows(String list_rows) {
        this.list_rows = list_rows;
        return this;
    }

    public SearchRoomApi setPage(String page) {
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "frontindex/search_room";
    }

}
