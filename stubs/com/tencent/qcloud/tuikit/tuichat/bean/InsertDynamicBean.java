// Stand-in for the app's InsertDynamicBean in TUIChat (com.tencent.qcloud.tuikit.tuichat.bean): the peer's latest moment, shown at the top of the chat.
package com.tencent.qcloud.tuikit.tuichat.bean;

import java.io.Serializable;

public class InsertDynamicBean implements Serializable {
    private String userId;
    private String type;
    private String content;
    private String image;
    private String time;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * "video" or the moment's other type.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
