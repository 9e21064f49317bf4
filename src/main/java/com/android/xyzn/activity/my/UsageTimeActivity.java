/*
 * Shows how long the user's paid access lasts and offers a button to buy or extend it. onCreate
 * shows a progress dialog and calls initHttp, whose reply is parsed into useTimeBean and rendered
 * by initView. The dialog is dismissed on both success and error. Returning from RechargeActivity
 * with an OK result and data repeats the same load, so the labels refresh after a purchase.
 */
package com.android.xyzn.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.xyzn.R;
import com.android.xyzn.base.BaseActivity;
import com.android.xyzn.bean.UseTimeBean;
import com.android.xyzn.constants.Api;
import com.android.xyzn.net.HttpRequest;
import com.android.xyzn.net.PostProcess;
import com.android.xyzn.utils.TitleBuilder;
import com.android.xyzn.utils.Utils;
import com.google.gson.Gson;

public class UsageTimeActivity extends BaseActivity {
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
    @BindView(R.id.id_tv_time)
    TextView idTvTime;
    @BindView(R.id.id_next_time)
    TextView idNextTime;
    @BindView(R.id.id_tv_pay)
    TextView idTvPay;
    /**
     * Set only after Utils.checkCode accepts a reply. initView reads it, so initView must not run
     * before a successful load.
     */
    private UseTimeBean useTimeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usage_time_layout);
        ButterKnife.bind(this);
        new TitleBuilder(mAc).setLeftImage(R.drawable.ic_go_back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setTitleText("使用时限");
        idTvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses request code 0; onActivityResult below reloads on an OK result whatever the
                // request code is.
                startActivityForResult(new Intent(mAc, RechargeActivity.class), 0);
            }
        });

        showProgressDialog();
        initHttp();
    }


    private void initHttp() {
        HttpRequest.postUrl(Api.USE_TIME)
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String response) {
                        dismissProgressDialog();
                        boolean re = Utils.checkCode(mAc, response);
                        if (re) {
                            Gson gson = new Gson();
                            useTimeBean = gson.fromJson(response, UseTimeBean.class);
                            initView();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * is_expire 0 means no purchase yet and clears the second line. is_expire 1 shows the end time
     * plus either an expired note or the days left; for example, dayNum 12 gives a 12-day
     * countdown text. Any other is_expire value leaves both lines unchanged. The button label
     * depends on is_overdue alone, independent of is_expire.
     */
    private void initView() {
        UseTimeBean.DataBean dataBean = useTimeBean.getData();
        if (dataBean.getIs_expire() == 0) {
            idTvTime.setText("未充值");
            idNextTime.setText("");
        } else if (dataBean.getIs_expire() == 1) {
            idTvTime.setText(dataBean.getEnd_time());
            if (dataBean.isIs_overdue()) {
                idNextTime.setText("已过期");
            } else {
                idNextTime.setText("剩余" + dataBean.getDayNum() + "天过期");
            }
        }
        if (dataBean.isIs_overdue()) {
            idTvPay.setText("购买参加学习");
        } else {
            idTvPay.setText("延长使用时限");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recharge, or one that returns no Intent, does not trigger a reload.
        if (resultCode == Activity.RESULT_OK) {
            if (null != data) {
                showProgressDialog();
                initHttp();
            }
        }
    }
}
