/*
 * Builds a request to "sms/send" from a mobile number, an event and a package name, plus a device
 * marker.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetCodeApi implements IRequestApi {

    public GetCodeApi setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public GetCodeApi setPhone(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public GetCodeApi setEvent(String event) {
        this.event = event;
        return this;
    }

    /**
     * Takes no argument and always sets device to the fixed string "1"; if this is never called,
     * device stays null.
     */
    public GetCodeApi setDevice() {
        this.device = "1";
        return this;
    }

    private String mobile;
    private String event;
    private String device;
    private String packageName;

    @Override
    public String getApi() {
        return "sms/send";
    }

}
