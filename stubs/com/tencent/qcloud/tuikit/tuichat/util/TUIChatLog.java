// Stand-in for TUIChat's TUIChatLog (com.tencent.qcloud.tuikit.tuichat.util): the chat kit's log, sent to Android's log.
package com.tencent.qcloud.tuikit.tuichat.util;

import android.util.Log;

public class TUIChatLog {
    private static final String PREFIX = "TUIChat-";

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }
}
