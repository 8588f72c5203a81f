// Stand-in for TIMCommon's TUIMessageBean (com.tencent.qcloud.tuikit.timcommon.bean): one chat message as the kit shows it, over a V2TIMMessage.
package com.tencent.qcloud.tuikit.timcommon.bean;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.Serializable;

public abstract class TUIMessageBean implements Serializable {
    private V2TIMMessage v2TIMMessage;
    private String userId;
    private String extra;
    private String price;

    /**
     * Binds the message: the peer, the type's own fields (onProcessMessage) and the display text.
     */
    public void setCommonAttribute(V2TIMMessage v2TIMMessage) {
        this.v2TIMMessage = v2TIMMessage;
        if (v2TIMMessage.getUserID() != null) {
            this.userId = v2TIMMessage.getUserID();
        }
        onProcessMessage(v2TIMMessage);
        this.extra = onGetDisplayString();
    }

    public abstract void onProcessMessage(V2TIMMessage v2TIMMessage);

    public String onGetDisplayString() {
        return extra;
    }

    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return null;
    }

    public V2TIMMessage getV2TIMMessage() {
        return v2TIMMessage;
    }

    public String getId() {
        return v2TIMMessage != null ? v2TIMMessage.getMsgID() : null;
    }

    public String getSender() {
        return v2TIMMessage != null ? v2TIMMessage.getSender() : null;
    }

    /**
     * The other party of the one-to-one chat.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Same as getUserId: the chat peer, under the name this app's code reads.
     */
    public String getUser_id() {
        return userId;
    }

    public String getNickName() {
        if (v2TIMMessage == null) {
            return null;
        }
        return v2TIMMessage.getNickName() != null ? v2TIMMessage.getNickName() : v2TIMMessage.getSender();
    }

    public String getFaceUrl() {
        return v2TIMMessage != null ? v2TIMMessage.getFaceUrl() : null;
    }

    /**
     * Seconds since the epoch; 0 for a message not sent yet.
     */
    public long getMessageTime() {
        return v2TIMMessage != null ? v2TIMMessage.getTimestamp() : 0;
    }

    public boolean isSelf() {
        return v2TIMMessage == null || v2TIMMessage.isSelf();
    }

    public boolean isAllRead() {
        return v2TIMMessage != null && v2TIMMessage.isPeerRead();
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getPrice() {
        return price;
    }

    /**
     * What the server charged or paid for this message, as JSON, e.g. {"profit":"2"}.
     */
    public void setPrice(String price) {
        this.price = price;
    }
}
