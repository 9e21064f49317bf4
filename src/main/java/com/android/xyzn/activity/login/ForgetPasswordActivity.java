/*
 * This is the first step of password recovery: the user enters a phone number, requests a code
 * through ForgetCodeDialog, enters the code, and the next button posts phone and code to the first
 * reset endpoint. When Utils.checkCode accepts the response, Gson parses it into
 * ForgetFirstStpModel, and its forget_password_token is passed to
 * ForgetPassword1Activity.actionStart. One CountDownTimerUtils, built in onCreate, is passed to
 * every dialog opened from the get-code button.
 */
package com.android.xyzn.activity.login;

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
import com.android.xyzn.bean.ForgetFirstStpModel;
import com.android.xyzn.constants.Api;
import com.android.xyzn.net.HttpRequest;
import com.android.xyzn.net.PostProcess;
import com.android.xyzn.utils.CountDownTimerUtils;
import com.android.xyzn.utils.TitleBuilder;
import com.android.xyzn.utils.Utils;
import com.android.xyzn.view.dialog.ForgetCodeDialog;
import com.github.fenlaza.util.StringUtils;
import com.google.gson.Gson;

public class ForgetPasswordActivity extends BaseActivity {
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
    @BindView(R.id.id_edt_username)
    EditText idEdtUsername;
    @BindView(R.id.id_edt_code)
    EditText idEdtCode;
    @BindView(R.id.id_tv_get_code)
    TextView idTvGetCode;
    @BindView(R.id.id_tv_next)
    TextView idTvNext;
    /**
     * Created once per activity, so all code dialogs from this screen share the same timer and the
     * same get-code view.
     */
    private CountDownTimerUtils countDownTimerUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_forget_layout);
        ButterKnife.bind(this);
        new TitleBuilder(mAc).setLeftImage(R.drawable.ic_go_back).setTitleText("忘记密码").setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 1000 * 60 gives 60,000 ms in total, counted in 1,000 ms steps, which makes one minute of
        // one-second ticks.
        countDownTimerUtils = new CountDownTimerUtils(idTvGetCode, 1000 * 60, 1000);
        initClick();
    }

    private void initClick() {
        idTvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(idEdtUsername.getText().toString())) {
                    showToast("请输入手机号码");
                } else if (idEdtUsername.length() == 11) {
                    ForgetCodeDialog codeDialog = new ForgetCodeDialog(mAc, idEdtUsername.getText().toString(), countDownTimerUtils);
                    codeDialog.show();
                } else {
                    showToast("请输入正确手机号码");
                }
            }
        });

        idTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRight();
            }
        });
    }

    /**
     * Applies the same phone rules as the get-code button, plus a non-empty code. The checks run
     * top-down, so only the first failing one is reported.
     */
    private void isRight() {
        if (StringUtils.isEmpty(idEdtUsername.getText().toString())) {
            showToast("请输入手机号码");
        } else if (idEdtUsername.length() != 11) {
            showToast("请输入正确手机号码");
        } else if (StringUtils.isEmpty(idEdtCode.getText().toString())) {
            showToast("请输入验证码");
        } else {
            firstHttp();
        }
    }

    private void firstHttp() {
        // Phone and code are read at send time, so edits made after validation but before this
        // call are the ones sent.
        HttpRequest.postUrl(Api.FORGET_PASSWORD_STP1)
                .addParams("phone", idEdtUsername.getText().toString())
                .addParams("scode", idEdtCode.getText().toString())
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String s) {
                        boolean isSucces = Utils.checkCode(mAc, s);
                        if (isSucces) {
                            Gson gson = new Gson();
                            // Parsing happens only after checkCode succeeds, so the token is read
                            // only from a response that has already been accepted.
                            ForgetFirstStpModel forgetFirstStpModel = gson.fromJson(s, ForgetFirstStpModel.class);
                            ForgetPassword1Activity.actionStart(mAc, forgetFirstStpModel.getData().getForget_password_token());
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // On a network failure the user stays on this screen, and the entered
                        // phone and code are kept.
                        showToast("网络异常");
                    }
                });
    }
}
