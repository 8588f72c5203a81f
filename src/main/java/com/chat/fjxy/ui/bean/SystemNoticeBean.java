/*
 * Read-only Gson model of one notice: title, body and a long creation stamp, set only by
 * deserialization.
 */
package com.chat.fjxy.ui.bean;

/**
 * One system or reminder message (SystemListApi).
 */
public class SystemNoticeBean {

    private String title;
    private String content;
    private long createtime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreatetime() {
        return createtime;
    }
}
