/*
 * Loads the report reasons for one type; each Bean is a reason name plus a select flag for the
 * picker.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Reasons a report of the given type ("user", "bbs" ...) can give.
 */
public final class ReportReasonApi implements IRequestApi {

    private String type;

    public ReportReasonApi setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "common/report_reason";
    }

    public static final class Bean {

        private String name;
        private boolean select;

        public String getName() {
            return name;
        }

        /**
         * Named getSelect rather than isSelect, unlike PayTypeListApi.Bean; the flag stays false
         * until setSelect() is called.
         */
        public boolean getSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
