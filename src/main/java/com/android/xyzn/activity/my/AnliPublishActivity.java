/*
 * Form for posting a "使用感受" entry with a title, content and a source chosen on another screen.
 * Tapping the source row opens SelecterAnliLaiyuanActivity with request 101, and its result
 * supplies category_id and the label shown in idTvLaiyuan. The "提交" title button checks title,
 * content and source in that order, shows the progress dialog and calls initSave, which posts the
 * three values to ANLI_SAVE. An accepted reply ends the screen with RESULT_OK, which
 * AnliListActivity treats as a cue to reload its first page.
 */
package com.android.xyzn.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * 发布评论
 */
public class AnliPublishActivity extends BaseActivity {
    @BindView(R.id.id_tv_laiyuan)
    TextView idTvLaiyuan;
    @BindView(R.id.id_layout_laiyuan)
    LinearLayout idLayoutLaiyuan;
    @BindView(R.id.id_tv_1)
    TextView idTv1;
    @BindView(R.id.id_edt_title)
    EditText idEdtTitle;
    @BindView(R.id.id_edt_content)
    EditText idEdtContent;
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
     * Stays empty until a source is picked. The empty check on submit blocks posting until then.
     */
    private String category_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anli_publish_layout);
        ButterKnife.bind(this);
        new TitleBuilder(mAc).setLeftImage(R.drawable.ic_go_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setTitleText("使用感受")
                .setRightText("提交")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checks stop at the first failure, so each tap shows at most one
                        // message and nothing is sent.
                        if (StringUtils.isEmpty(idEdtTitle.getText().toString())) {
                            showToast("标题不能为空");
                            return;
                        }
                        if (StringUtils.isEmpty(idEdtContent.getText().toString())) {
                            showToast("内容不能为空");
                            return;
                        }
                        if (StringUtils.isEmpty(category_id)) {
                            showToast("来源不能为空");
                            return;
                        }
                        // initSave dismisses this dialog in both of its callbacks, so it must be
                        // shown before the call.
                        showProgressDialog();
                        initSave();
                    }
                });

        idLayoutLaiyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 101 is matched in onActivityResult, which reads the picked source.
                startActivityForResult(new Intent(mAc, SelecterAnliLaiyuanActivity.class), 101);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    // Reads the extras LAIYUAN_ID and LAIYUAN_NAME from the picker's result. The
                    // id is what gets posted, and the name is only displayed.
                    category_id = data.getStringExtra("LAIYUAN_ID");
                    idTvLaiyuan.setText(data.getStringExtra("LAIYUAN_NAME"));
                    break;
            }
        }
    }

    /**
     * Sends the current title, content and category_id at the moment it is called. It expects the
     * caller to have shown the progress dialog.
     */
    private void initSave() {
        HttpRequest.postUrl(Api.ANLI_SAVE)
                .addParams("title", idEdtTitle.getText().toString())
                .addParams("category_id", category_id)
                .addParams("content", idEdtContent.getText().toString())
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String json) {
                        dismissProgressDialog();
                        boolean isRight = Utils.checkCode(mAc, json);
                        if (isRight) {
                            // RESULT_OK is set before finishing so that AnliListActivity receives
                            // it for request 101 and refreshes.
                            setResult(RESULT_OK);
                            finish();
                            showToast("发布成功");
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // A failure only closes the dialog; the inputs stay so the user can submit
                        // again.
                        dismissProgressDialog();
                    }
                });
    }
}
