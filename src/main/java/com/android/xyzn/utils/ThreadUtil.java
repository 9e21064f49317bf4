/*
 * Posts a task to run on the main thread after a delay, through one shared main-looper Handler.
 */
package com.android.xyzn.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void runInUIThread(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
