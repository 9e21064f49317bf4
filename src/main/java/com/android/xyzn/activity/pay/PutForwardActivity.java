/*
 * Shows a user's scholarship balances, a paged history of withdrawal requests and a form for
 * requesting a new withdrawal, with two tabs switching between the history and the form. onCreate
 * wires the refresh layout, title bar and tabs, then loads page 1 through initHttp. Each
 * successful list response adds rows to the shared list behind the adapter and stores
 * putForwardBean, which initView and the fill-all button read. A withdrawal runs in a fixed order:
 * the submit click shows a progress dialog, isBindWx checks eligibility, and only if that passes
 * does tixianHttp post the entered amount. mpage and mHasMore carry paging state between refresh
 * and load-more calls.
 */
package com.android.xyzn.activity.pay;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.android.xyzn.R;
import com.android.xyzn.activity.my.WaitMessageActivity;
import com.android.xyzn.base.BaseActivity;
import com.android.xyzn.bean.CodeMsgBean;
import com.android.xyzn.bean.IsBindWxBean;
import com.android.xyzn.bean.PutForwardBean;
import com.android.xyzn.constants.Api;
import com.android.xyzn.interfaces.EmptyInterface;
import com.android.xyzn.net.HttpRequest;
import com.android.xyzn.net.PostProcess;
import com.android.xyzn.utils.TitleBuilder;
import com.android.xyzn.utils.Utils;
import com.android.xyzn.view.MyToast;
import com.android.xyzn.view.dialog.BindWxDialog;
import com.android.xyzn.view.dialog.NoTimeDialog;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;

/**
 * Description :
 * 奖学金提现界面类
 *
 */
public class PutForwardActivity extends BaseActivity {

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
    @BindView(R.id.id_tv_price_all)
    TextView idTvPriceAll;
    @BindView(R.id.id_tv_usable_price)
    TextView idTvUsablePrice;
    @BindView(R.id.id_tv_unusable_price)
    TextView idTvUnusablePrice;
    @BindView(R.id.id_tabLayout)
    TabLayout idTabLayout;
    @BindView(R.id.id_listview)
    ListView idListview;
    @BindView(R.id.id_layout_1)
    LinearLayout idLayout1;
    @BindView(R.id.id_bgrefresh)
    BGARefreshLayout idBgrefresh;
    @BindView(R.id.id_edt_price)
    EditText idEdtPrice;
    @BindView(R.id.id_tv_next_price)
    TextView idTvNextPrice;
    @BindView(R.id.id_tv_all_tixian)
    TextView idTvAllTixian;
    @BindView(R.id.id_tv_tixian)
    TextView idTvTixian;
    @BindView(R.id.id_layout_2)
    LinearLayout idLayout2;

    /**
     * Last parsed list response; it stays null until the first response passes Utils.checkCode and
     * is read by initView and the fill-all click.
     */
    private PutForwardBean putForwardBean;
    private CommonAdapter<PutForwardBean.DataBean.ListBean.ListData> adapter;
    /**
     * Backing list handed to the adapter by reference, so it is cleared or appended in place and
     * followed by notifyDataSetChanged.
     */
    private ArrayList<PutForwardBean.DataBean.ListBean.ListData> list = new ArrayList<>();
    private Gson gson = new Gson();

    /**
     * Page number the next list request will send; it is reset to 1 on refresh and advanced after
     * each accepted response.
     */
    private int mpage = 1;
    /**
     * Whether the server reported more pages in its last response; once false, load-more requests
     * stop being sent until a refresh.
     */
    private boolean mHasMore = true;

    private IWXAPI wxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.put_forward_layout);
        ButterKnife.bind(this);
        // Pull-to-refresh reloads from page 1; load-more passes initHttp's result back to the
        // layout, so false means no request was sent.
        initRefreshLayout(idBgrefresh, new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                initHttp(true);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                return initHttp(false);
            }
        }, true);
        new TitleBuilder(mAc).setLeftImage(R.drawable.ic_go_back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }).setTitleText("奖学金提取");
        // The IWXAPI instance is created and registered here but not used again in this class.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxapi.registerApp("YOUR_WX_APP_ID");
        idTabLayout.addTab(idTabLayout.newTab().setText("提取明细"));
        idTabLayout.addTab(idTabLayout.newTab().setText("申请提取"));

        // The adapter must exist before initHttp runs, because the response callback calls
        // adapter.notifyDataSetChanged.
        initAdapter();
        // The dialog shown here is dismissed by either initHttp callback.
        showProgressDialog();
        initHttp(true);
        initClick();
    }

    private void initAdapter() {
        adapter = new CommonAdapter<PutForwardBean.DataBean.ListBean.ListData>(mAc, R.layout.item_put_forward_list, list) {
            @Override
            protected void convert(ViewHolder viewHolder, PutForwardBean.DataBean.ListBean.ListData item, int position) {
                viewHolder.setText(R.id.id_tv_time, item.getCreate_time() + "");
                viewHolder.setText(R.id.id_tv_price, item.getPrice() + "");
                TextView idTvStatus = viewHolder.getView(R.id.id_tv_status);

                // The status text is rendered as HTML, so any markup in the server string is drawn
                // as styled text; a null status becomes the text "null" through the string
                // concatenation.
                idTvStatus.setText(Html.fromHtml(item.getStatusStr() + ""));
            }
        };
        idListview.setAdapter(adapter);
    }

    /**
     * 判断用户是否绑定微信
     */
    private void isBindWx() {
        // Asks the server whether the user may withdraw; only a true isIs_Withdraw leads to the
        // withdrawal request, otherwise a non-cancellable bind dialog is shown.
        HttpRequest.postUrl(Api.IS_BIND_WX).execute(new PostProcess.StringCallBack() {
            @Override
            public void onResponse(String s) {
                boolean b = Utils.checkCode(mAc, s);
                if (b) {
                    IsBindWxBean isBindWxBean = gson.fromJson(s, IsBindWxBean.class);
                    if (isBindWxBean.getData().isIs_Withdraw()) {
                        // The progress dialog is left open here and is dismissed by tixianHttp's
                        // callbacks, so it stays visible across both requests.
                        tixianHttp();
                    } else {
                        dismissProgressDialog();
                        BindWxDialog bindWxDialog = new BindWxDialog(mAc);
                        bindWxDialog.setCanceledOnTouchOutside(false);
                        bindWxDialog.show();
                    }
                } else {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onError(Exception e) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 微信提现
     */
    private void tixianHttp() {
        // Sends the amount typed in idEdtPrice exactly as entered; this method does not check the
        // value before posting it.
        HttpRequest.postUrl(Api.PUT_FORWARD_INFO).addParams("withdraw_price", idEdtPrice.getText().toString() + "").execute(new PostProcess.StringCallBack() {
            @Override
            public void onResponse(String s) {
                dismissProgressDialog();
                CodeMsgBean codeMsgBean = gson.fromJson(s, CodeMsgBean.class);
                // 200 means success: tab 0 is selected, which switches to the history layout, and
                // the list is reloaded from page 1 so the new request appears. 202 shows the
                // server message as a toast, and 203 opens a dialog whose callback opens
                // WaitMessageActivity. Any other code only closes the progress dialog.
                if (codeMsgBean.getCode() == 200) {
                    idTabLayout.getTabAt(0).select();
                    initHttp(true);
                    showToast("提取申请成功");
                } else if (codeMsgBean.getCode() == 202) {
                    MyToast.showShortToast(mAc, codeMsgBean.getMessage() + "");
                } else if (codeMsgBean.getCode() == 203) {
                    NoTimeDialog dialog = new NoTimeDialog(mAc, codeMsgBean.getMessage() + "", new EmptyInterface() {
                        @Override
                        public void empty() {
                            intent2Activity(WaitMessageActivity.class);
                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }

            @Override
            public void onError(Exception e) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Loads one page of ten history rows. Example: a refresh sets mpage to 1 and sends currPage=1;
     * an accepted response moves mpage to 2, so the next load-more sends currPage=2. Returns true
     * once a request is sent.
     */
    private boolean initHttp(final boolean isRefresh) {
        if (isRefresh) {
            mpage = 1;
        }
        // A load-more after the server reported no more pages closes the footer and shows a "no
        // more data" toast instead of sending a request.
        if (!mHasMore && !isRefresh) {
            idBgrefresh.endLoadingMore();
            showToast("没有更多数据了");
            return false;
        }
        HttpRequest.postUrl(Api.PUT_FORWARD_LIST)
                .addParams("currPage", mpage + "")
                .addParams("pageSize", "10")
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String s) {
                        // The spinner and dialog are closed before the response is checked, so
                        // they close even when checkCode rejects the response.
                        endRefreshOrLoad(isRefresh);
                        dismissProgressDialog();
                        boolean b = Utils.checkCode(mAc, s);
                        if (b) {
                            putForwardBean = gson.fromJson(s, PutForwardBean.class);
                            if (isRefresh) {
                                // The list is cleared only when the response arrives, so the old
                                // rows stay visible while a refresh is in progress.
                                list.clear();
                            }
                            // mpage advances only after checkCode accepts the response, so a
                            // rejected page is requested again on the next load-more.
                            mpage++;
                            if (putForwardBean != null) {
                                mHasMore = putForwardBean.getData().getList().isHas_more();
                                list.addAll(putForwardBean.getData().getList().getData());
                                adapter.notifyDataSetChanged();
                                initView();
                            } else {
                                mHasMore = false;
                            }
                        }

                    }

                    @Override
                    public void onError(Exception e) {
                        endRefreshOrLoad(isRefresh);
                        dismissProgressDialog();
                    }
                });

        return true;
    }

    private void initView() {
        // The red font tags highlight each amount: total scholarship, amount already withdrawn,
        // and amount still available. The last of these is also repeated in idTvNextPrice.
        idTvPriceAll.setText(Html.fromHtml("奖学金总数：" + "<font color='red'>" + putForwardBean.getData().getZ_price() + "</font>"));
        idTvUsablePrice.setText(Html.fromHtml("已提取奖学金：" + "<font color='red'>" + putForwardBean.getData().getW_price() + "</font>"));
        idTvUnusablePrice.setText(Html.fromHtml("未提取奖学金：" + "<font color='red'>" + putForwardBean.getData().getCan_price() + "</font>"));
        idTvNextPrice.setText("当前可提取奖学金"+putForwardBean.getData().getCan_price()+",");
    }

    private void initClick() {
        idTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 (withdrawal history) shows idLayout1 and position 1 (request
                // withdrawal) shows idLayout2; only one of them is visible at a time.
                switch (tab.getPosition()){
                    case 0:
                        //提取明细
                        idLayout1.setVisibility(View.VISIBLE);
                        idLayout2.setVisibility(View.GONE);
                        break;
                    case 1:
                        //申请提取
                        idLayout1.setVisibility(View.GONE);
                        idLayout2.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        idTvAllTixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // data may not be loaded yet
                if (putForwardBean == null) {
                    return;
                }
                // Copies the available amount from the last loaded response into the amount field.
                idEdtPrice.setText(putForwardBean.getData().getCan_price());
            }
        });
        idTvTixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressDialog();
                isBindWx();
            }
        });
    }

    /**
     * The null checks allow a response to arrive after the bound views have been cleared to null
     * without throwing.
     */
    private void endRefreshOrLoad(boolean isRefresh) {
        if (isRefresh) {
            if (idBgrefresh != null) {
                idBgrefresh.endRefreshing();
            }
        } else {
            if (idBgrefresh != null) {
                idBgrefresh.endLoadingMore();
            }
        }
    }
}
