/*
 * Shows a three-column grid of recharge packages loaded from the server, lets the user pick one
 * package and one payment channel, then asks the server for order parameters and passes them to
 * the WeChat or Alipay SDK. The chosen package id is kept in goods_id: it is set to the first item
 * when the list loads and replaced when the user taps another item. The isPay flag decides which
 * request the next button sends. Alipay's blocking payV2 call runs on a worker thread, and its
 * result map is posted back through mHandler, which closes the screen with RESULT_OK on success.
 * For WeChat, the request is only handed to the WeChat app, and this activity does not read the
 * outcome.
 */
package com.android.xyzn.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.android.xyzn.R;
import com.android.xyzn.base.BaseActivity;
import com.android.xyzn.bean.RechargeInfoBean;
import com.android.xyzn.bean.RechargeListBean;
import com.android.xyzn.bean.RechargeWxInfoBean;
import com.android.xyzn.constants.Api;
import com.android.xyzn.net.HttpRequest;
import com.android.xyzn.net.PostProcess;
import com.android.xyzn.net.pay.PayResult;
import com.android.xyzn.utils.TitleBuilder;
import com.android.xyzn.utils.Utils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

public class RechargeActivity extends BaseActivity {

    /**
     * The value the worker thread puts in msg.what so that mHandler can tell an Alipay result
     * message apart.
     */
    private static final int SDK_PAY_FLAG = 1;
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
    @BindView(R.id.id_recycler)
    RecyclerView idRecycler;
    @BindView(R.id.id_tv_next)
    TextView idTvNext;
    @BindView(R.id.id_check_vx)
    CheckBox idCheckVx;
    @BindView(R.id.id_check_zfb)
    CheckBox idCheckZfb;
    private Gson gson = new Gson();
    /**
     * The adapter holds this same list object, so loading must change it in place with clear and
     * addAll rather than assign a new list.
     */
    private ArrayList<RechargeListBean.DataBean.GoodslistBean> list = new ArrayList<>();
    /**
     * Stays empty until the package list response arrives. It is sent unchanged as the goods_id
     * parameter by both payment requests.
     */
    private String goods_id = "";
    private CommonAdapter<RechargeListBean.DataBean.GoodslistBean> adapter;
    // true：微信支付，false：支付宝
    private boolean isPay = true;
    /**
     * Filled by the getWxPayInfo response and read right after by initWxPay.
     */
    private RechargeWxInfoBean rechargeWxInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_layout);
        ButterKnife.bind(this);

        new TitleBuilder(mAc).setLeftImage(R.drawable.ic_go_back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setTitleText("余额充值");

        // The adapter must exist before the list response callback calls notifyDataSetChanged on
        // it, so initAdapter runs before initHttp.
        initAdapter();
        initHttp();
        initClick();
    }

    private void initClick() {
        idTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches post to the same endpoint and differ only in the pay_method
                // parameter and in how the reply is parsed.
                if (isPay) {
                    //微信
                    getWxPayInfo();
                } else {
                    //支付宝
                    getZfbPayInfo();
                }
            }
        });

        // Matches the initial isPay value of true. It runs before the listeners are attached, so
        // no listener fires for it.
        idCheckVx.setChecked(true);

        idCheckVx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking a box acts; the unchecking done by the other box's listener is
                // ignored, so the two boxes work as a pair. Unchecking a box directly leaves isPay
                // at its last value.
                if (isChecked) {
                    idCheckZfb.setChecked(false);
                    isPay = true;
                }
            }
        });

        idCheckZfb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    idCheckVx.setChecked(false);
                    isPay = false;
                }
            }
        });
    }

    /**
     * Filled by the getZfbPayInfo response and read by initAliPay.
     */
    private RechargeInfoBean rechargeInfoBean;

    private void getWxPayInfo() {
        String url = Api.RECHARGE_INFO;
        // The reply is parsed only when Utils.checkCode accepts it; otherwise no payment step
        // starts.
        HttpRequest.postUrl(url).addParams("goods_id", goods_id)
                .addParams("pay_method", "wechat_app").execute(new PostProcess.StringCallBack() {
            @Override
            public void onResponse(String response) {
                boolean success = Utils.checkCode(mAc, response);
                if (success) {
                    rechargeWxInfoBean = gson.fromJson(response, RechargeWxInfoBean.class);
                    initWxPay();
                }
            }

            @Override
            public void onError(Exception e) {
                showToast("网络异常");
            }
        });
    }

    private void getZfbPayInfo() {
        String url = Api.RECHARGE_INFO;
        HttpRequest.postUrl(url).addParams("goods_id", goods_id)
                .addParams("pay_method", "alipay_app").execute(new PostProcess.StringCallBack() {
            @Override
            public void onResponse(String response) {
                boolean success = Utils.checkCode(mAc, response);
                if (success) {
                    rechargeInfoBean = gson.fromJson(response, RechargeInfoBean.class);
                    initAliPay();
                }
            }

            @Override
            public void onError(Exception e) {
                showToast("网络异常");
            }
        });
    }


    private IWXAPI iwxapi;

    private void initWxPay() {
        // Declared final so the runnable below can capture it; every PayReq field is copied from
        // this server-supplied object.
        final RechargeWxInfoBean.DataBean.PayResultBean payResult = rechargeWxInfoBean.getData().getPayResult();
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        // The app id from the server reply is registered before sendReq runs on the worker thread.
        iwxapi.registerApp(payResult.getAppid());
        Runnable payRunnable = new Runnable() {  //在子线程中执行
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = payResult.getAppid(); //应用ID
                request.partnerId = payResult.getPartnerid(); //商户号
                request.prepayId = payResult.getPrepayid(); //预支付ID
                request.packageValue = payResult.getPackageX();
                request.nonceStr = payResult.getNoncestr(); //随机串
                // PayReq.timeStamp is a String, so the value is turned into text by concatenation.
                request.timeStamp = payResult.getTimestamp()+""; //时间戳
                request.sign = payResult.getSign(); //签名

                iwxapi.sendReq(request);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    private void initAliPay() {
        RechargeInfoBean.DataBean.PayResultBean payResult = rechargeInfoBean.getData().getPayResult();

        // The sign is URL-encoded as UTF-8 before it is appended to the order string. UTF-8 is
        // always supported in Java, so the empty fallback is not reached in practice.
        String sign = "";
        try {
            sign = URLEncoder.encode(payResult.getSign(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // For example, payResult_str "a=1&b=2" and a raw sign "x+y" give "a=1&b=2&sign=x%2By".
        final String orderInfo = rechargeInfoBean.getData().getPayResult_str()+"&sign="+sign;   // 订单信息

        Runnable payRunnable = new Runnable() {  //在子线程中执行
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why it runs on this separate
                // thread and not on the main thread.
                PayTask alipay = new PayTask(RechargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result map goes back through mHandler so that the toast and finish run on
                // the main thread.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Created as a field during activity construction on the main thread, so handleMessage runs
     * there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.e("asd", "handleMessage: "+resultStatus );
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        // Tells the caller that the recharge succeeded; the returned Intent
                        // carries no extras.
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        showToast("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    private void initAdapter() {
        // Each item's background and text colours follow its isclick flag, so a full refresh
        // redraws the selection.
        adapter = new CommonAdapter<RechargeListBean.DataBean.GoodslistBean>(mAc, R.layout.item_recharge_list, list) {
            @Override
            protected void convert(ViewHolder holder, final RechargeListBean.DataBean.GoodslistBean goodslistBean, final int position) {
                LinearLayout id_layout_all = holder.getView(R.id.id_layout_all);
                TextView id_tv_name = holder.getView(R.id.id_tv_name);
                TextView id_tv_price = holder.getView(R.id.id_tv_price);

                id_tv_name.setText(goodslistBean.getTitle() + "");
                id_tv_price.setText(goodslistBean.getPrice() + "");
                if (goodslistBean.isclick()) {
                    id_layout_all.setBackgroundResource(R.drawable.shape_recharge_true);
                    id_tv_name.setTextColor(getResources().getColor(R.color.recharge_3));
                    id_tv_price.setTextColor(getResources().getColor(R.color.recharge_3));
                } else {
                    id_layout_all.setBackgroundResource(R.drawable.shape_recharge_false);
                    id_tv_name.setTextColor(getResources().getColor(R.color.recharge_1));
                    id_tv_price.setTextColor(getResources().getColor(R.color.recharge_2));
                }

                id_layout_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the item that is already selected does nothing. Otherwise all
                        // flags are cleared and only this one is set, which keeps exactly one item
                        // selected.
                        if (!goodslistBean.isclick()) {
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setIsclick(false);
                            }
                            // Uses the position captured when this holder was bound; it matches
                            // the tapped item because the whole list is redrawn after every
                            // change.
                            list.get(position).setIsclick(true);
                            goods_id = goodslistBean.getId();
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        idRecycler.setLayoutManager(new GridLayoutManager(mAc, 3));
        idRecycler.setAdapter(adapter);
    }

    private void initHttp() {
        String url = Api.RECHARGE_LIST;
        HttpRequest.postUrl(url).execute(new PostProcess.StringCallBack() {
            @Override
            public void onResponse(String response) {
                boolean success = Utils.checkCode(mAc, response);
                if (success) {
                    RechargeListBean rechargeListBean = gson.fromJson(response, RechargeListBean.class);
                    // An empty package list leaves the current list and goods_id as they were.
                    if (rechargeListBean.getData().getGoodslist().size() > 0) {
                        // The first package is preselected, so goods_id holds a real id even if
                        // the user never taps an item.
                        rechargeListBean.getData().getGoodslist().get(0).setIsclick(true);
                        goods_id = rechargeListBean.getData().getGoodslist().get(0).getId();
                        list.clear();
                        list.addAll(rechargeListBean.getData().getGoodslist());
                        adapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

}
