// Stand-in for TUICore's TUIConfig (com.tencent.qcloud.tuicore): the kit's shared settings, with the call flags this app added.
package com.tencent.qcloud.tuicore;

import android.content.Context;

public class TUIConfig {
    /**
     * Progress of the current call as the app reports it: 1 not connected yet, 2 "connect" sent.
     * The call kit puts it back to 1 when a call ends.
     */
    public static int callState = 1;

    /**
     * 1 while no call is going on, 2 during a call; the call kit keeps it.
     */
    public static int CALL_STATE_TYPE = 1;

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
