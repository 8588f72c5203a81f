package com.chat.fjxy.easeutil;

import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUILoginListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the app's chat login observers and relays the connection events that TUILogin reports to
 * each of them. The chat kit reports no server sync, so the onSyncServer callbacks are only called
 * by whoever drives a sync.
 */
public final class LoginWrapper {

    private static volatile LoginWrapper sInstance;

    private final List<AppLoginListener> mObservers = new CopyOnWriteArrayList<>();

    private LoginWrapper() {
        TUILogin.addLoginListener(new TUILoginListener() {
            @Override
            public void onConnecting() {
                for (AppLoginListener listener : mObservers) {
                    listener.onConnecting();
                }
            }

            @Override
            public void onConnectSuccess() {
                for (AppLoginListener listener : mObservers) {
                    listener.onConnectSuccess();
                }
            }

            @Override
            public void onConnectFailed(int code, String error) {
                for (AppLoginListener listener : mObservers) {
                    listener.onConnectFailed(code, error);
                }
            }

            @Override
            public void onUserSigExpired() {
                for (AppLoginListener listener : mObservers) {
                    listener.onUserSigExpired();
                }
            }
        });
    }

    public static LoginWrapper getInstance() {
        if (sInstance == null) {
            synchronized (LoginWrapper.class) {
                if (sInstance == null) {
                    sInstance = new LoginWrapper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Adding the same listener twice keeps one registration.
     */
    public void addAppLoginObserver(AppLoginListener listener) {
        if (listener != null && !mObservers.contains(listener)) {
            mObservers.add(listener);
        }
    }

    public void removeLoginObserver(AppLoginListener listener) {
        mObservers.remove(listener);
    }

    /**
     * Connection and sync state of the chat login.
     */
    public interface AppLoginListener {

        void onConnecting();

        void onConnectSuccess();

        void onConnectFailed(int error, String message);

        void onUserSigExpired();

        void onSyncServerStart();

        void onSyncServerFinish();

        void onSyncServerFailed();
    }
}
