/*
 * Shows the reward records for one period, chosen by the type argument, with that period's total
 * above the list. onActivityCreated reads the type, builds the adapter over the shared list and
 * sends a single Api.AWARD_LIST request. The response callback picks the matching period from the
 * parsed RewardListBean, sets the total label and replaces the list contents. There is no paging
 * or refresh: the data is loaded once for each onActivityCreated.
 */
package com.android.xyzn.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.xyzn.R;
import com.android.xyzn.base.BaseFragment;
import com.android.xyzn.bean.RewardListBean;
import com.android.xyzn.constants.Api;
import com.android.xyzn.net.HttpRequest;
import com.android.xyzn.net.PostProcess;
import com.android.xyzn.utils.Utils;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class AwardRecordFragment extends BaseFragment {


    @BindView(R.id.id_tv_all_reward)
    TextView idTvAllReward;
    @BindView(R.id.id_recycler)
    RecyclerView idRecycler;
    /**
     * Assigned in onCreateView and released in onDestroyView, which sets idTvAllReward and
     * idRecycler to null.
     */
    Unbinder unbinder;
    /**
     * Empty until onActivityCreated copies the argument in; it serves both as the request
     * parameter and as the switch key.
     */
    private String type = "";
    private CommonAdapter<RewardListBean.DataBean.TodayBean.ListBean> adapter;
    /**
     * Shared with the adapter, which keeps this reference, so each response refills it in place.
     */
    private ArrayList<RewardListBean.DataBean.TodayBean.ListBean> list = new ArrayList<>();

    /**
     * The type must be one of the switch keys in initHttp: today, yesterday, week, month or year.
     * It travels in the arguments, so a fragment the system makes anew keeps it.
     */
    public static AwardRecordFragment newInstence(String type) {
        AwardRecordFragment fragment = new AwardRecordFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.award_record_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The views must be bound here, because initAdapter, run from onActivityCreated, uses
        // idRecycler.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        type = getArguments().getString("type");

        initAdapter();
        showProgressDialog();
        initHttp();
    }

    private void initHttp() {
        HttpRequest.postUrl(Api.AWARD_LIST)
                .addParams("type", type)
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String json) {
                        // Closed before the view check, so the dialog is dismissed even when the
                        // views are already gone.
                        dismissProgressDialog();
                        // After onDestroyView the bound views are null: nothing to show.
                        if (getView() == null) {
                            return;
                        }
                        boolean checkCode = Utils.checkCode(mAc, json);
                        if (checkCode) {
                            Gson gson = new Gson();
                            RewardListBean rewardListBean = gson.fromJson(json, RewardListBean.class);
                            // Cleared before the switch, so each response replaces the rows
                            // instead of adding to them.
                            list.clear();
                            // The response carries every period, and type picks the one shown; an
                            // unmatched type leaves the list empty and the total label unchanged.
                            switch (type) {
                                case "today":
                                    // Example: type "week" with a week reward_price of 12.5 sets
                                    // the label to the total prefix followed by 12.5 and lists
                                    // only the week's records.
                                    idTvAllReward.setText("合计：" + rewardListBean.getData().getToday().getReward_price());
                                    list.addAll(rewardListBean.getData().getToday().getList());
                                    break;
                                case "yesterday":
                                    idTvAllReward.setText("合计：" + rewardListBean.getData().getYesterday().getReward_price());
                                    list.addAll(rewardListBean.getData().getYesterday().getList());

                                    break;
                                case "week":
                                    idTvAllReward.setText("合计：" + rewardListBean.getData().getWeek().getReward_price());
                                    list.addAll(rewardListBean.getData().getWeek().getList());

                                    break;
                                case "month":
                                    idTvAllReward.setText("合计：" + rewardListBean.getData().getMonth().getReward_price());
                                    list.addAll(rewardListBean.getData().getMonth().getList());

                                    break;
                                case "year":
                                    idTvAllReward.setText("合计：" + rewardListBean.getData().getYear().getReward_price());
                                    list.addAll(rewardListBean.getData().getYear().getList());

                                    break;
                            }
                            adapter.notifyDataSetChanged();

                        }
                    }

                    @Override
                    public void onError(Exception e) {

                        // The current rows and total stay as they were; only the dialog is closed
                        // and a toast is shown.
                        dismissProgressDialog();
                        showToast("网络异常");
                    }
                });


    }


    private void initAdapter() {
        // Rows of every period are held as TodayBean.ListBean, so this one adapter serves all five
        // periods.
        adapter = new CommonAdapter<RewardListBean.DataBean.TodayBean.ListBean>(mAc, R.layout.award_list_item, list) {
            @Override
            protected void convert(ViewHolder holder, RewardListBean.DataBean.TodayBean.ListBean listBean, int position) {
                // Concatenating with "" turns each field into text, so a null value shows as the
                // word null.
                holder.setText(R.id.id_tv_title, "" + listBean.getReward_type());
                holder.setText(R.id.id_tv_content, "" + listBean.getReward_desc());
                holder.setText(R.id.id_tv_time, "" + listBean.getReward_time());
                holder.setText(R.id.id_tv_price, "" + listBean.getReward_price());

            }

        };
        idRecycler.setLayoutManager(new LinearLayoutManager(mAc));
        idRecycler.setAdapter(adapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null, which is why onResponse checks getView before touching
        // them.
        unbinder.unbind();
    }


}
