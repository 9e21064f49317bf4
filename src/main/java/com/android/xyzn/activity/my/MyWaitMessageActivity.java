/*
 * Lists the user's messages page by page, with pull-to-refresh and load-more. Both gestures and
 * the first load in onCreate go through initHttp, which requests Api.MY_WAIT_MESSAGE for the page
 * in mpage with a page size of 10. Its callback clears list on refresh, appends the returned rows,
 * stores the avatar path and the has-next flag, and tells the adapter to redraw. The adapter reads
 * list, urlImg and each row's status, so these fields are shared between the request callback and
 * row drawing.
 */
package com.android.xyzn.activity.my;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.android.xyzn.R;
import com.android.xyzn.base.BaseActivity;
import com.android.xyzn.bean.MyWaitMessageBean;
import com.android.xyzn.constants.Api;
import com.android.xyzn.net.Glide.GlideUtils;
import com.android.xyzn.net.HttpRequest;
import com.android.xyzn.net.PostProcess;
import com.android.xyzn.utils.TitleBuilder;
import com.android.xyzn.utils.Utils;
import com.google.gson.Gson;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;

/**
 * 我的留言
 */
public class MyWaitMessageActivity extends BaseActivity {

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
    @BindView(R.id.id_listview)
    ListView idListview;

    private Gson gson = new Gson();
    /**
     * Backing list of the adapter. It is only cleared and appended to, never replaced, so the
     * adapter keeps seeing the same object.
     */
    private ArrayList<MyWaitMessageBean.DataBean.ListBean> list = new ArrayList<>();
    private CommonAdapter<MyWaitMessageBean.DataBean.ListBean> adapter;
    private MyWaitMessageBean myWaitMessageBean;
    private String urlImg = "";
    /**
     * Number of the next page to request: 1 before the first reply, then incremented after each
     * accepted reply.
     */
    private int mpage = 1;
    private boolean mHasMore = true;
    @BindView(R.id.id_bgrefresh)
    BGARefreshLayout idBgrefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_wait_message_layout);
        ButterKnife.bind(this);
        new TitleBuilder(mAc).setTitleText("我的留言").setLeftImage(R.drawable.ic_go_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // Pull-down reloads from page 1. Pulling past the end asks for the next page, and the
        // returned boolean tells the layout whether a load is now running.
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

        initAdapter();
        initHttp(true);
    }

    private void initAdapter() {
        adapter = new CommonAdapter<MyWaitMessageBean.DataBean.ListBean>(mAc, R.layout
                .item_wait_message_listview, list) {
            @Override
            protected void convert(ViewHolder viewHolder, MyWaitMessageBean.DataBean.ListBean item, int
                    position) {

                ImageView idImg = viewHolder.getView(R.id.id_img);
                // Every row shows the same avatar, taken from the reply rather than from the row
                // item.
                GlideUtils.loadImage(mAc, Api.BASE_URL + urlImg, idImg);

                viewHolder.setText(R.id.id_tv_name, "" + item.getReal_name());
                viewHolder.setText(R.id.id_tv_time, "" + item.getCreate_time());
                viewHolder.setText(R.id.id_tv_message, "" + item.getContent());

                TextView ohterMessage = viewHolder.getView(R.id.id_tv_ohter_message);

                // Status "1" shows the reply line in blue, followed by the reply text when there
                // is one; any other status hides the line. Visibility is set in every branch
                // because ListView reuses row views.
                if ("1".equals(item.getStatus())) {

                    String message;
                    if (Utils.isEmpty(item.getHandle_content())) {
                        message = "<font color='blue'>回复：</font>";
                    } else {
                        message = "<font color='blue'>回复：</font><font color='#333'>" + item.getHandle_content()
                                + "</font>";
                    }

                    ohterMessage.setText(Html.fromHtml(message));

                    ohterMessage.setVisibility(View.VISIBLE);


                } else if ("0".equals(item.getStatus())) {
                    ohterMessage.setVisibility(View.GONE);
                } else {
                    ohterMessage.setVisibility(View.GONE);
                }
            }
        };
        idListview.setAdapter(adapter);
    }

    /**
     * Returns false only when load-more is asked for after the server said there is no next page;
     * every other call sends a request and returns true.
     */
    private boolean initHttp(final boolean refresh) {
        // A refresh restarts at page 1; load-more keeps the page left by the previous reply.
        mpage = refresh ? 1 : mpage;
        if (!mHasMore && !refresh) {
            idBgrefresh.endLoadingMore();
            showToast("没有更多数据了");
            return false;
        }
        HttpRequest.postUrl(Api.MY_WAIT_MESSAGE).addParams("currPage", mpage + "").addParams("pageSize", "10")
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String responseData) {
                        // Stops whichever indicator this request started before the reply is
                        // checked, so a rejected reply still ends the spinner.
                        endRefreshOrLoad(refresh);
                        dismissProgressDialog();
                        boolean rightToShow = Utils.checkCode(mAc, responseData);
                        if (rightToShow) {
                            myWaitMessageBean = gson.fromJson(responseData, MyWaitMessageBean.class);
                            // Old rows are cleared only once the refresh reply arrives, so they
                            // stay visible while it loads. Example: the first load asks for
                            // currPage=1 and leaves mpage at 2; load-more asks for 2 and leaves 3;
                            // a refresh asks for 1 again.
                            if (refresh) {
                                list.clear();
                            }
                            mpage++;

                            if (myWaitMessageBean != null) {
                                urlImg = "" + myWaitMessageBean.getData().getAvatar();
                                // isIsNext decides whether the next load-more sends a request or
                                // only shows the no-more toast.
                                mHasMore = myWaitMessageBean.getData().isIsNext();
                                list.addAll(myWaitMessageBean.getData().getList());
                                adapter.notifyDataSetChanged();
                            } else {
                                mHasMore = false;
                            }
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        endRefreshOrLoad(refresh);
                        dismissProgressDialog();
                    }
                });
        return true;
    }

    /**
     * Ends the pull-down indicator for a refresh and the load-more indicator otherwise, skipping
     * both when idBgrefresh is null.
     */
    private void endRefreshOrLoad(boolean refresh) {
        if (refresh) {
            if (null != idBgrefresh)
                idBgrefresh.endRefreshing();
        } else {
            if (null != idBgrefresh)
                idBgrefresh.endLoadingMore();
        }
    }
}
