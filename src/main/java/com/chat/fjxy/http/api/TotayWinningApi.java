/*
 * Describes a request to goldenegg/total_list with no parameters, since the class has no fields.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public final class TotayWinningApi implements IRequestApi {


    @Override
    public String getApi() {
        return "goldenegg/total_list";
    }

}
