/*
 * Request for one page of moments, plus the moment model that DynamicDetailApi reuses. The caller
 * sets type, sort, gender and page, and setList_rows() fixes the page size at 20. Bean is left
 * non-final so DynamicDetailApi.Bean can extend it unchanged. likes, is_like and comments have
 * setters, so a list screen can update a row in place after a like or a comment without reloading.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * Paged moments: type "bbs" or "video", sort "new" or "recommend", gender filter; setList_rows()
 * asks for 20 rows.
 */
public final class DynamicListApi implements IRequestApi {

    private String list_rows;
    private String page;
    private String sort;
    private String type;
    private String gender;

    public DynamicListApi setList_rows() {
        this.list_rows = "20";
        return this;
    }

    public DynamicListApi setPage(String page) {
        this.page = page;
        return this;
    }

    public DynamicListApi setSort(String sort) {
        this.sort = sort;
        return this;
    }

    public DynamicListApi setType(String type) {
        this.type = type;
        return this;
    }

    public DynamicListApi setGender(String gender) {
        this.gender = gender;
        return this;
    }

    @Override
    public String getApi() {
        return "bbs/lists";
    }

    /**
     * One moment. Boxed fields are null when the answer leaves them out.
     */
    public static class Bean {

        /**
         * Unboxing getId() into an int, or comparing it through unboxing, throws
         * NullPointerException when the key was absent, so check for null first.
         */
        private Integer id;
        /**
         * The primitive fields here, unlike the boxed ones, read as 0 when the key is absent, so a
         * 0 can't be told apart from a missing value.
         */
        private int user_id;
        private String easemob_username;
        private String nickname;
        private String notename;
        private String avatar;
        private int age;
        private int gender;
        private int vip_level;
        private int is_verify_video;
        private Integer is_open_box;
        private String content;
        private String address;
        /**
         * 1 shows the address.
         */
        private int openswitch;
        /**
         * Seconds.
         */
        private long createtime;
        /**
         * Display-ready time text, alongside the raw createtime.
         */
        private String time_str;
        /**
         * "bbs" or "video".
         */
        private String type;
        /**
         * Picture addresses of an image moment; null if the key is absent.
         */
        private List<String> images_url;
        /**
         * The video file of a video moment.
         */
        private String images;
        /**
         * Cover picture for the video held in images.
         */
        private String screenshot_img_url;
        /**
         * Like count. setLikes() lets a screen change it locally, e.g. from 5 to 6 after a tap,
         * without fetching again.
         */
        private Integer likes;
        private Integer is_like;
        /**
         * Comment count as a Long; setComments() lets a screen raise it locally after posting.
         */
        private Long comments;

        public Integer getId() {
            return id;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getEasemob_username() {
            return easemob_username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getNotename() {
            return notename;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getAge() {
            return age;
        }

        public int getGender() {
            return gender;
        }

        public int getVip_level() {
            return vip_level;
        }

        public int getIs_verify_video() {
            return is_verify_video;
        }

        public Integer getIs_open_box() {
            return is_open_box;
        }

        public String getContent() {
            return content;
        }

        public String getAddress() {
            return address;
        }

        public int getOpenswitch() {
            return openswitch;
        }

        public long getCreatetime() {
            return createtime;
        }

        public String getTime_str() {
            return time_str;
        }

        public String getType() {
            return type;
        }

        public List<String> getImages_url() {
            return images_url;
        }

        public String getImages() {
            return images;
        }

        public String getScreenshot_img_url() {
            return screenshot_img_url;
        }

        public Integer getLikes() {
            return likes;
        }

        public void setLikes(Integer likes) {
            this.likes = likes;
        }

        public Integer getIs_like() {
            return is_like;
        }

        public void setIs_like(Integer is_like) {
            this.is_like = is_like;
        }

        public Long getComments() {
            return comments;
        }

        public void setComments(Long comments) {
            this.comments = comments;
        }
    }
}
