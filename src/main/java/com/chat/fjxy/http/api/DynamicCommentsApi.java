/*
 * Fetches one page of comments on an item. id names the item, type gives its kind, and page with
 * list_rows picks the slice. Each answer row maps to Bean, whose field names must equal the JSON
 * keys because the parser fills fields by name.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Paged comments of the item id of the given type ("bbs"); the answer is a list of Bean.
 */
public final class DynamicCommentsApi implements IRequestApi {

    private String id;
    private String list_rows;
    private String page;
    private String type;

    public DynamicCommentsApi setId(String id) {
        this.id = id;
        return this;
    }

    public DynamicCommentsApi setList_rows(String list_rows) {
        this.list_rows = list_rows;
        return this;
    }

    public DynamicCommentsApi setPage(String page) {
        this.page = page;
        return this;
    }

    public DynamicCommentsApi setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "bbs/comments";
    }

    public static final class Bean {

        /**
         * Primitive, so an absent key reads as 0.
         */
        private int id;
        private String nickname;
        private String avatar;
        private String content;
        private long createtime;
        /**
         * Replies to the comment; null when there are none.
         */
        private Object comments;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public long getCreatetime() {
            return createtime;
        }

        /**
         * Declared as Object, so the replies arrive as whatever generic structure the parser
         * builds; callers must cast or re-parse them.
         */
        public Object getComments() {
            return comments;
        }
    }
}
