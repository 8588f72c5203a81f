/*
 * Carries the inputs of one forward action as a single mutable value: a list of messages, an id,
 * an offline title, a flag marking the user's own conversation, and a callback. The constructor
 * sets all five, and each field has a plain getter and setter.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;

import java.util.List;

public class ForwardMsgBean {

    /**
     * The list is stored by reference, so changes the caller makes to it after construction are
     * visible through getMsgInfos.
     */
    private List<TUIMessageBean> msgInfos;

    private String id;

    private String offlineTitle;

    private boolean isSelfConversation;

    private IUIKitCallback callback;

    /**
     * No argument is checked, so a null list, id, title or callback is stored exactly as given.
     */
    public ForwardMsgBean(List<TUIMessageBean> msgInfos, String id, String offlineTitle, boolean isSelfConversation, IUIKitCallback callback) {
        this.msgInfos = msgInfos;
        this.id = id;
        this.offlineTitle = offlineTitle;
        this.isSelfConversation = isSelfConversation;
        this.callback = callback;
    }

    public List<TUIMessageBean> getMsgInfos() {
        return msgInfos;
    }

    public void setMsgInfos(List<TUIMessageBean> msgInfos) {
        this.msgInfos = msgInfos;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOfflineTitle() {
        return offlineTitle;
    }

    public void setOfflineTitle(String offlineTitle) {
        this.offlineTitle = offlineTitle;
    }

    public boolean isSelfConversation() {
        return isSelfConversation;
    }

    /**
     * This setter writes the same field that isSelfConversation() reads; the bean-style name
     * simply drops the "is" prefix.
     */
    public void setSelfConversation(boolean selfConversation) {
        isSelfConversation = selfConversation;
    }

    public IUIKitCallback getCallback() {
        return callback;
    }

    public void setCallback(IUIKitCallback callback) {
        this.callback = callback;
    }
}
