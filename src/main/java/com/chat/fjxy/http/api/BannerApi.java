/*
 * Banner request and its answer model. setType() picks the banner group, while setPage() and
 * setList_rows() take no argument and fix the request to page 1 with 10 rows, so no later page can
 * be asked for. Each entry of the answer's data list maps to BannerData, with one image, title and
 * link per banner.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * Banners of one type; setPage() and setList_rows() ask for the first 10.
 */
public final class BannerApi implements IRequestApi {

    private String type;
    private String page;
    private String list_rows;

    public BannerApi setType(String type) {
        this.type = type;
        return this;
    }

    public BannerApi setPage() {
        this.page = "1";
        return this;
    }

    public BannerApi setList_rows() {
        this.list_rows = "10";
        return this;
    }

    @Override
    public String getApi() {
        return "common/banner";
    }

    public static final class Bean {

        /**
         * Null if the answer carries no data key.
         */
        private List<BannerData> data;

        public List<BannerData> getData() {
            return data;
        }

        public static final class BannerData {

            private String banner_image;
            private String banner_title;
            private String banner_url;

            public String getBanner_image() {
                return banner_image;
            }

            public String getBanner_title() {
                return banner_title;
            }

            public String getBanner_url() {
                return banner_url;
            }
        }
    }
}
