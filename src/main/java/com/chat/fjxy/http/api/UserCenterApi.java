/*
 * Describes a request to user/usercenter with no parameters, as the class has no fields.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public final class UserCenterApi implements IRequestApi {
    @Override
    public String getApi() {
        return "user/usercenter";
    }
}
