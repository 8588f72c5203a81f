// Stand-in for TUICore's TUILogin (com.tencent.qcloud.tuicore): logs the chat kit in and out through the IM SDK stand-in.
package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuicore.interfaces.TUILoginListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUILogin {
    public static final String EVENT_LOGIN_STATE_CHANGED = "eventLoginStateChanged";
    public static final String EVENT_SUB_KEY_USER_LOGIN_SUCCESS = "eventSubKeyUserLoginSuccess";
    public static final String EVENT_SUB_KEY_USER_LOGOUT_SUCCESS = "eventSubKeyUserLogoutSuccess";

    private static final List<TUILoginListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static int sdkAppId;

    /**
     * Logs in as userId. The callback runs on the main thread; on success the kits hear
     * EVENT_SUB_KEY_USER_LOGIN_SUCCESS first.
     */
    public static void login(Context context, int sdkAppId, String userId, String userSig, TUICallback callback) {
        TUIConfig.setAppContext(context);
        // The real TUILogin first initializes the IM SDK with this sdkAppId and then logs in; this
        // stub only keeps the value for getSdkAppId and logs in directly.
        TUILogin.sdkAppId = sdkAppId;
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                TUICore.notifyEvent(EVENT_LOGIN_STATE_CHANGED, EVENT_SUB_KEY_USER_LOGIN_SUCCESS, null);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    public static void logout(TUICallback callback) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                TUICore.notifyEvent(EVENT_LOGIN_STATE_CHANGED, EVENT_SUB_KEY_USER_LOGOUT_SUCCESS, null);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    /**
     * The listener hears connection events; this stand-in has no network link to lose, so it
     * reports none.
     */
    public static void addLoginListener(TUILoginListener listener) {
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeLoginListener(TUILoginListener listener) {
        LISTENERS.remove(listener);
    }

    public static String getLoginUser() {
        return V2TIMManager.getInstance().getLoginUser();
    }

    public static boolean isUserLogined() {
        return V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED;
    }

    public static int getSdkAppId() {
        return sdkAppId;
    }
}
