package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Looks up the address of an article page by type; the answer data is the URL string.
 */
public final class ArticlesApi implements IRequestApi {

    private String type;

    public ArticlesApi setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "common/article";
    }
}
