package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Deletes one of the own greeting texts by id.
 */
public final class DeleteWordSayApi implements IRequestApi {

    private String id;

    public DeleteWordSayApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "user/person_word_del";
    }
}
