package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Greetings that may be sent in a chat; status 1 asks for approved ones. Items are WordSayApi.Bean.
 */
public final class WordSayCopyApi implements IRequestApi {

    private String list_rows;
    private String page;
    private int status;

    public WordSayCopyApi setList_rows(String list_rows) {
        this.list_rows = list_rows;
        return this;
    }

    public WordSayCopyApi setPage(String page) {
        this.page = page;
        return this;
    }

    public WordSayCopyApi setStatus(int status) {
        this.status = status;
        return this;
    }

    @Override
    public String getApi() {
        return "message/sayhello_words";
    }
}
