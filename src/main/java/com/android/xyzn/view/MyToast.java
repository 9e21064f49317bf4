/*
 * Shows a short custom-layout toast near the bottom of the screen, reusing one static Toast across
 * calls. Each call inflates a fresh view and cancels any pending cleanup. It then reschedules a
 * Runnable that cancels the toast and clears the reference, so the first call after that Runnable
 * runs builds a new Toast.
 */
package com.android.xyzn.view;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.xyzn.R;

/**
 * Toast
 */
public class MyToast {
    private static Toast mToast;
    /**
     * Created when the class loads, so it posts to the looper of the thread that first uses
     * MyToast.
     */
    private static Handler mHandler = new Handler();
    private static Runnable r = new Runnable() {
        public void run() {
            mToast.cancel();
            mToast = null;
        }
    };

    public static void showShortToast(Context context, String text) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater
                .inflate(R.layout.view_toast, null);
        TextView tv = (TextView) view.findViewById(R.id.id_tv_toast);
        // The text is parsed as HTML, so any tags in it are rendered rather than shown.
        tv.setText(Html.fromHtml(text));

        mHandler.removeCallbacks(r);
        if (mToast == null) {
            // Built with the first caller's context; later calls reuse it until the cleanup runs.
            mToast = new Toast(context);

            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.BOTTOM, 0, 150);
        }
        mToast.setView(view);
        mHandler.postDelayed(r, 2000);
        mToast.show();
    }

    public static void showShortToast(Context context, int text) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater
                .inflate(R.layout.view_toast, null);
        TextView tv = (TextView) view.findViewById(R.id.id_tv_toast);
        // The int is taken as a string resource id.
        tv.setText(text);

        mHandler.removeCallbacks(r);
        if (mToast == null) {
            mToast = new Toast(context);

            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.BOTTOM, 0, 150);
        }
        mToast.setView(view);
        // Cleanup here runs after 1000 ms, against 2000 ms in the String version.
        mHandler.postDelayed(r, 1000);
        mToast.show();
    }

}
