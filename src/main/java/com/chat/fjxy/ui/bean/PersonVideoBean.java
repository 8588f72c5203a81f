/*
 * Keeps one video's file path and two URL strings; the constructor requires all three, and the
 * setters can replace each one later.
 */
package com.chat.fjxy.ui.bean;

public class PersonVideoBean {
    private String filePath;
    private String videoFullUrl;
    private String videoUrl;

    /**
     * Arguments are stored in order and unchecked, so swapping videoFullUrl and videoUrl at a call
     * site goes undetected.
     */
    public PersonVideoBean(String filePath, String videoFullUrl, String videoUrl) {
        this.filePath = filePath;
        this.videoFullUrl = videoFullUrl;
        this.videoUrl = videoUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getVideoFullUrl() {
        return videoFullUrl;
    }

    public void setVideoFullUrl(String videoFullUrl) {
        this.videoFullUrl = videoFullUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
