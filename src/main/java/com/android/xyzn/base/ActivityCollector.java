/*
 * Static registry of live activities, so they can all be finished at once. BaseActivity adds
 * itself in onCreate and removes itself in onDestroy.
 */
package com.android.xyzn.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every live BaseActivity so that they can be finished together.
 */
public class ActivityCollector {
    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // A copy is walked so that removals during the loop cannot disturb it. The list is cleared
        // afterwards, which makes later removeActivity calls no-ops.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
