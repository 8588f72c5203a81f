/*
 * Update check. setType() fixes the platform and setVersion() sends the installed version as text.
 * The answer Bean gives the newest version code, a content text and a download url.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Newest app version for this platform; setType() sends "android".
 */
public final class UpdataAppApi implements IRequestApi {

    private String type;
    private String version;

    public UpdataAppApi setType() {
        this.type = "android";
        return this;
    }

    public UpdataAppApi setVersion(String version) {
        this.version = version;
        return this;
    }

    @Override
    public String getApi() {
        return "common/app_version";
    }

    public static final class Bean {

        /**
         * Version code; compared with the installed one.
         */
        private int version;
        private String content;
        private String url;

        /**
         * A missing key reads as 0; e.g. 0 compared with an installed code of 12 looks older.
         */
        public int getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
