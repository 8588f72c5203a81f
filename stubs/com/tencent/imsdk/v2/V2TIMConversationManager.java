// Stand-in for the IM SDK's V2TIMConversationManager (com.tencent.imsdk.v2): the logged-in account's conversations on the in-memory IMServer.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMConversationManager {

    V2TIMConversationManager() {
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (!V2TIMManager.getInstance().conversationListeners.contains(listener)) {
            V2TIMManager.getInstance().conversationListeners.add(listener);
        }
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        V2TIMManager.getInstance().conversationListeners.remove(listener);
    }

    /**
     * All conversations at once, the latest first (the server keeps few, so there is no paging).
     */
    public void getConversationList(V2TIMValueCallback<List<V2TIMConversation>> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String user = manager.getLoginUser();
        if (user == null) {
            manager.post(() -> callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        List<V2TIMConversation> conversations = IMServer.get().conversations(user);
        manager.post(() -> callback.onSuccess(conversations));
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String user = manager.getLoginUser();
        long count = user == null ? 0 : IMServer.get().unreadCount(user);
        manager.post(() -> callback.onSuccess(count));
    }

    /**
     * Deletes a one-to-one conversation ("c2c_" + user id) and its messages for this account.
     */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String user = manager.getLoginUser();
        if (user == null || conversationID == null || !conversationID.startsWith("c2c_")) {
            manager.post(() -> callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "invalid conversation"));
            return;
        }
        IMServer.get().deleteConversation(user, conversationID.substring(4));
        manager.notifyConversationChanged(user);
        manager.post(callback::onSuccess);
    }
}
