/*
 * Tracks the most recent Activity through application lifecycle callbacks and holds it weakly, so
 * tracking never keeps a finished screen alive. Created, started and resumed each overwrite the
 * reference. A destroy clears it only when the destroyed Activity is the tracked one.
 */
package com.chat.fjxy.floatwindow;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

public class ActivityFinder implements Application.ActivityLifecycleCallbacks {
    private WeakReference<Activity> currentActivityRef;
    private Application application;

    /**
     * The shared instance set by init; getInstance returns null until init has run, and later init
     * calls keep the first instance.
     */
    private static ActivityFinder instance;
    public static void init(Application application){
        if (instance==null){
            instance = new ActivityFinder(application);
        }
    }

    public static ActivityFinder getInstance() {
        return instance;
    }

    private ActivityFinder(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Unlike init, each call builds and registers a separate tracker, which learns only of
     * activities whose lifecycle events fire after it registers.
     */
    public ActivityFinder(Context context) {
        this.application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * 获取当前Activity
     */
    public Activity getCurrentActivity() {
        return currentActivityRef != null ? currentActivityRef.get() : null;
    }

    /**
     * 安全获取FragmentActivity
     */
    public FragmentActivity getCurrentFragmentActivity() {
        // Returns null both when nothing is tracked and when the tracked Activity is not a
        // FragmentActivity.
        Activity currentActivity = getCurrentActivity();
        if (currentActivity instanceof FragmentActivity) {
            return (FragmentActivity) currentActivity;
        }
        return null;
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
        currentActivityRef = new WeakReference<>(activity);
    }

    public void onActivityStarted(Activity activity) {
        currentActivityRef = new WeakReference<>(activity);
    }

    public void onActivityResumed(Activity activity) {
        currentActivityRef = new WeakReference<>(activity);
    }

    public void onActivityPaused(Activity activity) {
        // 不需要在这里清除引用，因为可能还有其他Activity栈在前台
    }

    public void onActivityStopped(Activity activity) {
        // 不需要在这里清除引用
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // 不需要实现
    }

    /**
     * Example: A resumes, then B resumes over it; destroying A leaves B tracked, and destroying B
     * sets the reference to null until the next lifecycle event.
     */
    public void onActivityDestroyed(Activity activity) {
        if (currentActivityRef != null && currentActivityRef.get() == activity) {
            currentActivityRef.clear();
            currentActivityRef = null;
        }
    }
}
