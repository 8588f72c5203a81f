/*
 * Intercepts a @Permissions method, picks a live activity to ask from, and requests the listed
 * permissions through XXPermissions. The method body runs later, from the grant callback, never on
 * the calling path. Callers therefore cannot rely on its effects right after the call, and any
 * return value is discarded.
 */
package com.chat.fjxy.aop;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.chat.fjxy.R;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.List;

import timber.log.Timber;

/**
 * Advice for {@link Permissions}: asks for the permissions and runs the method once they are all
 * granted.
 */
public class PermissionsAspect {

    private static final PermissionsAspect INSTANCE = new PermissionsAspect();

    public static PermissionsAspect aspectOf() {
        return INSTANCE;
    }

    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, Permissions permissions) {
        Activity activity = null;
        // The annotated method's own activity, else the top one.
        Object target = joinPoint.getThis();
        if (target instanceof Activity) {
            activity = (Activity) target;
        }
        // A finishing or destroyed caller cannot host the request, so the top activity is tried
        // instead.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            activity = ActivityUtils.getTopActivity();
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Timber.e("The activity has been destroyed and permission requests cannot be made");
            return;
        }

        XXPermissions.with(activity)
                .permission(permissions.value())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        // A partial grant runs nothing, so the method either sees every listed
                        // permission granted or does not run.
                        if (!all) {
                            return;
                        }
                        try {
                            joinPoint.proceed();
                        } catch (Throwable e) {
                            Timber.e(e);
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        // The never flag is not consulted; every denial shows the same toast.
                        ToastUtils.show(R.string.base_permission_fail);
                    }
                });
    }
}
