/*
 * Tag request. setListRows() fixes the page size at 100, so a caller who needs more tags must page
 * with setPage(). Bean adds a select flag that defaults to false when the key is absent, and
 * setSelect() flips it as the user picks.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * All selectable tags; setListRows() asks for up to 100.
 */
public final class GetTagsApi implements IRequestApi {

    private String list_rows;
    private String page;

    public GetTagsApi setListRows() {
        this.list_rows = "100";
        return this;
    }

    public GetTagsApi setPage(String page) {
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "common/get_tags";
    }

    public static final class Bean {

        private String content;
        private boolean select;

        public String getContent() {
            return content;
        }

        public boolean getSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
