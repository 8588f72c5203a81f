/*
 * Request descriptor with no parameters, naming the get_android_oppo_number version endpoint.
 */
package com.chat.fjxy.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class OppoVersionApi implements IRequestApi {

    @NonNull
    @Override
    public String getApi() {
        return "common/get_android_oppo_number";
    }
}
