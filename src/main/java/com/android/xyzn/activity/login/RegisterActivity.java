/*
 * Drives the registration screen, which takes a phone number, an SMS code and a password, checks
 * them on the device and posts them to the register endpoint. Tapping get-code opens a
 * ForgetCodeDialog with the phone number and the screen's single countdown timer. Tapping register
 * runs isRight, which calls initHttp only when every check passes. Both a successful registration
 * and the go-to-login link start LoginActivity with request code 101. A RESULT_OK from that screen
 * makes this one also return RESULT_OK and close, so the result reaches whatever opened
 * registration.
 */
package com.android.xyzn.activity.login;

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
import com.android.xyzn.utils.CountDownTimerUtils;
import com.android.xyzn.utils.TitleBuilder;
import com.android.xyzn.utils.Utils;
import com.android.xyzn.view.dialog.ForgetCodeDialog;
import com.github.fenlaza.util.StringUtils;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.id_edt_username)
    EditText idEdtUsername; //手机号
    @BindView(R.id.id_edt_code)
    EditText idEdtCode; //验证码
    @BindView(R.id.id_tv_get_code)
    TextView idTvGetCode; // 获取验证码
    @BindView(R.id.id_edt_password)
    EditText idEdtPassword; //密码
    @BindView(R.id.id_tv_register)
    TextView idTvRegister; //注册
    @BindView(R.id.id_tv_tologin)
    TextView idTvTologin; //去登录
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.titlebar_tv)
    TextView titlebarTv;
    @BindView(R.id.titlebar_tv_right)
    TextView titlebarTvRight;

    /**
     * Created once in onCreate and passed into every get-code dialog, so all dialogs opened from
     * this screen share the same timer.
     */
    private CountDownTimerUtils countDownTimerUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_layout);
        // Must run after setContentView because the bound views are looked up in the inflated
        // layout; every @BindView field is null until this call.
        ButterKnife.bind(this);
        new TitleBuilder(mAc).setLeftImage(R.drawable.ic_go_back).setTitleText("注册").setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The timer gets the get-code view to act on, 60000 ms as its span and 1000 ms as its
        // step.
        countDownTimerUtils = new CountDownTimerUtils(idTvGetCode, 60000L, 1000L);
        initClick();
    }

    private void initClick() {

        idTvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty number gets its own message, separate from the wrong-length message
                // below.
                if (StringUtils.isEmpty(idEdtUsername.getText().toString())) {
                    showToast("请输入手机号码");
                    return;
                }
                // length() counts the characters in the field, so only exactly 11 characters open
                // the dialog; a 10-character entry shows the "correct number" toast instead.
                if (idEdtUsername.length() == 11) {
                    ForgetCodeDialog dialog = new ForgetCodeDialog(mAc, idEdtUsername.getText().toString(), countDownTimerUtils);
                    dialog.show();
                } else {
                    showToast("请输入正确手机号码");
                }
            }
        });
        idTvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRight();
            }
        });

        //去登录
        idTvTologin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 101 is the one onActivityResult passes back to the caller.
                startActivityForResult(new Intent(mAc, LoginActivity.class), 101);
            }
        });
    }

    /**
     * Runs the checks in a fixed order: phone empty, password empty, phone length, code empty. The
     * first failure shows one toast and returns, so each tap gives at most one message and a
     * request is sent only when all checks pass.
     */
    private void isRight() {
        //手机号码
        if (StringUtils.isEmpty(idEdtUsername.getText().toString())) {
            showToast("请输入手机号码");
            return;
        }
        // 密码
        if (StringUtils.isEmpty(idEdtPassword.getText().toString())) {
            showToast("请输入密码");
            return;
        }
        //手机号码
        if (StringUtils.isEmpty(idEdtUsername.getText().toString())) {
            showToast("请输入手机号码");
            return;
        }
        if (idEdtUsername.length() != 11) {
            showToast("请输入正确手机号码");
            return;
        }
        //验证码
        if (StringUtils.isEmpty(idEdtCode.getText().toString())) {
            showToast("请输入验证码");
            return;
        }
        initHttp();
    }


    private void initHttp() {
        // The progress dialog is shown before the request and dismissed in both callbacks, so it
        // closes whatever the outcome.
        showProgressDialog();
        HttpRequest.postUrl(Api.REGISTER_URL)
                .addParams("phone", idEdtUsername.getText().toString())
                .addParams("password", idEdtPassword.getText().toString())
                .addParams("scode", idEdtCode.getText().toString())
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String json) {
                        dismissProgressDialog();
                        // Registration counts as done only when checkCode accepts the reply;
                        // otherwise the screen stays open with its inputs kept.
                        boolean isRight = Utils.checkCode(mAc, json);
                        if (isRight) {
                            showToast("注册成功");
                            // Uses the same code 101 as the go-to-login link, so both paths finish
                            // in onActivityResult.
                            startActivityForResult(new Intent(mAc, LoginActivity.class), 101);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // A failed request only closes the dialog and shows no message here.
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 101 closes this screen; a cancelled login or any other code
        // leaves the user on registration.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
