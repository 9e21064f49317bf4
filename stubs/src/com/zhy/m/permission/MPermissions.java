// Stand-in for the MPermissions library: a small working replacement written from the app's callers.
package com.zhy.m.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

// Results reach the hand-written X$$PermissionProxy class beside the Activity.
public class MPermissions {
    private static final String TAG = "MPermissions";

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        List<String> denied = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        if (denied.isEmpty()) {
            PermissionProxy<Object> proxy = findProxy(activity);
            if (proxy != null) {
                proxy.grant(activity, requestCode);
            }
        } else {
            activity.requestPermissions(denied.toArray(new String[denied.size()]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionProxy<Object> proxy = findProxy(activity);
        if (proxy == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            proxy.grant(activity, requestCode);
        } else {
            proxy.denied(activity, requestCode);
        }
    }

    @SuppressWarnings("unchecked")
    private static PermissionProxy<Object> findProxy(Object source) {
        try {
            return (PermissionProxy<Object>) Class.forName(source.getClass().getName() + "$$PermissionProxy").newInstance();
        } catch (Exception e) {
            Log.e(TAG, "no permission proxy for " + source.getClass().getName(), e);
            // If no proxy class exists for the Activity, this stub logs the error and returns
            // null, so its requests and results are quietly dropped, unlike MPermissions, which
            // throws a RuntimeException.
            return null;
        }
    }
}
