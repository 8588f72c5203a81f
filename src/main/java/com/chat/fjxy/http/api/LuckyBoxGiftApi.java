/*
 * Request descriptor for the gift list endpoint. It carries one type string, which stays null
 * until the chaining setter is called.
 */
package com.chat.fjxy.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class LuckyBoxGiftApi implements IRequestApi {

    private String type;

    public LuckyBoxGiftApi setType(String type) {
        this.type = type;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "goldenegg/get_gift_list";
    }
}
