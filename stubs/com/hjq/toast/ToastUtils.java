// Stand-in for Toaster (com.hjq.toast): short toasts shown on the main thread through android.widget.Toast.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

public final class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static Application sApplication;
    private static Toast sToast;

    private ToastUtils() {}

    public static void init(Application application) {
        sApplication = application;
    }

    public static void show(@StringRes int id) {
        checkInit();
        show(sApplication.getString(id));
    }

    public static void show(Object object) {
        show(object != null ? object.toString() : "null");
    }

    /** A newer toast replaces the one still showing; empty text shows nothing. */
    public static void show(CharSequence text) {
        checkInit();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Runnable showing = () -> {
            if (sToast != null) {
                sToast.cancel();
            }
            // Shows the platform's plain toast, so every toast has the system look; the library's
            // ToastUtils instead puts the text in a view from its own toast style, which this stub
            // lacks.
            sToast = Toast.makeText(sApplication, text, text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            sToast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showing.run();
        } else {
            HANDLER.post(showing);
        }
    }

    private static void checkInit() {
        if (sApplication == null) {
            throw new IllegalStateException("ToastUtils has not been initialized: call ToastUtils.init(application) first");
        }
    }
}
