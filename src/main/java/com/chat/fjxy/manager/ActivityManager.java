/*
 * Process-wide singleton that tracks activities through the application's lifecycle callbacks.
 * init registers it with an Application. onActivityCreated appends and onActivityDestroyed
 * removes, so the list holds the activities created since init and not yet destroyed, oldest
 * first. finishAllActivities walks that list from newest to oldest. init has to run before the
 * first activity is created, or earlier activities are missing from the list.
 */
package com.chat.fjxy.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the application and every live activity, in creation order.
 */
public final class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static volatile ActivityManager sInstance;

    private final List<Activity> mActivitySet = new ArrayList<>();
    private Application mApplication;

    private ActivityManager() {}

    /**
     * Double-checked locking: the volatile field lets a thread that reads it outside the lock see
     * an instance that was fully built inside the lock.
     */
    public static ActivityManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Called once from the Application; a second call with the same application does nothing.
     */
    public void init(Application application) {
        if (mApplication == application) {
            return;
        }
        // Moving to a different application first unregisters from the old one, so this object
        // listens to one application at a time.
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
        }
        mApplication = application;
        mApplication.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Null until init has run.
     */
    public Application getApplication() {
        return mApplication;
    }

    /**
     * Finishes every live activity, newest first.
     */
    public void finishAllActivities() {
        // The loop runs over a copy because finishing can lead to onActivityDestroyed removing
        // entries from the live list.
        List<Activity> activities = new ArrayList<>(mActivitySet);
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            // Activities that are already finishing are skipped, so finish is requested only once
            // for each.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        mActivitySet.add(activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        mActivitySet.remove(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {}

    @Override
    public void onActivityResumed(@NonNull Activity activity) {}

    @Override
    public void onActivityPaused(@NonNull Activity activity) {}

    @Override
    public void onActivityStopped(@NonNull Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}
}
