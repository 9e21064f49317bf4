/*
 * Shows the reward totals and links to withdrawal and to the reward record. onCreate binds the
 * views, builds the title bar and labels the name line from the USER_NAME extra. It then posts one
 * request to Api.MY_REWARD, whose callback parses the reply into myRewardBean and fills the three
 * amount labels through initView. The progress dialog shown before the request is dismissed on
 * both success and error.
 */
package com.android.xyzn.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.xyzn.R;
import com.android.xyzn.activity.pay.PutForwardActivity;
import com.android.xyzn.base.BaseActivity;
import com.android.xyzn.bean.MyRewardBean;
import com.android.xyzn.constants.Api;
import com.android.xyzn.net.HttpRequest;
import com.android.xyzn.net.PostProcess;
import com.android.xyzn.utils.TitleBuilder;
import com.android.xyzn.utils.Utils;
import com.google.gson.Gson;

/**
 * 我的奖励
 */
public class MyRewardActivity extends BaseActivity {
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
    @BindView(R.id.id_tv_all_reward)
    TextView idTvAllReward;
    @BindView(R.id.id_tv_can_reward)
    TextView idTvCanReward;
    @BindView(R.id.id_tv_yj_reward)
    TextView idTvYjReward;
    @BindView(R.id.id_tv_reward)
    TextView idTvReward;
    @BindView(R.id.id_tv_name)
    TextView idTvName;

    /**
     * Parsed reply of the reward request; it stays null until a response passes Utils.checkCode,
     * so initView may only run after that.
     */
    private MyRewardBean myRewardBean;
    private String name = "";
    /**
     * Intent extra key under which the caller passes the name shown before the total label.
     */
    public static final String USER_NAME = "USER_NAME";
    public static final String ALL_REWARD = "ALL_REWARD";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_reward_layout);
        ButterKnife.bind(this);
        new TitleBuilder(mAc).setLeftImage(R.drawable.ic_go_back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setTitleText("奖励提现").setRightText("奖励记录").setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent2Activity(AwardRecordActivity.class);
            }
        });
        // getStringExtra returns null when the extra is absent, and string concatenation then puts
        // the text "null" in front of the label.
        name = getIntent().getStringExtra(USER_NAME);
        idTvName.setText(name + "同学奖学金总额");
        // Shown here and dismissed in both callbacks of initHttp, so each request outcome closes
        // it.
        showProgressDialog();
        initHttp();
        initClick();
    }

    private void initClick() {
        idTvReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent2Activity(PutForwardActivity.class);
            }
        });
    }

    private void initHttp() {
        HttpRequest.postUrl(Api.MY_REWARD).execute(new PostProcess.StringCallBack() {
            @Override
            public void onResponse(String responseData) {
                dismissProgressDialog();
                // Only a reply accepted by Utils.checkCode is parsed; otherwise the amount labels
                // keep their layout text.
                boolean rightToShow = Utils.checkCode(mAc, responseData);
                if (rightToShow) {
                    Gson gson = new Gson();
                    myRewardBean = gson.fromJson(responseData, MyRewardBean.class);
                    initView();
                }
            }

            @Override
            public void onError(Exception error) {
                dismissProgressDialog();
            }
        });
    }

    private void initView() {
        // Appending "" turns the amount into a String for setText.
        idTvAllReward.setText(myRewardBean.getData().getTotal_reward_price() + "");
        idTvCanReward.setText("未提取奖学金：" + myRewardBean.getData().getTotal_can_reward_price());
        idTvYjReward.setText("已提取奖学金：" + myRewardBean.getData().getTotal_withdraw_price());
    }
}
