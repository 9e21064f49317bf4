/*
 * Uses the same shared-toast scheme as MyToast, but with its own static Toast, Handler and
 * cleanup, so the two never cancel each other. The String overload inflates view_toast2, while the
 * int overload inflates view_toast.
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

public class MyToast2 {


    private static Toast mToast;
    private static Handler mHandler = new Handler();
    /**
     * Cancels and drops the shared toast. removeCallbacks in each show call pushes this back, so a
     * toast shown again keeps its instance.
     */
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
                .inflate(R.layout.view_toast2, null);
        TextView tv = (TextView) view.findViewById(R.id.id_tv_toast);
        // The text is parsed as HTML before display.
        tv.setText(Html.fromHtml(text));

        mHandler.removeCallbacks(r);
        if (mToast == null) {
            // Created from the first caller's context and reused until r clears it.
            mToast = new Toast(context);

            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.BOTTOM, 0, 150);
        }
        mToast.setView(view);
        // Text toasts are cleaned up after 2000 ms, resource-id toasts after 1000 ms.
        mHandler.postDelayed(r, 2000);
        mToast.show();
    }

    public static void showShortToast(Context context, int text) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater
                .inflate(R.layout.view_toast, null);
        TextView tv = (TextView) view.findViewById(R.id.id_tv_toast);
        tv.setText(text);

        mHandler.removeCallbacks(r);
        if (mToast == null) {
            mToast = new Toast(context);

            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.BOTTOM, 0, 150);
        }
        mToast.setView(view);
        mHandler.postDelayed(r, 1000);
        mToast.show();
    }

}
