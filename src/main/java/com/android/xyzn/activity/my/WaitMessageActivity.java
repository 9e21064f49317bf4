/*
 * Lets the user leave an online message. Tapping the send text runs initRight, which refuses empty
 * content and otherwise posts the text to the message endpoint. A reply accepted by
 * Utils.checkCode shows a success toast and closes the screen. A rejected reply leaves the screen
 * open, and a network failure only shows an error toast.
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

public class WaitMessageActivity extends BaseActivity {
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
    @BindView(R.id.id_edt_content)
    EditText idEdtContent;
    @BindView(R.id.id_tv_liuyan)
    TextView idTvLiuyan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wait_message_layout);
        // Binding must come after setContentView, so that idEdtContent and idTvLiuyan exist before
        // the click listener below uses them.
        ButterKnife.bind(this);
        new TitleBuilder(mAc).setTitleText("在线留言").setLeftImage(R.drawable.ic_go_back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        idTvLiuyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initRight();
            }
        });
    }

    /**
     * Reads the field at tap time, so the text sent is whatever was typed when the button was
     * pressed. When Utils.isEmpty reports it empty, only a toast is shown and no request is made.
     */
    private void initRight() {
        if (Utils.isEmpty(idEdtContent.getText().toString())) {
            showToast("还未填写内容");
        } else {
            HttpRequest.postUrl(Api.WAIT_MESSAGE)
                    .addParams("content", idEdtContent.getText().toString() + "")
                    .execute(new PostProcess.StringCallBack() {
                        @Override
                        public void onResponse(String response) {
                            boolean re = Utils.checkCode(mAc, response);
                            if (re) {
                                showToast("留言成功");
                                finish();
                            }
                        }

                        // The typed message is kept, so the user can tap again after a network
                        // failure.
                        @Override
                        public void onError(Exception e) {
                            showToast("网络异常");
                        }
                    });
        }
    }
}
