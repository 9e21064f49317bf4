/*
 * Notice dialog that shows an HTML-formatted message; pressing its button runs the optional
 * EmptyInterface callback and then closes the dialog.
 */
package com.android.xyzn.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.android.xyzn.R;
import com.android.xyzn.interfaces.EmptyInterface;

/**
 * 提醒框dialog
 */
public class NoTimeDialog extends Dialog {
    private String msg;
    private TextView idTvContent;
    private TextView idTvRight;
    /**
     * May be null, in which case the button only dismisses.
     */
    private EmptyInterface emptyInterface;

    public NoTimeDialog(@NonNull Context context, String msg,EmptyInterface emptyInterface) {
        super(context, R.style.dialog);
        this.msg=msg;
        this.emptyInterface=emptyInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_time);
        idTvContent=findViewById(R.id.id_tv_content);
        idTvRight=findViewById(R.id.id_tv_right);
        // Html.fromHtml renders markup in msg, so plain text containing tags will not appear
        // literally.
        idTvContent.setText(Html.fromHtml(msg));
        idTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the dialog is still showing while it
                // executes.
                if (emptyInterface != null)
                    emptyInterface.empty();
                dismiss();
            }
        });
    }
}
