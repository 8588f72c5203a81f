// Stand-in for TUICore's TUILoginListener (com.tencent.qcloud.tuicore.interfaces): connection and log-in events of the chat service.
package com.tencent.qcloud.tuicore.interfaces;

public abstract class TUILoginListener {
    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }

    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }
}
