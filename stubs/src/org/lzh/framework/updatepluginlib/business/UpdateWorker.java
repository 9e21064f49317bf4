// Stand-in for the UpdatePlugin library: a small working replacement written from the app's callers.
package org.lzh.framework.updatepluginlib.business;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.model.CheckEntity;
import org.lzh.framework.updatepluginlib.model.Update;

// The check flow: fetch, parse, and offer the update dialog when the version is newer.
public abstract class UpdateWorker implements Runnable {
    protected abstract String check(CheckEntity entity) throws Exception;

    @Override
    public void run() {
        final UpdateConfig config = UpdateConfig.getConfig();
        try {
            final Update update = config.getJsonParser().parse(check(config.getCheckEntity()));
            if (update == null || update.getVersionCode() <= installedVersionCode(config.getContext())) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Dialog dialog = config.getUpdateDialogCreator().create(update, config.getTopActivity());
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            });
        } catch (Exception e) {
            Log.e("UpdateWorker", "update check failed", e);
        }
    }

    private static int installedVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
