/*
 * Lets the user pick one class from a server list for a given school and grade, and hands the
 * choice back to the calling activity as its result. onCreate reads the school and grade extras,
 * builds the adapter over the shared list field, shows the loading state and posts the request.
 * The response callback refills that list, notifies the adapter and switches the status view.
 * Tapping a row sets RESULT_OK with the class id and name and finishes, and retry reruns the same
 * request, which replaces the rows.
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
import com.android.xyzn.bean.ClassBean;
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

public class SelecterClassActivity extends BaseActivity {

    /**
     * Extra keys: SCHOOL_ID and GRADE_ID are read from the starting Intent, while CLASS_ID and
     * CLASS_NAME are written into the result Intent.
     */
    public static final String SCHOOL_ID = "SCHOOL_ID";
    public static final String CLASS_ID = "CLASS_ID";
    public static final String CLASS_NAME = "CLASS_NAME";
    public static final String GRADE_ID = "GRADE_ID";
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
    
    /**
     * Built over the list field itself, so new rows appear by refilling list and calling
     * notifyDataSetChanged; assigning a new ArrayList to list would leave the adapter showing the
     * old one.
     */
    private CommonAdapter<ClassBean.DataBean.ClassDataBean> adapter;
    /**
     * Overwritten in onCreate by getStringExtra, which yields null when the extra is absent, so
     * these empty defaults do not survive a missing extra.
     */
    private String school_id = "";
    private String grade = "";
    private ArrayList<ClassBean.DataBean.ClassDataBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selecter_layout);
        ButterKnife.bind(this);

        new TitleBuilder(mAc)
                .setLeftImage(R.drawable.ic_go_back)
                .setTitleText("选择班级")
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        school_id = getIntent().getStringExtra(SCHOOL_ID);
        grade = getIntent().getStringExtra(GRADE_ID);
        // The adapter must exist before initHttp runs, because the response callback calls
        // notifyDataSetChanged on it.
        initAdapter();
        idMultipleStatusView.showLoading();
        idMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idMultipleStatusView.showLoading();
                initHttp();
            }
        });
        initHttp();
    }

    private void initAdapter() {
        adapter = new CommonAdapter<ClassBean.DataBean.ClassDataBean>(mAc, R.layout.selecter_item_list, list) {
            @Override
            protected void convert(ViewHolder holder, final ClassBean.DataBean.ClassDataBean dataBean, int position) {
                // Concatenating with an empty string turns a null class name into the text "null"
                // instead of passing null to setText.
                holder.setText(R.id.id_tv_name, "" + dataBean.getClass_name());
                holder.getView(R.id.id_rlayout_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra(CLASS_ID, dataBean.getId());
                        intent.putExtra(CLASS_NAME, dataBean.getClass_name());
                        // The caller receives RESULT_OK with both extras; leaving through the back
                        // arrow calls finish without setResult, so the caller gets RESULT_CANCELED
                        // and no data.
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
        // Posts type class with the school id and grade to Api.GET_SCHOOL; the other selector
        // activities use the same endpoint with a different type value.
        HttpRequest.postUrl(Api.GET_SCHOOL)
                .addParams("type", "class")
                .addParams("school_id", school_id + "")
                .addParams("grade", grade)
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String json) {
                        // Only a response that Utils.checkCode accepts is parsed; any other reply
                        // shows the error state and leaves the current rows in place.
                        boolean result = Utils.checkCode(mAc, json);
                        if (result) {
                            Gson gson = new Gson();
                            ClassBean classBean = gson.fromJson(json, ClassBean.class);
                            // Clearing first makes a retry replace the rows rather than append a
                            // second copy.
                            list.clear();
                            list.addAll(classBean.getData().getClassData());
                            adapter.notifyDataSetChanged();
                            if (list.size() > 0) {
                                // The null checks cover a callback that arrives after unbind has
                                // set the status view field to null.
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
