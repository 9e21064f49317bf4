/*
 * Message dialog whose single button closes it and opens LoginActivity with the extra
 * IS_GOTO_LOGIN set to true. It uses the same dialog_no_time layout as NoTimeDialog.
 */
package com.android.xyzn.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.android.xyzn.R;
import com.android.xyzn.activity.login.LoginActivity;
import com.android.xyzn.base.BaseApplication;

/**
 * 去登录
 */
public class GotoLoginDialog extends Dialog {
    private String msg;
    private TextView idTvContent;
    private TextView idTvRight;

    public GotoLoginDialog(@NonNull Context context, String msg) {
        super(context, R.style.dialog);
        this.msg=msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_time);
        idTvContent=findViewById(R.id.id_tv_content);
        idTvRight=findViewById(R.id.id_tv_right);
        // String concatenation turns a null msg into the text "null" instead of failing.
        idTvContent.setText(""+msg);
        idTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The Intent's component is built from the application instance, while the launch
                // goes through the dialog's own context.
                Intent intent = new Intent(BaseApplication.getInstance(), LoginActivity.class);
                intent.putExtra("IS_GOTO_LOGIN", true);
                getContext().startActivity(intent);
            }
        });
    }
}
