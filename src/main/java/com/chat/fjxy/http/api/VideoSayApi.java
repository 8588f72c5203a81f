/*
 * Requests one page of video greetings from "membermatch/my_video", taking user_id, list_rows and
 * page as text through chained setters. Each row is read into Bean, which holds the clip path, its
 * screenshot, the creation time and the review state.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Paged list of the own video greetings with their review state.
 */
public final class VideoSayApi implements IRequestApi {

    private String user_id;
    private String list_rows;
    private String page;

    public VideoSayApi setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    public VideoSayApi setList_rows(String list_rows) {
        this.list_rows = list_rows;
        return this;
    }

    public VideoSayApi setPage(String page) {
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "membermatch/my_video";
    }

    public static final class Bean {

        private int id;
        private String file_path_image;
        private String screenshot_img_url;
        /**
         * Held as a long, so values beyond the int range still fit.
         */
        private long createtime;
        /**
         * 0 pending; 1 approved; else rejected.
         */
        private int status;
        /**
         * Read as is from the answer, and null when the answer omits it. Check before showing it
         * next to a status.
         */
        private String msg;

        public int getId() {
            return id;
        }

        public String getFile_path_image() {
            return file_path_image;
        }

        public String getScreenshot_img_url() {
            return screenshot_img_url;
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
