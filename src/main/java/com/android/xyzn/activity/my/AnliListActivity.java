/*
 * Shows a paged list of "使用感受" posts loaded from ANLI_LIST into list, which the CommonAdapter
 * renders in the recycler. BGARefreshLayout calls back into initHttp for pull-to-refresh and
 * load-more. mPage, HasMore and list are shared state between these calls. A refresh resets to
 * page 1 and replaces list, while load-more appends the next page as long as the server reported
 * more. The "发布" title button opens AnliPublishActivity, and a RESULT_OK from it reloads from page
 * 1.
 */
package com.android.xyzn.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.android.xyzn.R;
import com.android.xyzn.activity.web.WebActivity;
import com.android.xyzn.base.BaseActivity;
import com.android.xyzn.base.BaseApplication;
import com.android.xyzn.bean.AnliListBean;
import com.android.xyzn.constants.Api;
import com.android.xyzn.constants.Web;
import com.android.xyzn.net.Glide.GlideUtils;
import com.android.xyzn.net.HttpRequest;
import com.android.xyzn.net.PostProcess;
import com.android.xyzn.utils.TitleBuilder;
import com.android.xyzn.utils.Utils;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

/**
 * 使用感受列表
 */
public class AnliListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{
    @BindView(R.id.id_recycler)
    RecyclerView idRecycler;
    @BindView(R.id.id_bgrefresh)
    BGARefreshLayout idBgrefresh;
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
     * Renders list directly, so every change to list must be followed by notifyDataSetChanged.
     */
    private CommonAdapter<AnliListBean.DataBean.ListBean> adapter;
    private ArrayList<AnliListBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Next page to request; starts at 1 and goes up only after an accepted response.
     */
    private int mPage = 1;
    /**
     * Copied from the server's isIsNext after each accepted response. When false, load-more sends
     * no request, but a refresh still does.
     */
    private boolean HasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anli_list_layout);
        ButterKnife.bind(this);
        new TitleBuilder(mAc).setLeftImage(R.drawable.ic_go_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setTitleText("使用感受")
                .setRightText("发布")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(mAc, AnliPublishActivity.class), 101);
                    }
                });
        // Registers this activity as the layout's delegate, which routes refresh and load-more
        // gestures to the two callbacks at the end of the class.
        initRefreshLayout(idBgrefresh, this, true);
        initAdapter();
        // Only the first load and the reload after publishing show the progress dialog.
        // Gesture-driven calls do not show it, although dismissing it in the callbacks is
        // harmless.
        showProgressDialog();
        initHttp(true);
    }

    /**
     * 刷新数据
     */
    private boolean initHttp(final boolean isRefresh) {
        // A refresh forces page 1, and load-more reuses mPage as the last success left it; after
        // pages 1 and 2 have loaded, mPage is 3.
        mPage = (isRefresh) ? 1 : mPage;
        // A refresh goes out even when HasMore is false, so pulling down can find new posts after
        // the end was reached.
        if (HasMore || isRefresh) {
            HttpRequest.postUrl(Api.ANLI_LIST)
                    .addParams("currPage", mPage + "")
                    .execute(new PostProcess.StringCallBack() {
                        @Override
                        public void onResponse(String json) {
                            // The indicator and dialog are closed before the reply is checked, so
                            // they also close when checkCode rejects it.
                            endRefreshOrLoad(isRefresh);
                            dismissProgressDialog();
                            boolean isRight = Utils.checkCode(mAc, json);
                            if (isRight) {
                                Gson gson = new Gson();
                                AnliListBean anliListBean = gson.fromJson(json, AnliListBean.class);
                                if (isRefresh) {
                                    // Cleared only on refresh; load-more appends to what is
                                    // already shown.
                                    list.clear();
                                }
                                // Incremented only on an accepted reply. A failure leaves mPage
                                // unchanged, so the next load-more asks for the same page again.
                                mPage++;
                                list.addAll(anliListBean.getData().getList());
                                HasMore = anliListBean.getData().isIsNext();
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            endRefreshOrLoad(isRefresh);
                            dismissProgressDialog();
                        }
                    });
        } else {
            // With no more pages, no request is made; the load-more indicator stops at once and
            // the user gets a toast.
            idBgrefresh.endLoadingMore();
            showToast("没有更多数据了");
            return false;
        }
        return true;
    }

    /**
     * Stops whichever indicator the request started. The null checks cover a callback that arrives
     * when the view field is null.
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

    private void initAdapter() {
        adapter = new CommonAdapter<AnliListBean.DataBean.ListBean>(mAc, R.layout.anli_list_item_layout, list) {
            @Override
            protected void convert(ViewHolder holder, final AnliListBean.DataBean.ListBean listBean, int position) {
                ImageView idImg = holder.getView(R.id.id_img);
                // The image path from the item is appended to BASE_URL.
                GlideUtils.loadImage(mAc, Api.BASE_URL + listBean.getTitle_img(), idImg);
                holder.setText(R.id.id_tv_1, listBean.getTitle() + "");
                holder.setText(R.id.id_tv_2, listBean.getSub_title() + "");
                TextView idTvStatus = holder.getView(R.id.id_tv_status);
                // "0" shows pending in red, "1" passed in blue and "2" rejected in red. Any other
                // value leaves the status view untouched.
                switch (listBean.getIs_shenhe()) {
                    case "0":
                        idTvStatus.setText("待审核");
                        idTvStatus.setTextColor(getResources().getColor(R.color.shenhe_red));
                        break;
                    case "1":
                        idTvStatus.setText("审核通过");
                        idTvStatus.setTextColor(getResources().getColor(R.color.shenhe_blue));
                        break;
                    case "2":
                        idTvStatus.setText("审核未通过");
                        idTvStatus.setTextColor(getResources().getColor(R.color.shenhe_red));
                        break;
                }
                holder.getView(R.id.id_layout_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item id is appended directly to NEWS_INFO, followed by the current
                        // token as a login_token parameter.
                        WebActivity.actionStart(mAc, Web.NEWS_INFO + listBean.getId() + "&login_token=" + BaseApplication.getToken());
                    }
                });
            }
        };
        idRecycler.setLayoutManager(new LinearLayoutManager(mAc));
        idRecycler.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful publish returns RESULT_OK for request 101, which reloads page 1 so the new
        // post appears.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    showProgressDialog();
                    initHttp(true);
                    break;
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initHttp(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns false when there are no more pages, so the layout is told that no load was
        // started.
        return initHttp(false);
    }
}
