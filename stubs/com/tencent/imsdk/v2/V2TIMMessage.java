// Stand-in for the IM SDK's V2TIMMessage (com.tencent.imsdk.v2): one message of a one-to-one chat.
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMMessage implements Serializable {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    /**
     * This stub has no image element and no getter for this type. The SDK's message also defines
     * sound, video, file and other element types.
     */
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;

    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;

    private String msgID;
    private long timestamp;
    private String sender;
    private String userID;
    private String nickName;
    private String faceUrl;
    private boolean self;
    private boolean read;
    private int status = V2TIM_MSG_STATUS_SENDING;
    private int elemType = V2TIM_ELEM_TYPE_NONE;
    private V2TIMTextElem textElem;
    private V2TIMCustomElem customElem;
    private String cloudCustomData;

    V2TIMMessage() {
    }

    static V2TIMMessage text(String text) {
        V2TIMMessage message = new V2TIMMessage();
        message.elemType = V2TIM_ELEM_TYPE_TEXT;
        message.textElem = new V2TIMTextElem();
        message.textElem.setText(text);
        return message;
    }

    static V2TIMMessage custom(byte[] data, String description, byte[] extension) {
        V2TIMMessage message = new V2TIMMessage();
        message.elemType = V2TIM_ELEM_TYPE_CUSTOM;
        message.customElem = new V2TIMCustomElem();
        message.customElem.setData(data);
        message.customElem.setDescription(description);
        message.customElem.setExtension(extension);
        return message;
    }

    /**
     * The receiver's copy: the peer is the sender and it stays unread until the receiver reads the chat.
     */
    V2TIMMessage copyFor(String peer, boolean self) {
        V2TIMMessage copy = new V2TIMMessage();
        copy.msgID = msgID;
        copy.timestamp = timestamp;
        copy.sender = sender;
        copy.userID = peer;
        copy.nickName = nickName;
        copy.faceUrl = faceUrl;
        copy.self = self;
        copy.read = self;
        copy.status = status;
        copy.elemType = elemType;
        if (textElem != null) {
            copy.textElem = new V2TIMTextElem();
            copy.textElem.setText(textElem.getText());
        }
        if (customElem != null) {
            copy.customElem = new V2TIMCustomElem();
            copy.customElem.setData(customElem.getData());
            copy.customElem.setDescription(customElem.getDescription());
            copy.customElem.setExtension(customElem.getExtension());
        }
        copy.cloudCustomData = cloudCustomData;
        return copy;
    }

    void stamp(String msgID, long timestamp, String sender, V2TIMUserFullInfo profile) {
        this.msgID = msgID;
        this.timestamp = timestamp;
        this.sender = sender;
        this.nickName = profile != null ? profile.getNickName() : null;
        this.faceUrl = profile != null ? profile.getFaceUrl() : null;
        this.status = V2TIM_MSG_STATUS_SEND_SUCC;
    }

    /**
     * Files this very object as the sender's copy in the sender's box.
     */
    void fileAsSent(String peer) {
        this.userID = peer;
        this.self = true;
        this.read = true;
    }

    void setRead(boolean read) {
        this.read = read;
    }

    public String getMsgID() {
        return msgID;
    }

    /**
     * Seconds since the epoch at which the server took the message.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public String getSender() {
        return sender;
    }

    /**
     * The other party of the one-to-one chat this message belongs to.
     */
    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * Gives the same flag as isRead. In the SDK, isPeerRead tells whether the peer has read a
     * message this account sent.
     */
    public boolean isPeerRead() {
        return read;
    }

    public int getStatus() {
        return status;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public String getCloudCustomData() {
        return cloudCustomData;
    }

    public void setCloudCustomData(String cloudCustomData) {
        this.cloudCustomData = cloudCustomData;
    }
}
