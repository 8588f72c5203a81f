package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Applies for the goddess (beauty) badge; no parameters.
 */
public final class ApplyBeautyApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/apply_beauty";
    }
}
