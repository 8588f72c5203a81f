package com.chat.fjxy.aop;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

import com.chat.fjxy.R;
import com.chat.fjxy.manager.ActivityManager;
import com.hjq.toast.ToastUtils;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Advice for {@link CheckNet}: proceeds only while a network is connected.
 */
public class CheckNetAspect {

    private static final CheckNetAspect INSTANCE = new CheckNetAspect();

    public static CheckNetAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Offline a hint is shown and the method is skipped. Without an application or connectivity
     * service the check is skipped and the method runs.
     */
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, CheckNet checkNet) throws Throwable {
        Application application = ActivityManager.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager manager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    ToastUtils.show(R.string.common_network_hint);
                    return;
                }
            }
        }
        joinPoint.proceed();
    }
}
