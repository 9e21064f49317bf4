/*
 * Gives the update library one callback object per download. It opens a modal progress dialog when
 * the download starts, updates it with a percentage and closes it on completion or error.
 */
package com.android.xyzn.function.update;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;

import org.lzh.framework.updatepluginlib.callback.UpdateDownloadCB;
import org.lzh.framework.updatepluginlib.creator.DownloadCreator;
import org.lzh.framework.updatepluginlib.model.Update;

public class DialogDownloadCreator implements DownloadCreator {

    @Override
    public UpdateDownloadCB create(Update update, Activity activity) {
        return new DialogCB(activity);
    }

    /**
     * Owns a single dialog, built in the constructor and then driven by the four callback methods.
     */
    private static class DialogCB implements UpdateDownloadCB{
        MaterialDialog dialog;

        DialogCB(Activity activity){
            // A determinate bar with a maximum of 100 matches the percentages computed in
            // onUpdateProgress.
            dialog = new MaterialDialog.Builder(activity)
                    .title("系统升级：")
                    .content("下载数据中...")
                    .progress(false, 100, false)
                    .cancelable(false)
                    .progressIndeterminateStyle(true)
                    .build();
        }

        @Override
        public void onUpdateStart() {
            dialog.show();
        }

        @Override
        public void onUpdateComplete(File file) {
            dialog.dismiss();
        }

        @Override
        public void onUpdateProgress(long current, long total) {
            // Without a content length (total -1) no share is known, so the bar stays at 0.
            int per = total > 0 ? (int) ((1.0f * current / total) * 100) : 0;
            // For example, current 512 and total 2048 give 0.25 × 100 = 25.
            dialog.setProgress(per);
        }

        @Override
        public void onUpdateError(int code, String errorMsg) {
            // The error code and message are not shown; the dialog just closes.
            dialog.dismiss();
        }
    }

}
