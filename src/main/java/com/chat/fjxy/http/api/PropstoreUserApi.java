/*
 * Request descriptor for the use_prop endpoint. It carries the mypurchased_id string, which stays
 * null until its chaining setter runs.
 */
package com.chat.fjxy.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class PropstoreUserApi implements IRequestApi {

    private String mypurchased_id;

    public PropstoreUserApi setMypurchased_id(String mypurchased_id) {
        this.mypurchased_id = mypurchased_id;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "Propstore/use_prop";
    }
}
