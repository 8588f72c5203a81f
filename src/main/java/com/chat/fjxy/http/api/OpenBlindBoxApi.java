/*
 * Request descriptor for the smashegg endpoint. It carries one type string, which is null until
 * its chaining setter is called.
 */
package com.chat.fjxy.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class OpenBlindBoxApi implements IRequestApi {

    private String type;

    public OpenBlindBoxApi setType(String type) {
        this.type = type;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "goldenegg/smashegg";
    }
}
