/*
 * Request descriptor with no parameters whose getApi names the payment type list endpoint.
 */
package com.chat.fjxy.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class PayTypeApi implements IRequestApi {

    @NonNull
    @Override
    public String getApi() {
        return "payment/paytype_list";
    }
}
