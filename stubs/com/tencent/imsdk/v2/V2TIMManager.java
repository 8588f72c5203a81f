// Stand-in for the IM SDK's V2TIMManager (com.tencent.imsdk.v2): log-in state of this client and the entry to its managers; talks to the in-memory IMServer.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_UNLOGINED = 3;

    /** Error codes of the real SDK that this stand-in reports. */
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    public static final int ERR_SVR_ACCOUNT_USERSIG_CHECK_FAILED = 70003;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMSignalingManager SIGNALING_MANAGER = new V2TIMSignalingManager();

    final List<V2TIMAdvancedMsgListener> msgListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMSignalingListener> signalingListeners = new CopyOnWriteArrayList<>();

    private Handler mainHandler;
    private volatile String loginUser;
    private volatile int loginStatus = V2TIM_STATUS_UNLOGINED;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMSignalingManager getSignalingManager() {
        return SIGNALING_MANAGER;
    }

    /**
     * Logs this client in as userID with the signature the app's server issued for that account
     * (IMServer.userSig); a login as another account replaces the current one. The callback runs on
     * the main thread.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            post(() -> callback.onError(ERR_INVALID_PARAMETERS, "userID or userSig is empty"));
            return;
        }
        if (!IMServer.get().acceptsSig(userID, userSig)) {
            post(() -> callback.onError(ERR_SVR_ACCOUNT_USERSIG_CHECK_FAILED, "userSig is not valid for " + userID));
            return;
        }
        loginUser = userID;
        loginStatus = V2TIM_STATUS_LOGINED;
        post(callback::onSuccess);
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        loginStatus = V2TIM_STATUS_UNLOGINED;
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public String getLoginUser() {
        return loginUser;
    }

    /**
     * Stores the logged-in account's nickname, avatar and gender on the server; later messages of
     * this account carry them.
     */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        String user = loginUser;
        if (user == null) {
            post(() -> callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        IMServer.get().setProfile(user, info);
        post(callback::onSuccess);
    }

    void post(Runnable runnable) {
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }

    /**
     * Called by the server after it took a message: hands the receiver's copy to this client's
     * listeners when the receiver is logged in here, and tells both sides' conversation listeners.
     */
    void onServerPush(String from, String to, V2TIMMessage receiverCopy, boolean stored) {
        String user = loginUser;
        if (user == null) {
            return;
        }
        if (user.equals(to) && !user.equals(from)) {
            post(() -> {
                V2TIMSignalingInfo info = SIGNALING_MANAGER.getSignalingInfo(receiverCopy);
                if (info != null) {
                    SIGNALING_MANAGER.dispatch(receiverCopy.getSender(), info);
                }
                if (stored || info == null) {
                    for (V2TIMAdvancedMsgListener listener : msgListeners) {
                        listener.onRecvNewMessage(receiverCopy);
                    }
                }
            });
        }
        if (stored && (user.equals(to) || user.equals(from))) {
            notifyConversationChanged(user);
        }
    }

    void notifyConversationChanged(String user) {
        List<V2TIMConversation> conversations = IMServer.get().conversations(user);
        long unread = IMServer.get().unreadCount(user);
        post(() -> {
            for (V2TIMConversationListener listener : conversationListeners) {
                listener.onConversationChanged(conversations);
                listener.onTotalUnreadMessageCountChanged(unread);
            }
        });
    }
}
