/*
 * Request for the "user/person_voice_bio_del" path carrying one id, set via a setter that returns
 * this.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class DeleteVoiceSayApi implements IRequestApi {
    public DeleteVoiceSayApi setId(String id) {
    this.id = id;
    return this;
}

    private String id;
    @Override
    public String getApi() {
        return "user/person_voice_bio_del";
    }
}
