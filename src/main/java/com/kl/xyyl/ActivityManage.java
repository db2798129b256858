package com.kl.xyyl;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive, in the order they were created; BaseActivity registers and
 * unregisters each one.
 */
public class ActivityManage {
    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 获取当前在前台的Activity
     */
    public static Activity getActivityByCurrentlyRun() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
