// Stand-in for TUICore's ToastUtil (com.tencent.qcloud.tuicore.util): short toasts from any thread.
package com.tencent.qcloud.tuicore.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.tuicore.TUIConfig;

public class ToastUtil {

    public static void toastShortMessage(String message) {
        Context context = TUIConfig.getAppContext();
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }
}
