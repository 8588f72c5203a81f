/*
 * Requests one page of greetings from "user/person_word". Chained setters take list_rows, page and
 * status as text and type as an int. Each row is read into Bean with its content, time, review
 * state and message.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Paged list of the own greetings (text, or images with type 1), optionally only those with status.
 */
public final class WordSayApi implements IRequestApi {

    private String list_rows;
    private String page;
    /**
     * Stays null unless setStatus is called.
     */
    private String status;
    /**
     * A primitive int, so it is never null and holds 0 unless setType is called. 0 is the text
     * case and 1 is the image case.
     */
    private int type;

    public WordSayApi setList_rows(String list_rows) {
        this.list_rows = list_rows;
        return this;
    }

    public WordSayApi setPage(String page) {
        this.page = page;
        return this;
    }

    public WordSayApi setStatus(String status) {
        this.status = status;
        return this;
    }

    public WordSayApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "user/person_word";
    }

    public static final class Bean {

        private int id;
        private String cont;
        /**
         * Held as a long, like createtime in the other lists.
         */
        private long createtime;
        /**
         * 0 pending; 1 approved; else rejected.
         */
        private int status;
        private String msg;

        public int getId() {
            return id;
        }

        public String getCont() {
            return cont;
        }

        public long getCreatetime() {
            return createtime;
        }

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }
    }
}
