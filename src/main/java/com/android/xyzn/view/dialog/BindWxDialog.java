/*
 * Asks the user to confirm binding WeChat, reusing the dialog_no_time layout with its own message.
 * The close button only dismisses. The confirm button registers the app with the SDK, sends a
 * SendAuth request for the snsapi_userinfo scope, and dismisses.
 */
package com.android.xyzn.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.android.xyzn.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 绑定微信：确认后发起微信授权，WXEntryActivity 收到 code 后完成绑定
 */
public class BindWxDialog extends Dialog {

    public BindWxDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_time);
        ((TextView) findViewById(R.id.id_tv_content)).setText("提取奖学金需要先绑定微信，是否去绑定？");
        View close = findViewById(R.id.id_tv_close);
        // dialog_no_time hides the cancel button, which this dialog needs.
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.id_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // registerApp runs before sendReq with the same app id. The true argument asks the
                // SDK to check the app's signature.
                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID", true);
                api.registerApp("YOUR_WX_APP_ID");
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                api.sendReq(req);
                // The dialog closes right after the request is sent, whether or not the
                // authorisation later succeeds.
                dismiss();
            }
        });
    }
}
