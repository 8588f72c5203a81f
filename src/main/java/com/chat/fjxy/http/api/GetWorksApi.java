/*
 * Parameterless request whose only content is the "common/get_works" path.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class GetWorksApi implements IRequestApi {


    @Override
    public String getApi() {
        return "common/get_works";
    }
}
