/*
 * Builds the update prompt that the update library shows for an Update. It fills a custom layout
 * with the version name and the HTML release notes. The update button starts the download request,
 * and a text button reports a user cancel; both then dismiss the dialog. The cancel text is hidden
 * when the update is forced. Returns null when there is no live activity.
 */
package com.android.xyzn.function.update;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.xyzn.R;

import org.lzh.framework.updatepluginlib.creator.DialogCreator;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.util.SafeDialogOper;

public class CustomUpdateCreatorWjx extends DialogCreator {

    @Override
    public Dialog create(final Update update, Activity activity) {
        MaterialDialog dialog = null;
        // With no activity, or one that is finishing, no dialog is built and null is returned.
        if (activity == null || activity.isFinishing()){
            Log.e("DialogCreator--->","Activity was recycled or finished,dialog shown failed!");
        }else {
            // Back and outside taps cannot close the dialog, so only the two buttons end it.
            dialog = new MaterialDialog.Builder(activity)
                    .customView(R.layout.dialog_update_app, false)
                    .cancelable(false)
                    .build();
            View customView = dialog.getCustomView();
            TextView id_tv_app_version = (TextView) customView.findViewById(R.id.id_tv_app_version);
            TextView id_tv_update_content = (TextView) customView.findViewById(R.id.id_tv_update_content);
            id_tv_app_version.setText("版本号："+update.getVersionName());
            // The update content is treated as HTML markup, not shown as raw text.
            id_tv_update_content.setText(Html.fromHtml(update.getUpdateContent()));
            Button id_btn_update = (Button) customView.findViewById(R.id.id_btn_update);
            final TextView id_tx_disupdate = (TextView) customView.findViewById(R.id.id_tx_disupdate);
            // An anonymous listener may only capture an effectively final local, and dialog is
            // assigned more than once, so a final copy is captured.
            final MaterialDialog finalDialog = dialog;
            id_btn_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The download request is sent before the dismiss.
                    sendDownloadRequest(update);
                    SafeDialogOper.safeDismissDialog(finalDialog);


                }
            });

            //强制更新
            if (update.isForced()){
                // With the cancel text gone and the dialog not cancelable, accepting the update is
                // the only way out.
                id_tx_disupdate.setVisibility(View.GONE);
            }else{
                id_tx_disupdate.setVisibility(View.VISIBLE);
            }
            id_tx_disupdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendUserCancel();
                    SafeDialogOper.safeDismissDialog(finalDialog);
                }
            });
        }
        return dialog;
    }
}
