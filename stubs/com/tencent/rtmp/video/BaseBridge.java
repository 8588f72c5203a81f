// Stand-in for LiteAV's internal BaseBridge (com.tencent.rtmp.video): only its log hook, sent to Android's log.
package com.tencent.rtmp.video;

import android.util.Log;

public class BaseBridge {

    public static void printLog(String tag, String msg) {
        Log.i(tag, msg);
    }
}
