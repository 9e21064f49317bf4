/*
 * Dialog that asks for an image code before an SMS code is requested for the stored phone number.
 * onCreate binds the views and calls initClick, which loads a captcha image under a random
 * img_token and wires up the buttons. Confirming posts the phone, the token and the typed code.
 * When Utils.checkCode accepts the reply, the caller's CountDownTimerUtils is started and the
 * dialog closes.
 */
package com.android.xyzn.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.xyzn.R;
import com.android.xyzn.constants.Api;
import com.android.xyzn.constants.Web;
import com.android.xyzn.net.Glide.GlideUtils;
import com.android.xyzn.net.HttpRequest;
import com.android.xyzn.net.PostProcess;
import com.android.xyzn.utils.CountDownTimerUtils;
import com.android.xyzn.utils.Utils;
import com.android.xyzn.view.MyToast;
import com.github.fenlaza.util.StringUtils;

public class ForgetCodeDialog extends Dialog {
    private TextView idTvClose;
    private TextView idTvRight;
    private ImageView idImgCode;
    private EditText idEdtCode;
    private CountDownTimerUtils countDownTimerUtils;
    private String userTel;
    /**
     * Token of the captcha image now shown; initHttp sends it so the request names that image.
     */
    private String img_token = "";

    public ForgetCodeDialog(Context context, String userTel, CountDownTimerUtils countDownTimerUtils) {
        super(context, R.style.dialog);
        this.userTel = userTel;
        this.countDownTimerUtils = countDownTimerUtils;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_forger_code);
        idEdtCode = findViewById(R.id.id_edt_code);
        idTvClose = findViewById(R.id.id_tv_close);
        idTvRight = findViewById(R.id.id_tv_right);
        idImgCode = findViewById(R.id.id_img_code);
        initClick();
    }

    /**
     * Needs the views bound in onCreate, so it must run after setContentView.
     */
    public void initClick() {
        // A fresh random token changes the image URL on every load, so tapping the image fetches a
        // new one and the token sent later matches it.
        img_token = "" + Math.random();
        GlideUtils.loadImages(getContext(), Web.VERIFICATION_CODE + "?img_token=" + img_token, idImgCode, R.drawable.ic_forget_code_error);
        idImgCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_token = "" + Math.random();
                GlideUtils.loadImages(getContext(), Web.VERIFICATION_CODE + "?img_token=" + img_token, idImgCode, R.drawable.ic_forget_code_error);
            }
        });

        idTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        idTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isEmpty(idEdtCode.getText().toString())) {
                    MyToast.showShortToast(getContext(), "还未输入验证码");
                } else {
                    // Stays disabled until onResponse or onError re-enables it, so repeated taps
                    // cannot send overlapping requests.
                    idTvRight.setClickable(false);
                    initHttp();
                }
            }
        });
    }

    private void initHttp() {
        HttpRequest.postUrl(Api.GET_SMS_CODE)
                .addParams("phone", userTel)
                .addParams("img_token", "" + img_token)
                .addParams("icode", idEdtCode.getText().toString()).execute(new PostProcess.StringCallBack() {
            @Override
            public void onResponse(String s) {
                // Re-enabled whatever the result; after a failed check the dialog stays open for
                // another try with the same image.
                idTvRight.setClickable(true);
                boolean isData = Utils.checkCode(getContext(), s);
                if (isData) {
                    countDownTimerUtils.start();
                    dismiss();
                }
            }

            @Override
            public void onError(Exception e) {
                // An error only re-enables the button; no message is shown here.
                idTvRight.setClickable(true);
            }
        });
    }
}
