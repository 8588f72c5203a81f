/*
 * Request descriptor for the market/launch endpoint. It carries the package name, several device
 * identifiers, an IP address, a user agent and a device string. Each of the eight fields starts
 * null and has a setter that returns this, so callers set whichever values they have and leave the
 * others null.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class RegisterDeviceApi implements IRequestApi {

    private String pkg;
    private String oaid;
    private String imei;
    private String idfa;
    private String idfv;
    private String ip;
    private String ua;
    private String device;

    public RegisterDeviceApi setPkg(String pkg) {
        this.pkg = pkg;
        return this;
    }

    public RegisterDeviceApi setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public RegisterDeviceApi setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public RegisterDeviceApi setIdfa(String idfa) {
        this.idfa = idfa;
        return this;
    }

    public RegisterDeviceApi setIdfv(String idfv) {
        this.idfv = idfv;
        return this;
    }

    /**
     * ip is supplied by the caller as a string; this class does not read or check it.
     */
    public RegisterDeviceApi setIp(String ip) {
        this.ip = ip;
        return this;
    }

    public RegisterDeviceApi setUa(String ua) {
        this.ua = ua;
        return this;
    }

    public RegisterDeviceApi setDevice(String device) {
        this.device = device;
        return this;
    }

    @Override
    public String getApi() {
        return "market/launch";
    }
}
