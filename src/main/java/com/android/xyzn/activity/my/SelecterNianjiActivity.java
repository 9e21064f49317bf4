/*
 * Lets the user pick one grade configuration entry from a server list and returns its key and
 * title to the calling activity as the result. Unlike the school and class selectors it takes no
 * incoming extras. onCreate binds views, builds the adapter over the list field, shows loading and
 * posts the request. The response callback refills the list and switches the status view. A row
 * tap sets RESULT_OK and finishes, and retry reposts the same request.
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

import com.android.xyzn.R;
import com.android.xyzn.base.BaseActivity;
import com.android.xyzn.bean.BanjiBean;
import com.android.xyzn.constants.Api;
import com.android.xyzn.net.HttpRequest;
import com.android.xyzn.net.PostProcess;
import com.android.xyzn.utils.TitleBuilder;
import com.android.xyzn.utils.Utils;
import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class SelecterNianjiActivity extends BaseActivity {

    /**
     * Result extra keys: BANJI_ID carries the entry's key and BANJI_NAME its title.
     */
    public static final String BANJI_ID = "BANJI_ID";
    public static final String BANJI_NAME = "BANJI_NAME";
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
    @BindView(R.id.content_view)
    RelativeLayout contentView;
    @BindView(R.id.id_multipleStatusView)
    MultipleStatusView idMultipleStatusView;

    private CommonAdapter<BanjiBean.DataBean.GradeConfigBean> adapter;
    /**
     * Shared by reference with the adapter; the callback must clear and refill this same object
     * for the RecyclerView to see the change.
     */
    private ArrayList<BanjiBean.DataBean.GradeConfigBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selecter_layout);
        ButterKnife.bind(this);

        new TitleBuilder(mAc)
                .setLeftImage(R.drawable.ic_go_back)
                .setTitleText("选择年级")
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // Must run before initHttp so the callback has an adapter to notify.
        initAdapter();
        idMultipleStatusView.showLoading();
        idMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows loading again so the error view is replaced while the reposted request is
                // in flight.
                idMultipleStatusView.showLoading();
                initHttp();
            }
        });
        initHttp();
    }

    private void initAdapter() {
        adapter = new CommonAdapter<BanjiBean.DataBean.GradeConfigBean>(mAc, R.layout.selecter_item_list, list) {
            @Override
            protected void convert(ViewHolder holder, final BanjiBean.DataBean.GradeConfigBean dataBean, int position) {
                // An empty-string prefix turns a null title into the text "null" rather than
                // passing null to setText.
                holder.setText(R.id.id_tv_name, "" + dataBean.getTitle());
                holder.getView(R.id.id_rlayout_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The key, not the displayed title, is the identifier returned; the title
                        // is sent alongside only for display by the caller.
                        intent.putExtra(BANJI_ID, dataBean.getKey());
                        intent.putExtra(BANJI_NAME, dataBean.getTitle());
                        // The back arrow finishes without setResult, so only a row tap returns
                        // RESULT_OK.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        };
        idRecycler.setLayoutManager(new LinearLayoutManager(mAc));
        idRecycler.setAdapter(adapter);
    }

    private void initHttp() {
        // Requests type grade with is_app set to 1 from the same endpoint the school and class
        // selectors use.
        HttpRequest.postUrl(Api.GET_SCHOOL)
                .addParams("type", "grade")
                .addParams("is_app", "1")
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String json) {
                        // The JSON is parsed only after Utils.checkCode accepts it; otherwise the
                        // error state is shown and existing rows stay.
                        boolean result = Utils.checkCode(mAc, json);
                        if (result) {
                            Gson gson = new Gson();
                            BanjiBean banjiBean = gson.fromJson(json, BanjiBean.class);
                            // Clearing before addAll keeps a retry from duplicating rows.
                            list.clear();
                            list.addAll(banjiBean.getData().getGradeConfig());
                            adapter.notifyDataSetChanged();
                            if (list.size() > 0) {
                                // The status view field may already be null if unbind ran before
                                // the reply arrived.
                                if (idMultipleStatusView != null)
                                    idMultipleStatusView.showContent();
                            } else {
                                if (idMultipleStatusView != null)
                                    idMultipleStatusView.showContent();
                            }
                        } else {
                            if (idMultipleStatusView != null)
                                idMultipleStatusView.showError();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (idMultipleStatusView != null)
                            idMultipleStatusView.showError();
                    }
                });
    }
}
