/*
 * Describes a request to common/user_agreement with no parameters, since the class declares no
 * fields.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class UserAgreementApi implements IRequestApi {
    @Override
    public String getApi() {
        return "common/user_agreement";
    }
}
