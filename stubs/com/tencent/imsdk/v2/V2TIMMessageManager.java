// Stand-in for the IM SDK's V2TIMMessageManager (com.tencent.imsdk.v2): creates, sends, lists and changes one-to-one messages through the in-memory IMServer.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.List;

public class V2TIMMessageManager {

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (!V2TIMManager.getInstance().msgListeners.contains(listener)) {
            V2TIMManager.getInstance().msgListeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        V2TIMManager.getInstance().msgListeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        return V2TIMMessage.text(text);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return V2TIMMessage.custom(data, null, null);
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        return V2TIMMessage.custom(data, description, extension);
    }

    /**
     * Sends the message from the logged-in account to receiver. The callback gets the message
     * with its id and time, on the main thread.
     */
    public void sendMessage(V2TIMMessage message, String receiver, V2TIMValueCallback<V2TIMMessage> callback) {
        // This stub's sendMessage takes no group id, priority, online-only flag or offline push
        // info, and returns nothing. The SDK's sendMessage returns the message id and reports
        // progress through its callback.
        V2TIMManager manager = V2TIMManager.getInstance();
        String user = manager.getLoginUser();
        if (user == null) {
            manager.post(() -> callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        if (message == null || TextUtils.isEmpty(receiver)) {
            manager.post(() -> callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "message or receiver is empty"));
            return;
        }
        V2TIMMessage sent = IMServer.get().send(user, receiver, message);
        manager.post(() -> callback.onSuccess(sent));
    }

    /**
     * The whole one-to-one history with userID, oldest first.
     */
    public void getC2CHistoryMessageList(String userID, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        // This stub takes no count and no last message to page from, so each call hands back the
        // whole history. The SDK's method pages by both.
        V2TIMManager manager = V2TIMManager.getInstance();
        String user = manager.getLoginUser();
        if (user == null) {
            manager.post(() -> callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        List<V2TIMMessage> messages = IMServer.get().history(user, userID);
        manager.post(() -> callback.onSuccess(messages));
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String user = manager.getLoginUser();
        if (user == null) {
            if (callback != null) {
                manager.post(() -> callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in"));
            }
            return;
        }
        IMServer.get().markRead(user, userID);
        manager.notifyConversationChanged(user);
        if (callback != null) {
            manager.post(callback::onSuccess);
        }
    }

    /**
     * Stores the message's changed cloud data on the server; the peer's copy changes too.
     */
    public void modifyMessage(V2TIMMessage message, V2TIMCompleteCallback<V2TIMMessage> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        boolean found = message != null && IMServer.get().modify(message);
        if (found) {
            for (V2TIMAdvancedMsgListener listener : manager.msgListeners) {
                manager.post(() -> listener.onRecvMessageModified(message));
            }
            manager.post(() -> callback.onComplete(0, "", message));
        } else {
            manager.post(() -> callback.onComplete(V2TIMManager.ERR_INVALID_PARAMETERS, "message not found", message));
        }
    }
}
