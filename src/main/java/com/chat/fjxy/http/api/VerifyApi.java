/*
 * Builds the request for the "user/verify" endpoint from the four string fields truename, idcard,
 * aimage and bimage. Each is set through a chained setter that returns the same object, and fields
 * left unset stay null.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class VerifyApi implements IRequestApi {
    @Override
    public String getApi() {
        return "user/verify";
    }
    private String truename;
    private String idcard;
    private String aimage;
    private String bimage;

    public VerifyApi setTruename(String truename) {
        this.truename = truename;
        return this;
    }

    public VerifyApi setIdcard(String idcard) {
        this.idcard = idcard;
        return this;
    }

    public VerifyApi setAimage(String aimage) {
        this.aimage = aimage;
        return this;
    }

    public VerifyApi setBimage(String bimage) {
        this.bimage = bimage;
        return this;
    }
}
