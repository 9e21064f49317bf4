/*
 * Loads a list of types from Api.ANLI_TYPE into a vertical list; tapping an entry returns its
 * title and id to the calling screen and closes this one. A progress dialog covers the request and
 * is dismissed on both success and error. On error the list stays empty and no result is set, so a
 * back press returns the default result.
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
import com.android.xyzn.bean.AnliTypeBean;
import com.android.xyzn.constants.Api;
import com.android.xyzn.net.HttpRequest;
import com.android.xyzn.net.PostProcess;
import com.android.xyzn.utils.TitleBuilder;
import com.android.xyzn.utils.Utils;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class SelecterAnliLaiyuanActivity extends BaseActivity {

    /**
     * Extra keys the caller reads from the result Intent; LAIYUAN_ID carries the item's id and
     * LAIYUAN_NAME its title.
     */
    public static final String LAIYUAN_NAME="LAIYUAN_NAME";
    public static final String LAIYUAN_ID="LAIYUAN_ID";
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
    private ArrayList<AnliTypeBean.DataBean.ListBean> list = new ArrayList<>();
    private CommonAdapter<AnliTypeBean.DataBean.ListBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selecter_layout);
        ButterKnife.bind(this);

        new TitleBuilder(mAc).setLeftImage(R.drawable.ic_go_back).setTitleText("选择来源")
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // The adapter must be attached before initHttp, because the response callback refreshes
        // it.
        initAdapter();
        initHttp();
    }

    private void initAdapter() {
        adapter = new CommonAdapter<AnliTypeBean.DataBean.ListBean>(mAc, R.layout.selecter_item_list, list) {
            @Override
            protected void convert(ViewHolder holder, final AnliTypeBean.DataBean.ListBean dataBean, int position) {
                // Concatenating with an empty string turns a null title into the text "null"
                // instead of passing null to setText.
                holder.setText(R.id.id_tv_name,dataBean.getTitle()+"");
                holder.getView(R.id.id_rlayout_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent();
                        intent.putExtra(LAIYUAN_NAME,dataBean.getTitle());
                        intent.putExtra(LAIYUAN_ID,dataBean.getId());
                        // RESULT_OK together with both extras is the only result this screen sets.
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                });
            }
        };
        idRecycler.setLayoutManager(new LinearLayoutManager(mAc));
        idRecycler.setAdapter(adapter);
    }

    private void initHttp() {
        showProgressDialog();
        String url = Api.ANLI_TYPE;
        HttpRequest.postUrl(url).execute(new PostProcess.StringCallBack() {
            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                boolean success = Utils.checkCode(mAc, response);
                if (success) {
                    Gson gson = new Gson();
                    AnliTypeBean anliTypeBean = gson.fromJson(response, AnliTypeBean.class);
                    // The adapter holds this list object, so it is refilled in place before
                    // notifying.
                    list.clear();
                    list.addAll(anliTypeBean.getData().getList());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception e) {
                dismissProgressDialog();
            }
        });
    }

}
