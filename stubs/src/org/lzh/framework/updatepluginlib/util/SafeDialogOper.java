// Stand-in for the UpdatePlugin library: a small working replacement written from the app's callers.
package org.lzh.framework.updatepluginlib.util;

import android.app.Activity;
import android.app.Dialog;

public class SafeDialogOper {
    // Dismisses only a showing dialog whose Activity is not finishing.
    public static void safeDismissDialog(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Activity owner = dialog.getOwnerActivity();
        if (owner == null || !owner.isFinishing()) {
            dialog.dismiss();
        }
    }
}
