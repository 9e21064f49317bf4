package com.android.xyzn.activity.pay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.xyzn.R;
import com.android.xyzn.view.MyToast;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** What the screens show: texts, MyToast's toasts and the progress dialog. */
public final class Screen {
    private Screen() {
    }

    public static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** MyToast keeps one toast and its first text until its 2 s timer runs; a test's looper reset drops that timer. */
    public static void resetToast() throws ReflectiveOperationException {
        Field toast = MyToast.class.getDeclaredField("mToast");
        toast.setAccessible(true);
        toast.set(null, null);
    }

    /** The latest toast's text; then lets MyToast's timer clear its toast, so the next one shows its own text. */
    public static String toast() {
        String s = text(ShadowToast.getLatestToast().getView().findViewById(R.id.id_tv_toast));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return s;
    }

    public static boolean progressShowing() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }
}
