/*
 * Shows a paged list of timu entries filtered by a horizontal row of kemu tabs, with
 * pull-to-refresh and load-more. On create it fetches the kemu list, puts a local "all" entry with
 * id 0 in front, and then asks for the first timu page. Tapping a tab, saving a remark, or coming
 * back from UpdatePhotoActivity with RESULT_OK each reloads page 1. The paging state lives in
 * mPage, HasMore and type_id: getAllTimu reads it and the network callbacks update it. Each timu
 * row lays out its answer area by problem_type and has edit and remark actions.
 */
package com.android.xyzn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.android.xyzn.R;
import com.android.xyzn.activity.photo.UpdatePhotoActivity;
import com.android.xyzn.base.BaseActivity;
import com.android.xyzn.bean.AllTimuBean;
import com.android.xyzn.bean.HomeKemuBean;
import com.android.xyzn.constants.Api;
import com.android.xyzn.interfaces.StringInterface;
import com.android.xyzn.net.Glide.GlideUtils;
import com.android.xyzn.net.HttpRequest;
import com.android.xyzn.net.PostProcess;
import com.android.xyzn.utils.TitleBuilder;
import com.android.xyzn.utils.Utils;
import com.android.xyzn.view.dialog.RemarkDialog;
import com.github.fenlaza.view.HorizontalListView;
import com.google.gson.Gson;
import com.liji.imagezoom.util.ImageZoom;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;

public class AllTimuActivity extends BaseActivity implements StringInterface {

    @BindView(R.id.id_listview_kemu)
    HorizontalListView idListviewKemu;
    @BindView(R.id.id_listview_timu)
    RecyclerView idListviewTimu;
    @BindView(R.id.id_bgrefresh)
    BGARefreshLayout idBgrefresh;
    /**
     * Backs kemuAdapter. Index 0 is the entry that initKeMu adds, so list positions match tab
     * positions one to one.
     */
    private ArrayList<HomeKemuBean.DataBean.ListBean> kemuList = new ArrayList<>();
    /**
     * Backs timuAdapter. It is cleared on refresh and appended to on load-more.
     */
    private ArrayList<AllTimuBean.DataBean.ListBean> timuList = new ArrayList<>();
    private CommonAdapter<HomeKemuBean.DataBean.ListBean> kemuAdapter;
    private com.zhy.adapter.recyclerview.CommonAdapter<AllTimuBean.DataBean.ListBean> timuAdapter;
    private Gson gson = new Gson();
    /**
     * Sent as subject_id on every list request. "0" is the same id that initKeMu gives the all
     * entry.
     */
    private String type_id = "0";
    /**
     * The next page to request. It is reset to 1 on refresh and moves forward only after an
     * accepted response, so a failed load-more asks for the same page again.
     */
    private int mPage = 1;
    /**
     * The last isNext value from the server. When false it blocks load-more, but refresh ignores
     * it.
     */
    private boolean HasMore = true;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_timu_layout);
        ButterKnife.bind(this);
        new TitleBuilder(mAc).setTitleText("复习更多").setLeftImage(R.drawable.ic_go_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // Pull-down reloads page 1. For load-more, the boolean from getAllTimu is handed back to
        // the layout, and it is false when there are no more pages.
        initRefreshLayout(idBgrefresh, new BGARefreshLayout.BGARefreshLayoutDelegate() {

            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                getAllTimu(true);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                return getAllTimu(false);
            }
        }, true);
        // The adapters must exist before initKeMu runs, because its callback notifies kemuAdapter
        // and then calls getAllTimu, which notifies timuAdapter.
        initAdapter();
        initClick();
        initKeMu();
    }

    private void initClick() {
        idListviewKemu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clears every tab before marking the tapped one, so only one tab is highlighted.
                // For example, tapping position 2 leaves only kemuList[2] marked as clicked.
                for (int j = 0; j < kemuList.size(); j++) {
                    kemuList.get(j).setIsclick(false);
                }
                kemuList.get(i).setIsclick(true);
                kemuAdapter.notifyDataSetChanged();
                // A new tab changes the filter, so the list reloads from page 1 instead of
                // appending.
                type_id = kemuList.get(i).getId() + "";
                getAllTimu(true);
            }
        });
    }

    private void initAdapter() {
        kemuAdapter = new CommonAdapter<HomeKemuBean.DataBean.ListBean>(mAc, R.layout.item_kemu_listview, kemuList) {
            @Override
            protected void convert(ViewHolder viewHolder, HomeKemuBean.DataBean.ListBean item, int position) {
                TextView view = viewHolder.getView(R.id.id_tv_type);
                view.setText(item.getTitle() + "");
                // The isclick flag picks between the selected and unselected background and text
                // colour.
                if (item.isclick()) {
                    view.setBackgroundResource(R.drawable.shape_kemu_click);
                    view.setTextColor(getResources().getColor(R.color.bg_white));
                } else {
                    view.setBackgroundResource(R.drawable.shape_kemu_no_click);
                    view.setTextColor(getResources().getColor(R.color.kemu_no_click));
                }
            }
        };
        idListviewKemu.setAdapter(kemuAdapter);
        timuAdapter = new com.zhy.adapter.recyclerview.CommonAdapter<AllTimuBean.DataBean.ListBean>(mAc, R.layout.item_home_time_listview2, timuList) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder viewHolder, final AllTimuBean.DataBean.ListBean item, int position) {
                ImageView idImg = viewHolder.getView(R.id.id_img);
                // Image paths from the item are joined to Api.BASE_URL, both for the thumbnail and
                // for the zoomed view.
                GlideUtils.loadImage(mAc, Api.BASE_URL + item.getProblem_image(), idImg);
                idImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageZoom.show(mAc, Api.BASE_URL + item.getProblem_image());
                    }
                });
                View view = viewHolder.getView(R.id.id_layout_beizhu);
                // Rows are recycled, so both branches must set the remark block's visibility. An
                // empty remark hides it.
                if (Utils.isEmpty(item.getProblem_remark())) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    viewHolder.setText(R.id.id_tv_add_beizhu, item.getProblem_remark() + "");
                }
                viewHolder.setText(R.id.id_tv_time, "记录时间：" + item.getCreate_time() + " 本题复习次数：" + item.getReview_num());
                viewHolder.setText(R.id.id_tv_kemu, item.getSubjectSmallStr() + "");
                viewHolder.setText(R.id.id_tv_tixing, item.getProblem_typeStr() + "");
                viewHolder.setText(R.id.id_tv_remark, item.getProblem_desc() + "");
                LinearLayout idLayoutChoice = viewHolder.getView(R.id.id_layout_choice);
                LinearLayout idLayoutJudge = viewHolder.getView(R.id.id_layout_judge);
                TextView idTvAnswer = viewHolder.getView(R.id.id_tv_answer);
                TextView tva = viewHolder.getView(R.id.id_tv_choice_a);
                TextView tvb = viewHolder.getView(R.id.id_tv_choice_b);
                TextView tvc = viewHolder.getView(R.id.id_tv_choice_c);
                TextView tvd = viewHolder.getView(R.id.id_tv_choice_d);
                TextView tve = viewHolder.getView(R.id.id_tv_choice_e);
                TextView tvf = viewHolder.getView(R.id.id_tv_choice_f);
                TextView tvx = viewHolder.getView(R.id.id_tv_judge_x);
                TextView tvy = viewHolder.getView(R.id.id_tv_judge_y);
                // Every answer area is hidden first, so a recycled row never keeps an earlier
                // item's layout. The branches below show only the area that matches problem_type,
                // and an unmatched type shows none.
                idLayoutJudge.setVisibility(View.GONE);
                idLayoutChoice.setVisibility(View.GONE);
                idTvAnswer.setVisibility(View.GONE);
                final ImageView idDaanPhoto = viewHolder.getView(R.id.id_daan_photo);
                idDaanPhoto.setVisibility(View.GONE);
                if ("select".equals(item.getProblem_type())) {
                    idLayoutChoice.setVisibility(View.VISIBLE);
                    // select, judge and textarea read from getProblem_answers(), while text uses
                    // getProblem_answer() directly.
                    Utils.home_Timu_checkbox(mAc, item.getProblem_answers().getSelect(), tva, tvb, tvc, tvd, tve, tvf);
                } else if ("judge".equals(item.getProblem_type())) {
                    idLayoutJudge.setVisibility(View.VISIBLE);
                    Utils.home_Timu_judge(mAc, item.getProblem_answers().getJudge(), tvx, tvy);
                } else if ("textarea".equals(item.getProblem_type())) {
                    idTvAnswer.setVisibility(View.VISIBLE);
                    idTvAnswer.setText("答案:" + item.getProblem_answers().getTextarea());
                    // The answer photo appears only for textarea items whose answers report
                    // have_images.
                    if (item.getProblem_answers().isHave_images()) {
                        idDaanPhoto.setVisibility(View.VISIBLE);
                        GlideUtils.loadImage(mAc, Api.BASE_URL + item.getProblem_answers().getImages(), idDaanPhoto);
                    } else {
                        idDaanPhoto.setVisibility(View.GONE);
                    }
                } else if ("text".equals(item.getProblem_type())) {
                    idTvAnswer.setVisibility(View.VISIBLE);
                    idTvAnswer.setText("答案:" + item.getProblem_answer());
                }
                TextView idTvXiugai = viewHolder.getView(R.id.id_tv_xiugai);
                TextView idTvBeizhu = viewHolder.getView(R.id.id_tv_beizhu);
                // Edit opens UpdatePhotoActivity with request code 102, and onActivityResult
                // reloads the list when it returns RESULT_OK.
                idTvXiugai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mAc, UpdatePhotoActivity.class);
                        intent.putExtra("TIMU_ID", item.getId());
                        startActivityForResult(intent, 102);
                    }
                });
                idTvBeizhu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog gets this activity as its StringInterface, so the dialog's
                        // result comes back through twoString.
                        RemarkDialog dialog = new RemarkDialog(mAc, item.getId(), AllTimuActivity.this);
                        dialog.show();
                    }
                });
            }
        };
        idListviewTimu.setLayoutManager(new LinearLayoutManager(mAc));
        idListviewTimu.setAdapter(timuAdapter);
    }

    private void initKeMu() {
        HttpRequest.postUrl(Api.HOME_KEMU)
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String s) {
                        // If checkCode fails, the tabs stay as they were and no timu request is
                        // sent.
                        boolean b = Utils.checkCode(mAc, s);
                        if (b) {
                            HomeKemuBean bean = gson.fromJson(s, HomeKemuBean.class);
                            kemuList.clear();
                            // The entry with id 0 is put in front and starts out clicked, so the
                            // row opens with it selected, matching the type_id of "0" set below.
                            HomeKemuBean.DataBean.ListBean allBean = new HomeKemuBean.DataBean.ListBean();
                            allBean.setId(0);
                            allBean.setTitle("全部");
                            allBean.setIsclick(true);
                            kemuList.add(allBean);
                            kemuList.addAll(bean.getData().getList());
                            kemuAdapter.notifyDataSetChanged();
                            // The filter is reset to the all entry to match the selection just
                            // made, and page 1 is loaded.
                            type_id = "0";
                            getAllTimu(true);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        showToast("网络异常");
                    }
                });
    }

    /**
     * isRefresh true means refresh: page reset to 1 and the list replaced. False means load-more,
     * appending the next page. When no further page exists it closes the loading footer, shows a
     * toast and returns false.
     */
    private boolean getAllTimu(final boolean isRefresh) {
        // On load-more, mPage already holds the next page from the last accepted response. For
        // example, after a first refresh succeeds mPage is 2, so load-more sends currPage 2 and,
        // if accepted, moves mPage to 3.
        mPage = isRefresh ? 1 : mPage;
        // Refresh always goes through even when HasMore is false, so a new tab or a saved remark
        // can reload a list that had reached its end.
        if (HasMore || isRefresh) {
            HttpRequest.postUrl(Api.ALL_TIMU_LIST)
                    .addParams("currPage", mPage + "")
                    .addParams("subject_id", type_id + "")
                    .execute(new PostProcess.StringCallBack() {
                        @Override
                        public void onResponse(String s) {
                            // The spinner or footer is closed before checkCode runs, so it ends
                            // whether or not the response is accepted.
                            endRefreshOrLoad(isRefresh);
                            boolean b = Utils.checkCode(mAc, s);
                            if (b) {
                                AllTimuBean bean = gson.fromJson(s, AllTimuBean.class);
                                // The list is cleared inside the callback, so the old rows stay on
                                // screen until new data arrives.
                                if (isRefresh) {
                                    timuList.clear();
                                }
                                mPage++;
                                HasMore = bean.getData().isNext();
                                timuList.addAll(bean.getData().getList());
                                timuAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            endRefreshOrLoad(isRefresh);
                            showToast("网络异常");
                        }
                    });
            // Returns true as soon as the request is sent, before its outcome is known.
            return true;
        } else {
            // No request will close the footer in this case, so it is closed here right away.
            idBgrefresh.endLoadingMore();
            showToast("没有更多数据了");
            return false;
        }
    }

    private void endRefreshOrLoad(boolean isRefresh) {
        if (isRefresh) {
            // The field may be null once the binding has been cleared, because unbind sets it to
            // null.
            if (idBgrefresh != null) {
                idBgrefresh.endRefreshing();
            }
        } else {
            if (idBgrefresh != null) {
                idBgrefresh.endLoadingMore();
            }
        }
    }

    @Override
    public void twoString(String id, String remark) {
        showProgressDialog();
        initRemark(id, remark);
    }

    private void initRemark(String id, String remark) {
        HttpRequest.postUrl(Api.TIMU_REMARK)
                .addParams("id", id)
                .addParams("problem_remark", remark)
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String s) {
                        dismissProgressDialog();
                        boolean b = Utils.checkCode(mAc, s);
                        if (b) {
                            // Once the remark is saved, page 1 is reloaded so the row shows the
                            // new text.
                            getAllTimu(true);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        dismissProgressDialog();
                        showToast("网络异常");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 102, the edit screen, triggers a reload. Every other result
        // is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 102:
                    getAllTimu(true);
                    break;
                default:
                    break;
            }
        }
    }
}
