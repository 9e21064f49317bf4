/*
 * Shows a paged list of news items of one type, fetched from Api.ZIXUN_LIST, with pull-to-refresh
 * and pull-up load-more. onCreateView binds the views and hands the refresh layout to the base
 * class. onActivityCreated then reads the type argument, builds the adapter and sends the first
 * page-1 request. Both refresh callbacks go through initHttp, whose response callback replaces or
 * appends rows in the shared list, advances mPage and stores HasMore, while the adapter reads that
 * same list. Tapping a row opens the item's detail page in WebActivity.
 */
package com.android.xyzn.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.android.xyzn.R;
import com.android.xyzn.activity.web.WebActivity;
import com.android.xyzn.base.BaseFragment;
import com.android.xyzn.bean.ZixunListBean;
import com.android.xyzn.constants.Api;
import com.android.xyzn.net.Glide.GlideUtils;
import com.android.xyzn.net.HttpRequest;
import com.android.xyzn.net.PostProcess;
import com.android.xyzn.utils.Utils;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class AnliListFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {


    @BindView(R.id.id_recycler)
    RecyclerView idRecycler;
    @BindView(R.id.id_bgrefresh)
    BGARefreshLayout idBgrefresh;
    /**
     * Set in each onCreateView and released in onDestroyView; releasing sets idRecycler and
     * idBgrefresh to null.
     */
    Unbinder unbinder;
    private String type = "";
    private CommonAdapter<ZixunListBean.DataBean.ListBean> adapter;
    /**
     * Backing list handed to the adapter when it is built; the code only clears and fills it in
     * place, never replaces it, so notifyDataSetChanged sees the new rows.
     */
    private ArrayList<ZixunListBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Next page a load-more will request; it moves to page + 1 only after a successful response,
     * so a failed load-more asks for the same page again.
     */
    private int mPage = 1;
    private boolean HasMore = true; //是否还有更多数据

    /**
     * Type travels in the arguments, so a fragment the system makes anew keeps it, and is sent as
     * the "type" request parameter.
     */
    public static AnliListFragment newInstence(String type) {
        AnliListFragment fragment = new AnliListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.anli_list_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to happen here, before onActivityCreated, where initAdapter uses idRecycler.
        unbinder = ButterKnife.bind(this, rootView);

        initRefreshLayout(idBgrefresh, this, true);
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read here rather than in the field initializer, because the arguments are only attached
        // by newInstence after construction; the first request below sends this value.
        type = getArguments().getString("type");

        initAdapter();
        showProgressDialog();
        initHttp(true);
    }

    /**
     * isRefresh true means refresh from page 1; false means load the next page. The return value
     * is what the load-more delegate reports: false when no request was sent because there are no
     * more pages.
     */
    private boolean initHttp(final boolean isRefresh) {
        // A refresh asks for page 1. Load-more asks for mPage, which already points past the last
        // page loaded.
        final int page = isRefresh ? 1 : mPage;
        // A refresh is always sent, even when HasMore is false, so pulling down can still pick up
        // new rows after the list has ended.
        if (!HasMore && !isRefresh) {

            // The layout has already entered its loading-more state, and no response will arrive
            // to end it, so it is ended here.
            idBgrefresh.endLoadingMore();
            showToast("没有更多数据了");
            return false;
        } else {

            HttpRequest.postUrl(Api.ZIXUN_LIST)
                    .addParams("type", type)
                    .addParams("currPage", page + "")

                    .execute(new PostProcess.StringCallBack() {
                        @Override
                        public void onResponse(String json) {
                            dismissProgressDialog();
                            // Stopping the indicator before the code check means it stops even
                            // when the server rejects the request.
                            endRefreshOrLoad(isRefresh);
                            boolean checkCode = Utils.checkCode(mAc, json);
                            if (checkCode) {
                                Gson gson = new Gson();
                                ZixunListBean zixunListBean = gson.fromJson(json, ZixunListBean.class);
                                if (isRefresh) {
                                    // Only a refresh drops the old rows; a load-more appends to
                                    // them. Example: with pages 1 and 2 loaded, mPage is 3; a
                                    // refresh asks for page 1, clears the list and sets mPage back
                                    // to 2.
                                    list.clear();
                                }
                                // Uses the captured page rather than mPage, so the value always
                                // follows the page this particular response belongs to.
                                mPage = page + 1;
                                HasMore = zixunListBean.getData().isIsNext();
                                list.addAll(zixunListBean.getData().getList());
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Exception e) {

                            dismissProgressDialog();
                            endRefreshOrLoad(isRefresh);
                            showToast("网络异常");
                        }
                    });

        }
        return true;
    }


    private void endRefreshOrLoad(boolean isRefresh) {
        if (isRefresh) {
            // The response can arrive after onDestroyView has unbound the views, which sets this
            // field to null.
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

        adapter = new CommonAdapter<ZixunListBean.DataBean.ListBean>(mAc, R.layout.anli_list_item_layout, list) {
            @Override
            protected void convert(ViewHolder holder, final ZixunListBean.DataBean.ListBean listBean, int position) {
                // The item layout's status label is not used by this list and is hidden on every
                // row.
                holder.getView(R.id.id_tv_status).setVisibility(View.GONE);

                ImageView idImg = holder.getView(R.id.id_img);
                // The image URL is Api.BASE_URL joined with the item's title_img value.
                GlideUtils.loadImage(mAc, Api.BASE_URL + listBean.getTitle_img(), idImg, R.drawable.ic_zixun_img);
                holder.setText(R.id.id_tv_1, "" + listBean.getTitle());
                holder.setText(R.id.id_tv_2, "" + listBean.getSub_title());

                holder.getView(R.id.id_layout_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // listBean is final, so this listener keeps the row bound in this call;
                        // the item id goes into the news_id query parameter.
                        WebActivity.actionStart(mAc, Api.BASE_URL + "student.php/news/newsinfo.html?news_id=" + listBean.getId());
                    }
                });
            }
        };
        idRecycler.setLayoutManager(new LinearLayoutManager(mAc));
        idRecycler.setAdapter(adapter);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null; a second call would throw IllegalStateException from
        // the binding.
        unbinder.unbind();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        //刷新
        initHttp(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        //上拉加载
        return initHttp(false);
    }

}
