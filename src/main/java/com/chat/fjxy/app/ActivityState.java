/*
 * Read-only view of an activity stack: foreground state, size, current activity and list.
 */
package com.chat.fjxy.app;

import android.app.Activity;

import java.util.List;

public interface ActivityState {

    boolean isFront();
    int count();
    Activity current();
    List<Activity> getActivityList();

}
