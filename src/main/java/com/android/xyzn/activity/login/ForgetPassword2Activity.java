/*
 * Final screen of password recovery, reached after the new password is accepted. Its login button
 * starts LoginActivity with IS_GOTO_LOGIN set to true, so a later successful login there goes to
 * MainActivity instead of returning a result. It then calls ActivityCollector.finishAll().
 */
package com.android.xyzn.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.xyzn.R;
import com.android.xyzn.base.ActivityCollector;
import com.android.xyzn.base.BaseActivity;
import com.android.xyzn.utils.TitleBuilder;

public class ForgetPassword2Activity extends BaseActivity {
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
    @BindView(R.id.id_tv_login)
    TextView idTvLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_forget2_layout);
        // Must follow setContentView so the layout's views exist to be found.
        ButterKnife.bind(this);
        new TitleBuilder(mAc).setTitleText("忘记密码").setLeftImage(R.drawable.ic_go_back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        idTvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoginActivity is started before ActivityCollector.finishAll() is called, so the
                // request for the login screen is made while this activity still exists.
                startActivity(new Intent(mAc, LoginActivity.class).putExtra(LoginActivity.IS_GOTO_LOGIN, true));
                ActivityCollector.finishAll();
            }
        });

    }
}
