/*
 * Request descriptor for submitting a report, carrying type, relationid, reason, describe and
 * image strings. Each setter assigns one field and returns this, and any field never set stays
 * null.
 */
package com.chat.fjxy.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class ReportUserApi implements IRequestApi {

    private String type;
    private String relationid;
    private String reason;
    private String describe;
    private String image;

    public ReportUserApi setType(String type) {
        this.type = type;
        return this;
    }

    public ReportUserApi setRelationid(String relationid) {
        this.relationid = relationid;
        return this;
    }

    public ReportUserApi setReason(String reason) {
        this.reason = reason;
        return this;
    }

    public ReportUserApi setDescribe(String describe) {
        this.describe = describe;
        return this;
    }

    public ReportUserApi setImage(String image) {
        this.image = image;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "common/report_commit";
    }
}
