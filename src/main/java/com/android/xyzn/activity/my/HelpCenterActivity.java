/*
 * Lists help articles from a paged server endpoint in a pull-to-refresh RecyclerView and opens a
 * tapped article in WebActivity. onCreate wires the refresh layout, builds the adapter and starts
 * the first load. After that, the refresh layout's two callbacks drive initHttp, which either
 * restarts at page 1 or requests the next page. The list field is shared with the adapter, so
 * responses change it in place and then notify the adapter. mPage and HasMore carry the paging
 * position between calls.
 */
package com.android.xyzn.activity.my;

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
import com.android.xyzn.bean.HelpListBean;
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

public class HelpCenterActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Backing list handed to the adapter. Only a successful refresh clears it; otherwise it only
     * grows.
     */
    private ArrayList<HelpListBean.DataBean.ListBean> list = new ArrayList<>();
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
    @BindView(R.id.id_bgrefresh)
    BGARefreshLayout idBgrefresh;
    private CommonAdapter<HelpListBean.DataBean.ListBean> adapter;
    /**
     * Next page to request when loading more; it is set to one past the page that last succeeded.
     */
    private int mPage = 1;
    /**
     * Last isIsNext value from the server; while it is false, load-more sends no request.
     */
    private boolean HasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_center_layout);
        ButterKnife.bind(this);
        new TitleBuilder(mAc).setLeftImage(R.drawable.ic_go_back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setTitleText("帮助中心");
        initRefreshLayout(idBgrefresh, this, true);
        // The adapter is created before the first request, so the response handler always finds it
        // to notify.
        initAdapter();
        initHttp(true);
    }

    /**
     * isRefresh true restarts at page 1 and sends the request even when HasMore is false.
     * Returns false when no request is sent, which tells the refresh layout that loading more did
     * not start. Example: after a refresh and one load-more, the next load-more sends currPage=3.
     */
    private boolean initHttp(final boolean isRefresh) {
        final int page = isRefresh ? 1 : mPage;
        if (HasMore || isRefresh) {
            HttpRequest.postUrl(Api.HELP_LIST)
                    .addParams("currPage", "" + page)
                    .addParams("category_id", "5")
                    .execute(new PostProcess.StringCallBack() {
                        @Override
                        public void onResponse(String json) {
                            // The indicator and the progress dialog are stopped before the code
                            // check, so they end even when the reply is rejected.
                            endRefreshOrLoad(isRefresh);
                            dismissProgressDialog();
                            boolean checkCode = Utils.checkCode(mAc, json);
                            if (checkCode) {
                                Gson gson = new Gson();
                                HelpListBean helpListBean = gson.fromJson(json, HelpListBean.class);
                                if (isRefresh) {
                                    // Old rows are dropped only here, after a good reply, so a
                                    // failed refresh keeps showing them.
                                    list.clear();
                                }
                                // Paging advances from the requested page, not from mPage, so a
                                // refresh leaves mPage at 2. A rejected reply or onError changes
                                // neither mPage nor HasMore, so the next load-more asks for the
                                // same page again.
                                mPage = page + 1;
                                list.addAll(helpListBean.getData().getList());
                                HasMore = helpListBean.getData().isIsNext();
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            endRefreshOrLoad(isRefresh);
                            dismissProgressDialog();
                        }
                    });
            return true;
        } else {
            idBgrefresh.endLoadingMore();
            showToast("没有更多数据了");
            return false;
        }
    }

    /**
     * Stops whichever indicator the request started. The null checks skip the call once
     * idBgrefresh has been set to null, as the binding's unbind does.
     */
    private void endRefreshOrLoad(boolean refresh) {
        if (refresh) {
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
        adapter = new CommonAdapter<HelpListBean.DataBean.ListBean>(mAc, R.layout.help_list_item, list) {
            @Override
            protected void convert(ViewHolder holder, final HelpListBean.DataBean.ListBean listBean, int position) {
                ImageView idImg = holder.getView(R.id.id_img);
                GlideUtils.loadImage(mAc, Api.BASE_URL + listBean.getTitle_img(), idImg);
                // Concatenating with "" makes a null title show as the text "null".
                holder.setText(R.id.id_tv_title, "" + listBean.getTitle());
                holder.getView(R.id.id_layout_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The article URL is Web.NEWS_INFO followed by the item id and the login
                        // token, which is read when the row is tapped, not when the row is drawn.
                        WebActivity.actionStart(mAc, Web.NEWS_INFO + listBean.getId() + "&login_token=" + BaseApplication.getToken());
                    }
                });
            }
        };
        idRecycler.setLayoutManager(new LinearLayoutManager(mAc));
        idRecycler.setAdapter(adapter);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initHttp(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return initHttp(false);
    }
}
