/*
 * Request for "task/get_reward" holding one flag string, set through a setter that returns this.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class GetTaskGiftApi implements IRequestApi {


    public GetTaskGiftApi setFlag(String flag) {
        this.flag = flag;
        return this;
    }
    private String flag;

    @Override
    public String getApi() {
        return "task/get_reward";
    }
}
