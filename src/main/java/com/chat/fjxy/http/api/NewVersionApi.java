/*
 * Request descriptor with no parameters, naming the endpoint that reports the Android version
 * number.
 */
package com.chat.fjxy.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class NewVersionApi implements IRequestApi {

    @NonNull
    @Override
    public String getApi() {
        return "common/get_android_number";
    }
}
