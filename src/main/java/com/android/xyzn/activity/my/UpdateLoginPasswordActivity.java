/*
 * Lets the user change the login password. The title bar's right text triggers isRight, which
 * checks the three entry fields in a fixed order and calls initSave only if every check passes.
 * initSave posts the old, new and repeated passwords. A reply that passes Utils.checkCode shows a
 * toast and closes the screen, while a rejected one leaves the fields as typed. The three small
 * images beside the fields each clear their own field; they are wired in initClick after the views
 * are bound.
 */
package com.android.xyzn.activity.my;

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

public class UpdateLoginPasswordActivity extends BaseActivity {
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
    @BindView(R.id.id_edt_old)
    EditText idEdtOld;
    @BindView(R.id.id_img1)
    ImageView idImg1;
    @BindView(R.id.id_edt_new)
    EditText idEdtNew;
    @BindView(R.id.id_img2)
    ImageView idImg2;
    @BindView(R.id.id_edt_new2)
    EditText idEdtNew2;
    @BindView(R.id.id_img3)
    ImageView idImg3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_login_pass_layout);
        // Must follow setContentView, because ButterKnife uses
        // UpdateLoginPasswordActivity_ViewBinding to look up every @BindView field in the content
        // view just set. initClick below relies on those fields.
        ButterKnife.bind(this);
        new TitleBuilder(mAc).setLeftImage(R.drawable.ic_go_back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setTitleText("修改登录密码")
                .setRightText("完成").setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRight();
            }
        });
        initClick();
    }

    /**
     * Stops at the first failing check and shows its toast, in this order: empty old password,
     * empty new password, new differing from the repeat, then any field's length outside 6 to 18.
     * For example, old "abc12" (5 chars) with matching 8-char new entries passes the first three
     * checks and is rejected by the length check. An empty repeat with a non-empty new password is
     * reported as a mismatch, not as empty.
     */
    private void isRight() {
        if (StringUtils.isEmpty(idEdtOld.getText().toString())) {
            showToast("旧密码不能为空");
        } else if (StringUtils.isEmpty(idEdtNew.getText().toString())) {
            showToast("新密码不能为空");
        } else if (!idEdtNew.getText().toString().equals(idEdtNew2.getText().toString() + "")) {
            showToast("两次密码不一致");
        } else {
            if (6 > idEdtOld.getText().toString().length() || idEdtOld.getText().toString().length() > 18) {
                showToast("密码必须是6-18位");
                return;
            }
            if (6 > idEdtNew.getText().toString().length() || idEdtNew.getText().toString().length() > 18) {
                showToast("密码必须是6-18位");
                return;
            }
            if (6 > idEdtNew2.getText().toString().length() || idEdtNew2.getText().toString().length() > 18) {
                showToast("密码必须是6-18位");
                return;
            }
            initSave();
        }
    }


    /**
     * Sends the three field values under the keys the server expects. Success depends on
     * Utils.checkCode returning true; any other reply leaves the screen open with no further
     * action here.
     */
    private void initSave() {
        HttpRequest.postUrl(Api.UPDATE_PASSWORD)
                .addParams("old_password", idEdtOld.getText().toString() + "")
                .addParams("news_password", idEdtNew.getText().toString() + "")
                .addParams("news_passwords", idEdtNew2.getText().toString() + "")
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String response) {
                        boolean re = Utils.checkCode(mAc, response);
                        if (re) {
                            showToast("修改成功");
                            finish();
                        }
                    }

                    // A transport failure only shows a network error toast, and the entered
                    // passwords stay in their fields so the user can retry.
                    @Override
                    public void onError(Exception e) {
                        showToast("网络异常");
                    }
                });
    }

    private void initClick() {
        idImg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idEdtOld.setText("");
            }
        });
        idImg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idEdtNew.setText("");
            }
        });
        idImg3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idEdtNew2.setText("");
            }
        });
    }
}
