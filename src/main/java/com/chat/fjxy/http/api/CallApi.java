package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Reports a call step (rocess_node: "launch", answer, hang-up ...) between two users. The answer
 * says whether the caller has to pay first (pay_next 2) and carries the voice_id of the call.
 */
public final class CallApi implements IRequestApi {

    private String from_user_id;
    private String to_user_id;
    private String rocess_node;
    private String total_time;
    private String hangup_src;
    private String streamid;
    private String voice_id;
    private String type;

    public CallApi setFrom_user_id(String from_user_id) {
        this.from_user_id = from_user_id;
        return this;
    }

    public CallApi setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
        return this;
    }

    public CallApi setRocess_node(String rocess_node) {
        this.rocess_node = rocess_node;
        return this;
    }

    public CallApi setTotal_time(String total_time) {
        this.total_time = total_time;
        return this;
    }

    public CallApi setHangup_src(String hangup_src) {
        this.hangup_src = hangup_src;
        return this;
    }

    public CallApi setStreamid(String streamid) {
        this.streamid = streamid;
        return this;
    }

    public CallApi setVoice_id(String voice_id) {
        this.voice_id = voice_id;
        return this;
    }

    public CallApi setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "message/call_status";
    }

    public static final class CallBean {

        /**
         * 2 means the balance is too low and a recharge comes first.
         */
        private int pay_next;
        private String voice_id;

        public int getPay_next() {
            return pay_next;
        }

        public String getVoice_id() {
            return voice_id;
        }
    }
}
