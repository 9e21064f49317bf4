/*
 * Login screen: it checks that account and password are non-empty, then posts them with the push
 * alias to the login endpoint. When the response is accepted, it keeps the login token in
 * BaseApplication.login_token and in preferences, and saves the account name. The IS_GOTO_LOGIN
 * extra chooses the exit: true opens MainActivity after ActivityCollector.finishAll(), while false
 * returns RESULT_OK to the caller. onCreate also starts an update check, wires the register and
 * forgot-password buttons, and prefills both fields from preferences.
 */
package com.android.xyzn.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.xyzn.R;
import com.android.xyzn.activity.MainActivity;
import com.android.xyzn.base.ActivityCollector;
import com.android.xyzn.base.BaseActivity;
import com.android.xyzn.base.BaseApplication;
import com.android.xyzn.bean.LoginBean;
import com.android.xyzn.constants.Api;
import com.android.xyzn.net.HttpRequest;
import com.android.xyzn.net.PostProcess;
import com.android.xyzn.utils.JpushUtil;
import com.android.xyzn.utils.Utils;
import com.github.fenlaza.util.PreferencesUtils;
import com.github.fenlaza.util.StringUtils;
import com.google.gson.Gson;

import org.lzh.framework.updatepluginlib.UpdateBuilder;

public class LoginActivity extends BaseActivity {
    /**
     * Preference keys for the prefilled fields. PASS_WORD is read in onCreate but is written here
     * only as an empty string.
     */
    public static final String USER_NAME = "USER_NAME";
    public static final String PASS_WORD = "PASS_WORD";
    /**
     * Extra read in onCreate; ForgetPassword2Activity sends it as true.
     */
    public static final String IS_GOTO_LOGIN = "IS_GOTO_LOGIN";
    @BindView(R.id.id_edt_username)
    EditText idEdtUsername;
    @BindView(R.id.id_edt_password)
    EditText idEdtPassword;
    @BindView(R.id.id_tv_login)
    TextView idTvLogin;
    @BindView(R.id.id_tv_register)
    TextView idTvRegister;
    @BindView(R.id.id_tv_forget)
    TextView idTvForget;
    /**
     * 登陆完成后，跳转页面
     */
    private boolean is_goto_login = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        ButterKnife.bind(this);
        /**
         * 自动更新
         */
        UpdateBuilder.create().check();
        /**
         * 登录成功后是否跳转到主页面
         */
        is_goto_login = getIntent().getBooleanExtra(IS_GOTO_LOGIN, false);
        // The button validates only that both fields are non-empty; a wrong account or password is
        // left to the server response.
        idTvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(idEdtUsername.getText().toString()) || StringUtils.isEmpty(idEdtPassword.getText().toString())) {
                    showToast("帐号密码不能为空");
                } else {
                    initLogin();
                }
            }
        });

        idTvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mAc, RegisterActivity.class);
                startActivity(intent);
            }
        });
        idTvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mAc, ForgetPasswordActivity.class);
                startActivity(intent);
            }
        });
        // Prefill runs on every creation. The password field receives whatever PASS_WORD holds,
        // which a successful login resets to empty.
        idEdtUsername.setText(PreferencesUtils.getString(mAc, USER_NAME));
        idEdtPassword.setText(PreferencesUtils.getString(mAc, PASS_WORD));
    }

    private void initLogin() {

        // The progress dialog opened here is dismissed in both callbacks, so success and failure
        // each close it.
        showProgressDialog();
        // The alias is JpushUtil.udid concatenated with "", so a null udid is sent as the text
        // "null".
        HttpRequest.postUrl(Api.APP_LOGIN)
                .addParams("user_name", idEdtUsername.getText().toString())
                .addParams("password", idEdtPassword.getText().toString())
                .addParams("alias", JpushUtil.udid + "")
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String s) {
                        // The dialog is dismissed before the check, so it closes whether checkCode
                        // accepts the response or not.
                        dismissProgressDialog();
                        boolean isSucess = Utils.checkCode(mAc, s);
                        if (isSucess) {
                            Gson gson = new Gson();
                            LoginBean loginBean = gson.fromJson(s, LoginBean.class);
                            // The same token is kept in memory and persisted, so both copies come
                            // from this one response.
                            BaseApplication.login_token = loginBean.getData().getLogin_token();
                            // 保存账户; the password is not kept, and one kept before is cleared
                            PreferencesUtils.putString(mAc, USER_NAME, idEdtUsername.getText().toString());
                            PreferencesUtils.putString(mAc, PASS_WORD, "");
                            // Appending "" turns a null token into the text "null" before it is
                            // stored.
                            PreferencesUtils.putString(mAc, "MY_TOKEN_CONTENT", loginBean.getData().getLogin_token() + "");
                            // With IS_GOTO_LOGIN true, finishAll runs before MainActivity is
                            // opened. Otherwise the activity that started this one gets RESULT_OK
                            // and this screen closes.
                            if (is_goto_login) {
                                ActivityCollector.finishAll();
                                intent2Activity(MainActivity.class);
                            } else {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Errors only close the progress dialog; no toast is shown, and the form
                        // keeps its input.
                        dismissProgressDialog();
                    }
                });
    }
}
