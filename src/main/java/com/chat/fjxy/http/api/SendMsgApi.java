/*
 * Describes one message sent to message/consume_news, carrying sender and recipient ids, a type
 * and the content, all as strings. The setters return this for chaining. Their order differs from
 * the field order, but nothing here depends on the order in which the fields are set.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public final class SendMsgApi implements IRequestApi {

    private String from_user_id;
    private String to_user_id;
    private String type;
    private String content;

    public SendMsgApi setType(String type) {
        this.type = type;
        return this;
    }

    public SendMsgApi setFrom_user_id(String from_user_id) {
        this.from_user_id = from_user_id;
        return this;
    }

    public SendMsgApi setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
        return this;
    }

    public SendMsgApi setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    public String getApi() {
        return "message/consume_news";
    }

}
