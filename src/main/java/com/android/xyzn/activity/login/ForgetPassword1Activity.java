/*
 * This is the second step of password recovery: it takes the reset token from the first step, asks
 * for the new password twice, and posts both entries with the token to the reset endpoint.
 * actionStart is the entry point that attaches the token, and onCreate reads it back before any
 * click can fire. The next button runs isRight, which calls initHttp only once both fields are
 * non-empty and equal. A response that Utils.checkCode accepts moves on to
 * ForgetPassword2Activity.
 */
package com.android.xyzn.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.xyzn.R;
import com.android.xyzn.base.BaseActivity;
import com.android.xyzn.constants.Api;
import com.android.xyzn.net.HttpRequest;
import com.android.xyzn.net.PostProcess;
import com.android.xyzn.utils.TitleBuilder;
import com.android.xyzn.utils.Utils;
import com.github.fenlaza.util.StringUtils;

public class ForgetPassword1Activity extends BaseActivity {
    /**
     * Intent extra key written by actionStart and read in onCreate, so both sides must use this
     * constant.
     */
    public static final String FORGET_PASSWORD_TOKEN = "FORGET_PASSWORD_TOKEN";
    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_tv)
    TextView titlebarTv;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.titlebar_tv_right)
    TextView titlebarTvRight;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.id_edt_password1)
    EditText idEdtPassword1;
    @BindView(R.id.id_edt_password2)
    EditText idEdtPassword2;
    @BindView(R.id.id_tv_next)
    TextView idTvNext;

    /**
     * Holds the reset token from the previous step; onCreate overwrites it with the intent extra,
     * and getStringExtra yields null when the extra is absent.
     */
    private String token = "";

    public static void actionStart(Context context, String tokens) {
        Intent intent = new Intent(context, ForgetPassword1Activity.class);
        intent.putExtra(FORGET_PASSWORD_TOKEN, tokens);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_forget1_layout);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        token = getIntent().getStringExtra(FORGET_PASSWORD_TOKEN);
        new TitleBuilder(mAc).setTitleText("忘记密码").setLeftImage(R.drawable.ic_go_back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initClick();
    }

    private void initClick() {
        idTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRight();
            }
        });
    }

    private void isRight() {
        // The checks run in order, so an empty field is reported before any mismatch; for example
        // "abc" and "" gives the empty-password toast, not the mismatch one.
        if (StringUtils.isEmpty(idEdtPassword1.getText().toString()) || StringUtils.isEmpty(idEdtPassword2.getText().toString())) {
            showToast("密码不能为空");
        } else if (!idEdtPassword1.getText().toString().equals(idEdtPassword2.getText().toString())) {
            showToast("两次密码不一致");
        } else {
            initHttp();
        }
    }

    private void initHttp() {
        // Both entries are sent, so the server also receives the confirmation. On a network error
        // only a toast is shown and the user stays on this screen to retry.
        HttpRequest.postUrl(Api.FORGET_PASSWORD_STP2)
                .addParams("token", token)
                .addParams("password", idEdtPassword1.getText().toString())
                .addParams("c_password", idEdtPassword2.getText().toString())
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String s) {
                        boolean isSucces = Utils.checkCode(mAc, s);
                        if (isSucces) {
                            // The next screen is opened only when checkCode accepts the response;
                            // otherwise this screen stays open.
                            ForgetPassword1Activity.this.intent2Activity(ForgetPassword2Activity.class);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        showToast("网络异常");
                    }
                });
    }
}
