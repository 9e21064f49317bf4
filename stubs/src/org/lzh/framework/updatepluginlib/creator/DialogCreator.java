// Stand-in for the UpdatePlugin library: a small working replacement written from the app's callers.
package org.lzh.framework.updatepluginlib.creator;

import android.app.Activity;
import android.app.Dialog;

import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.model.Update;

public abstract class DialogCreator {
    public abstract Dialog create(Update update, Activity context);

    protected void sendDownloadRequest(Update update) {
        UpdateConfig config = UpdateConfig.getConfig();
        config.getDownloadWorker().start(update.getUpdateUrl(),
                config.getFileCreator().create(update.getVersionName()),
                config.getDownloadDialogCreator().create(update, config.getTopActivity()));
    }

    // Nothing runs after the user declines: the flow ends here.
    protected void sendUserCancel() {
    }
}
