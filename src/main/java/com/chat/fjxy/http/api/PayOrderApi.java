/*
 * Request descriptor for the payment interface endpoint, plus a Bean for its reply. Callers chain
 * setType, setAct, setAmount and setVip_level with their own values. wayCode, authCode and
 * packageName start with fixed strings, and device_id is filled only by a setter that takes no
 * argument. The reply Bean holds data, pay_url and status as plain strings.
 */
package com.chat.fjxy.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public class PayOrderApi implements IRequestApi {

    private String type;
    private String act;
    private String amount;
    /**
     * wayCode and authCode have no setters, so every request built from this class keeps their
     * initial values.
     */
    private String wayCode = "WX_LITE";
    private String authCode = "cs123";
    private String device_id;
    private String vip_level;
    private String packageName ="xiangyu";


    public PayOrderApi setType(String type) {
        this.type = type;
        return this;
    }

    public PayOrderApi setAct(String act) {
        this.act = act;
        return this;
    }

    public PayOrderApi setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public PayOrderApi setVip_level(String vip_level) {
        this.vip_level = vip_level;
        return this;
    }

    /**
     * Takes no argument and always stores the same constant, so device_id stays null unless this
     * method is called.
     */
    public PayOrderApi setDevice_id() {
        this.device_id = "1";
        return this;
    }

    public PayOrderApi setPackageName() {
        this.packageName = "xiangyu";
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "payment/interface";
    }

    /**
     * Reply holder for the payment call; its three fields are Strings that read null until their
     * setters run.
     */
    public final static class Bean {
        private String data;
        private String pay_url;
        private String status;

        public String getPay_url() {
            return pay_url;
        }

        public void setPay_url(String pay_url) {
            this.pay_url = pay_url;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
