/*
 * Read-only Gson model of one own moment: its kind, text, images, long stamp, open count and
 * review code.
 */
package com.chat.fjxy.ui.bean;

import java.util.List;

/**
 * One of the own moments with its review state.
 */
public class MineDynamicBean {

    private int id;
    /**
     * "bbs" or "video".
     */
    private String type;
    private String content;
    private List<String> images_url;
    private long createtime;
    private int open_nums;
    /**
     * 0 pending; 1 approved; 2 rejected.
     */
    private int is_verify;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    /**
     * Null when the answer has no images_url key.
     */
    public List<String> getImages_url() {
        return images_url;
    }

    public long getCreatetime() {
        return createtime;
    }

    public int getOpen_nums() {
        return open_nums;
    }

    public int getIs_verify() {
        return is_verify;
    }
}
