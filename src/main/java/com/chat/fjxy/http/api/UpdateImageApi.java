/*
 * Describes an upload of a file plus an event string to common/qcloudUpload, and gives this
 * request its own OkHttp client. getClient starts from the globally configured EasyHttp client
 * through newBuilder, so that client's settings carry over. It then sets read, write and connect
 * timeouts of 15 s each and builds a new client on every call. Bean holds the three URL strings
 * returned as the result.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestClient;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class UpdateImageApi implements IRequestApi, IRequestClient {

    /**
     * The parameter name comes from this field, file, not from the setter name setImage.
     */
    private File file;
    private String event;

    @Override
    public OkHttpClient getClient() {
        // newBuilder shares the base client's connection pool and dispatcher, so the derived
        // client differs from the base client only in the timeouts set below.
        OkHttpClient.Builder builder = EasyConfig.getInstance()
                .getClient()
                .newBuilder();
        // 读取超时时间
        builder.readTimeout(15000L, TimeUnit.MILLISECONDS);
        // 写入超时时间
        builder.writeTimeout(15000L, TimeUnit.MILLISECONDS);
        // 连接超时时间
        builder.connectTimeout(15000L, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    public UpdateImageApi setImage(File file) {
        this.file = file;
        return this;
    }

    public UpdateImageApi setEvent(String event) {
        this.event = event;
        return this;
    }

    @Override
    public String getApi() {
        return "common/qcloudUpload";
    }


    /** 上传结果 */
    public final class Bean  {

        private String screenshot_img_url;
        private String url;
        private String fullurl;

        public String getScreenshot_img_url() {
            return screenshot_img_url;
        }

        public void setScreenshot_img_url(String screenshot_img_url) {
            this.screenshot_img_url = screenshot_img_url;
        }

        public String getFullurl() {
            return fullurl;
        }

        public void setFullurl(String fullurl) {
            this.fullurl = fullurl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
