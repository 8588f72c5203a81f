/*
 * Requests one page of preset themes; the response Bean holds the list, with each entry reduced to
 * its text.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * Preset activity themes; setList_rows() asks for up to 100 of them.
 */
public final class ActivityThemeApi implements IRequestApi {

    private String list_rows;
    private String page;

    public ActivityThemeApi setList_rows() {
        // Fixed at "100"; without this call no list_rows value is set.
        this.list_rows = "100";
        return this;
    }

    public ActivityThemeApi setPage(String page) {
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "activity/theme";
    }

    public static final class Bean {

        private List<ThemeData> data;

        public List<ThemeData> getData() {
            return data;
        }

        public static final class ThemeData {

            /**
             * The theme's text; it is only read, never set, in this code.
             */
            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
