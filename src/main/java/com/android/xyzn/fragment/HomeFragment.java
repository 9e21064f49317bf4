/*
 * Drives a home screen that loads the user, learning statistics, a kemu filter row, a timu list
 * with three tab modes, a news list and a marquee, all through POST requests whose callbacks
 * refill shared ArrayLists and notify their adapters. A user request starts each load. Its
 * response fans out to statistics, kemu and news, and the kemu response then fetches the timu
 * list, which ends a pull refresh. The isRecharge flag, set from the user response, gates most
 * edit and filter actions. A Handler-driven one-second tick counts idle time around paired
 * END_TIME and ADD_TIME requests and shows a dialog after five idle minutes.
 */
package com.android.xyzn.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.android.xyzn.R;
import com.android.xyzn.activity.AllTimuActivity;
import com.android.xyzn.activity.MainActivity;
import com.android.xyzn.activity.login.LoginActivity;
import com.android.xyzn.activity.login.RegisterActivity;
import com.android.xyzn.activity.photo.ImagePagerNewActivity;
import com.android.xyzn.activity.photo.PhotoUploadActivity;
import com.android.xyzn.activity.photo.UpdatePhotoActivity;
import com.android.xyzn.activity.web.WebActivity;
import com.android.xyzn.base.BaseApplication;
import com.android.xyzn.base.BaseFragment;
import com.android.xyzn.bean.CodeMsgBean;
import com.android.xyzn.bean.HomeKemuBean;
import com.android.xyzn.bean.HomeTimuListBean;
import com.android.xyzn.bean.LearnStatisticsBean;
import com.android.xyzn.bean.MessageBean;
import com.android.xyzn.bean.UserBean;
import com.android.xyzn.bean.ZixunListBean;
import com.android.xyzn.constants.Api;
import com.android.xyzn.interfaces.EmptyInterface;
import com.android.xyzn.interfaces.StringInterface;
import com.android.xyzn.net.Glide.GlideUtils;
import com.android.xyzn.net.HttpRequest;
import com.android.xyzn.net.PostProcess;
import com.android.xyzn.utils.Utils;
import com.android.xyzn.utils.marquee.SimpleMF;
import com.android.xyzn.utils.marquee.SimpleMarqueeView;
import com.android.xyzn.utils.marquee.util.OnItemClickListener;
import com.android.xyzn.view.dialog.NoTimeDialog;
import com.android.xyzn.view.dialog.RemarkDialog;
import com.android.xyzn.view.views.SelfListView;
import com.classic.common.MultipleStatusView;
import com.github.fenlaza.util.PreferencesUtils;
import com.github.fenlaza.view.HorizontalListView;
import com.google.gson.Gson;
import com.liji.imagezoom.util.ImageZoom;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;

/**
 * This instance is passed to NoTimeDialog at the idle limit and to RemarkDialog for a remark. It
 * implements these two interfaces through empty(), which restarts idle timing, and twoString(),
 * which saves a remark.
 */
public class HomeFragment extends BaseFragment implements EmptyInterface, StringInterface {

    @BindView(R.id.content_view)
    BGARefreshLayout contentView;
    Unbinder unbinder;


    @Override
    public int getContentViewId() {
        return R.layout.home_fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding runs on the root returned by the base class, so the bound fields are usable only
        // from here until onDestroyView unbinds them.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        // A pull starts a full reload through getUser. The indicator is stopped later, in
        // getAllTimu or in getUser's error path, not in this delegate.
        initRefreshLayout(contentView, new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                getUser();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false declines load-more, so the layout serves only pull-to-refresh
                // here.
                return false;
            }
        }, false);
        return rootView;
    }

    /**
     * Resets the screen to the given tab. Setting isFirst re-enables the idle tick and the session
     * calls in onStop and onResume. selectTimuType switches the tab and, for one of the three
     * known values, fetches the timu list. initStartEnd closes and reopens the server time
     * session, and getUser reloads everything, reaching getAllTimu again through initKeMu with
     * type_id reset to "0".
     */
    public void refresh(String timu_type) {
        isFirst = true;
        this.timuType = timu_type;
        selectTimuType();
        initStartEnd();
        getUser();

    }

    /**
     * Clearing isFirst makes the tick runnable neither count nor repost, so the chain stops at its
     * next run, and onStop and onResume skip their session calls; initEnd then closes the server
     * session.
     */
    public void end() {
        isFirst = false;
        initEnd();
    }


    /**
     * Shared by the callbacks that parse responses; initPaomadeng builds its own local instance
     * instead.
     */
    Gson gson = new Gson();
    @BindView(R.id.id_listview_kemu)
    HorizontalListView idListviewKemu;
    @BindView(R.id.id_listview_news)
    SelfListView idListviewNews;
    @BindView(R.id.id_layout_login)
    LinearLayout idLayoutLogin;
    @BindView(R.id.id_tv_jiti_num)
    TextView idTvJitiNum;
    @BindView(R.id.id_tv_daijie_num)
    TextView idTvDaijieNum;
    @BindView(R.id.id_listview_timu)
    SelfListView idListviewTimu;
    @BindView(R.id.id_tv_all_fuxi)
    TextView idTvAllFuxi;
    @BindView(R.id.id_fuxi_1)
    TextView idFuxi1;
    @BindView(R.id.id_xuexi_1)
    TextView idXuexi1;
    @BindView(R.id.id_jilu_1)
    TextView idJilu1;
    @BindView(R.id.id_jiejue_1)
    TextView idJiejue1;
    @BindView(R.id.id_jiangli_1)
    TextView idJiangli1;
    @BindView(R.id.id_layout_course)
    LinearLayout idLayoutCourse;
    @BindView(R.id.id_marqueeView)
    SimpleMarqueeView idMarqueeView;

    @BindView(R.id.id_fuxi_2)
    TextView idFuxi2;
    @BindView(R.id.id_xuexi_2)
    TextView idXuexi2;
    @BindView(R.id.id_jilu_2)
    TextView idJilu2;
    @BindView(R.id.id_jiejue_2)
    TextView idJiejue2;
    @BindView(R.id.id_jiangli_2)
    TextView idJiangli2;
    @BindView(R.id.id_tv_no_login)
    TextView idTvNoLogin;

    @BindView(R.id.id_img_photo)
    ImageView idImgPhoto;
    @BindView(R.id.id_view1)
    View idView1;
    @BindView(R.id.id_view2)
    View idView2;
    @BindView(R.id.id_view3)
    View idView3;
    @BindView(R.id.id_layout_fuxi)
    LinearLayout idLayoutFuxi;
    @BindView(R.id.id_layout_jiti)
    LinearLayout idLayoutJiti;
    @BindView(R.id.id_layout_daijie)
    LinearLayout idLayoutDaijie;
    @BindView(R.id.id_tv_fuxi)
    TextView idTvFuxi;
    @BindView(R.id.id_tv_jiti)
    TextView idTvJiti;
    @BindView(R.id.id_tv_daijie)
    TextView idTvDaijie;
    @BindView(R.id.id_tv_anli)
    TextView idTvAnli;
    @BindView(R.id.id_tv_zixun)
    TextView idTvZixun;
    @BindView(R.id.id_tv_guli)
    TextView idTvGuli;
    @BindView(R.id.id_view_anli)
    View idViewAnli;
    @BindView(R.id.id_view_zixun)
    View idViewZixun;
    @BindView(R.id.id_view_guli)
    View idViewGuli;
    @BindView(R.id.id_layout_today)
    LinearLayout idLayoutToday;
    @BindView(R.id.id_layout_week)
    LinearLayout idLayoutWeek;
    @BindView(R.id.id_scroll)
    ScrollView idScroll;
    @BindView(R.id.id_all_layout)
    LinearLayout idAllLayout;
    @BindView(R.id.id_fuxi_all_layout)
    TextView idFuxiAllLayout;
    @BindView(R.id.id_fuxi_all_layout2)
    TextView idFuxiAllLayout2;
    @BindView(R.id.id_fuxi_all_layout3)
    TextView idFuxiAllLayout3;
    @BindView(R.id.id_tv_course)
    TextView idTvCourse;
    @BindView(R.id.id_tv_course2)
    TextView idTvCourse2;
    @BindView(R.id.id_tv_course3)
    TextView idTvCourse3;
    @BindView(R.id.id_multipleStatusView)
    MultipleStatusView idMultipleStatusView;
    /**
     * Last parsed user response, read by initUser and also stored on BaseApplication.userInfo.
     */
    private UserBean userBean;
    private LearnStatisticsBean learnStatisticsBean;
    /**
     * Starts true, so edit and filter actions pass until the first user response. initUser then
     * sets it true only for a logged-in user whose is_overdue flag is false.
     */
    private boolean isRecharge = true;
    /**
     * Decides whether tapping the photo image opens the login screen or the upload flow.
     */
    private boolean islogin = false;
    /**
     * Backing list of kemuAdapter. It is filled in place by clear and addAll, so the adapter keeps
     * the same instance; the same holds for timuList and zixunList.
     */
    private ArrayList<HomeKemuBean.DataBean.ListBean> kemuList = new ArrayList<>();
    private HomeKemuBean homeKemuBean;
    private CommonAdapter<HomeKemuBean.DataBean.ListBean> kemuAdapter;
    /**
     * Current tab, one of start_fuxi, today_fuxi or daijie_fuxi when set by this class, although
     * refresh stores any string. It is sent as the type of the timu list request and read by the
     * row adapter to pick buttons.
     */
    private String timuType = "start_fuxi";
    private CommonAdapter<HomeTimuListBean.DataBean.ListBean> timuAdapter;
    private HomeTimuListBean homeTimuListBean;
    /**
     * News tab, one of case, news or encourage, sent as type by getNews.
     */
    private String newType = "case";
    /**
     * Id of the selected kemu entry, sent as subject_id; "0" matches the entry that initKeMu
     * inserts first.
     */
    private String type_id="0";
    private ArrayList<HomeTimuListBean.DataBean.ListBean> timuList = new ArrayList<>();
    private CommonAdapter<ZixunListBean.DataBean.ListBean> zixunAdapter;
    private ArrayList<ZixunListBean.DataBean.ListBean> zixunList = new ArrayList<>();
    private ZixunListBean zixunListBean;
    /**
     * Gates the idle tick and the session calls in onStop and onResume; refresh sets it and end
     * clears it.
     */
    private boolean isFirst = true;

    /**
     * Items behind the marquee. lists holds their titles in the same order, so one marquee
     * position indexes both lists.
     */
    private ArrayList<ZixunListBean.DataBean.ListBean> paomadengList = new ArrayList<>();
    ArrayList<String> lists = new ArrayList<>();
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading stays visible until initUser shows content or getUser's error path shows the
        // error view. Retry repeats the user request, which drives the rest of the reload.
        idMultipleStatusView.showLoading();
        idMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idMultipleStatusView.showLoading();
                getUser();
            }
        });
        // The stored token is copied into the shared field before any request below is sent. If
        // the stored value were null, the concatenation would store the text null rather than a
        // null reference.
        BaseApplication.login_token = "" + PreferencesUtils.getString(mAc, "MY_TOKEN_CONTENT");
        // 添加删除时间
        initStartEnd();
        // Starts the idle tick chain; each run reposts itself one second later while isFirst is
        // true and isPause is false.
        mhandle.postDelayed(timeRunable, 1000);
        // Adapters must exist before any request is sent, because every success callback calls
        // notifyDataSetChanged on them.
        initAdapter();
        initMessage();
        initPaomadeng();
        getUser();
        initClick();
        // Keeps the two list views inside the ScrollView from taking focus.
        idListviewNews.setFocusable(false);
        idListviewTimu.setFocusable(false);
    }
    /**
     * Replaces zixunList with the list for the current newType. On a failed code check or a
     * network error the previous items stay on screen.
     */
    private void getNews() {
        HttpRequest.postUrl(Api.HOME_ZIXUN_LIST)
                .addParams("type", newType)
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String response) {
                        boolean code = Utils.checkCode(mAc, response);
                        if (code) {
                            zixunListBean = gson.fromJson(response, ZixunListBean.class);
                            zixunList.clear();
                            zixunList.addAll(zixunListBean.getData().getList());
                            zixunAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
    }
    // 单题复习
    private void one_view(String timu_id) {
        // Asks the server to mark one timu reviewed. On success, every loaded item with that id
        // has can_review cleared, so its row redraws with the reviewed badge.
        HttpRequest.postUrl(Api.INDEX_ONE_REVIEW)
                .addParams("id", timu_id)
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String response) {
                        boolean code = Utils.checkCode(mAc, response);
                        if (code) {
                            for (int i = 0; i < timuList.size(); i++) {
                                HomeTimuListBean.DataBean.ListBean dataBean = timuList.get(i);
                                if (dataBean.getId().equals(timu_id)) {
                                    dataBean.setCan_review(false);
                                }
                            }
                            timuAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    // 全部复习
    private void all_view() {
        // After the server accepts a review of everything, each loaded item is set reviewable
        // again locally. Nothing is refetched, so only rows already in timuList change.
        HttpRequest.postUrl(Api.INDEX_ALL_REVIEW)
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String response) {
                        boolean code = Utils.checkCode(mAc, response);
                        if (code) {
                            for (int i = 0; i < timuList.size(); i++) {
                                HomeTimuListBean.DataBean.ListBean dataBean = timuList.get(i);
                                dataBean.setCan_review(true);
                            }
                            showToast("全部复习成功");
                            timuAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    private void initAdapter() {
        // Rows are drawn from each item's isclick flag, so the selection lives in the data and
        // survives view recycling; the item click handler in initClick keeps exactly one flag set.
        kemuAdapter = new CommonAdapter<HomeKemuBean.DataBean.ListBean>(mAc, R.layout.item_kemu_listview, kemuList) {
            @Override
            protected void convert(ViewHolder viewHolder, HomeKemuBean.DataBean.ListBean item, int position) {
                TextView id_tv_type = viewHolder.getView(R.id.id_tv_type);
                id_tv_type.setText("" + item.getTitle());
                if (item.isclick()) {
                    id_tv_type.setBackgroundResource(R.drawable.shape_kemu_click);
                    id_tv_type.setTextColor(getResources().getColor(R.color.bg_white));
                } else {
                    id_tv_type.setBackgroundResource(R.drawable.shape_kemu_no_click);
                    id_tv_type.setTextColor(getResources().getColor(R.color.kemu_no_click));
                }
            }
        };
        idListviewKemu.setAdapter(kemuAdapter);

        // Each row is reset and redrawn from its item because the list view recycles row views.
        // The buttons depend on timuType and the answer block on problem_type.
        timuAdapter = new CommonAdapter<HomeTimuListBean.DataBean.ListBean>(mAc, R.layout.item_home_time_listview, timuList) {
            @Override
            protected void convert(final ViewHolder viewHolder, final HomeTimuListBean.DataBean.ListBean item, int position) {
                ImageView idImg = viewHolder.getView(R.id.id_img);
                // problem_image is a path, joined to BASE_URL for both the thumbnail and the
                // pager.
                GlideUtils.loadImage(mAc, Api.BASE_URL + item.getProblem_image(), idImg);
                idImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens the image pager with request code 1001; an OK result carries
                        // TIMU_ID back, and onActivityResult marks that item reviewed. The
                        // interval comes from homeTimuListBean, the latest list response, which is
                        // set whenever rows exist.
                        Intent intent = new Intent(mAc, ImagePagerNewActivity.class);
                        intent.putExtra("IMAGE_URL", Api.BASE_URL + item.getProblem_image());
                        intent.putExtra("TIMU_ID", "" + item.getId());
                        intent.putExtra("TIMU_TIME", homeTimuListBean.getData().getOne_review_interval_time());
                        intent.putExtra("STATR_TYPE", "" + timuType);
                        intent.putExtra("IS_FUXI", item.isCan_review());
                        startActivityForResult(intent, 1001);
                    }
                });
                // Both branches set visibility, so a recycled row never keeps an earlier item's
                // remark showing; an empty problem_remark hides the block.
                View id_layout_beizhu = viewHolder.getView(R.id.id_layout_beizhu);

                if (Utils.isEmpty(item.getProblem_remark())) {
                    id_layout_beizhu.setVisibility(View.GONE);
                } else {
                    id_layout_beizhu.setVisibility(View.VISIBLE);
                    viewHolder.setText(R.id.id_tv_add_beizhu, "" + item.getProblem_remark());
                }
                viewHolder.setText(R.id.id_tv_time, "记录时间：" + item.getCreate_time() + " 本题复习次数：" + item.getReview_num());
                viewHolder.setText(R.id.id_tv_kemu, "" + item.getSubjectSmallStr());
                viewHolder.setText(R.id.id_tv_tixing, "" + item.getProblem_typeStr());
                viewHolder.setText(R.id.id_tv_remark, "" + item.getProblem_desc());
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
                // All three answer views are hidden first. Only the branch matching problem_type
                // below turns one back on, and in daijie_fuxi none is shown.
                idLayoutJudge.setVisibility(View.GONE);
                idLayoutChoice.setVisibility(View.GONE);
                idTvAnswer.setVisibility(View.GONE);

                TextView id_tv_fuxi = viewHolder.getView(R.id.id_tv_fuxi);
                TextView id_tv_xiugai = viewHolder.getView(R.id.id_tv_xiugai);
                TextView id_tv_dati = viewHolder.getView(R.id.id_tv_dati);
                TextView idTvbeizhu = viewHolder.getView(R.id.id_tv_beizhu);
                // Edit and dati both open UpdatePhotoActivity with code 102, whose OK result
                // refetches the timu list; an expired account gets the recharge toast instead.
                id_tv_xiugai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isRecharge) {
                            Intent intent = new Intent(mAc, UpdatePhotoActivity.class);
                            intent.putExtra("TIMU_ID", item.getId());
                            startActivityForResult(intent, 102);
                        } else {
                            GotoRecharge();
                        }
                    }
                });

                id_tv_dati.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isRecharge) {
                            Intent intent = new Intent(mAc, UpdatePhotoActivity.class);
                            intent.putExtra("TIMU_ID", item.getId());
                            startActivityForResult(intent, 102);
                        } else {
                            GotoRecharge();
                        }
                    }
                });
                // The dialog receives this fragment as its StringInterface; twoString then shows
                // progress and posts the remark.
                idTvbeizhu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isRecharge) {
                            RemarkDialog remarkDialog = new RemarkDialog(mAc, item.getId(), HomeFragment.this);
                            remarkDialog.show();
                        } else {
                            GotoRecharge();
                        }
                    }
                });

                // Button sets by tab: daijie_fuxi shows only dati, start_fuxi shows edit plus the
                // review badge, and today_fuxi shows edit only. Remark is shown in every tab
                // except daijie_fuxi.
                if (timuType.equals("daijie_fuxi")) {
                    id_tv_dati.setVisibility(View.VISIBLE);
                    id_tv_xiugai.setVisibility(View.GONE);
                    id_tv_fuxi.setVisibility(View.GONE);
                    idTvbeizhu.setVisibility(View.GONE);
                } else {
                    idTvbeizhu.setVisibility(View.VISIBLE);
                    if (timuType.equals("start_fuxi")) {
                        id_tv_dati.setVisibility(View.GONE);
                        id_tv_xiugai.setVisibility(View.VISIBLE);
                        id_tv_fuxi.setVisibility(View.VISIBLE);
                        // can_review picks the badge text and background. one_view and the 1001
                        // result clear it, and all_view sets it.
                        if (item.isCan_review()) {
                            id_tv_fuxi.setText("点击图片复习");
                            id_tv_fuxi.setBackgroundResource(R.drawable.shape_timu_fuxi);
                        } else {
                            id_tv_fuxi.setText("已复习");
                            id_tv_fuxi.setBackgroundResource(R.drawable.shape_already_timu_fuxi);
                        }
                    } else if (timuType.equals("today_fuxi")) {
                        id_tv_dati.setVisibility(View.GONE);
                        id_tv_xiugai.setVisibility(View.VISIBLE);
                        id_tv_fuxi.setVisibility(View.GONE);
                    }

                    ImageView idDaanPhoto = viewHolder.getView(R.id.id_daan_photo);
                    idDaanPhoto.setVisibility(View.GONE);
                    // Each literal is compared first, so a null problem_type matches no branch and
                    // leaves the answer area hidden.
                    if ("select".equals(item.getProblem_type())) {
                        idLayoutChoice.setVisibility(View.VISIBLE);
                        Utils.home_Timu_checkbox(mAc, item.getProblem_answers().getSelect(), tva, tvb, tvc, tvd, tve, tvf);

                    } else if ("judge".equals(item.getProblem_type())) {
                        idLayoutJudge.setVisibility(View.VISIBLE);
                        Utils.home_Timu_judge(mAc, item.getProblem_answers().getJudge(), tvx, tvy);
                    } else if ("textarea".equals(item.getProblem_type())) {
                        idTvAnswer.setVisibility(View.VISIBLE);
                        idTvAnswer.setText("答案:" + item.getProblem_answers().getTextarea());
                        // Only textarea answers can carry an image; have_images decides whether it
                        // is loaded and made zoomable on tap.
                        if (item.getProblem_answers().isHave_images()) {
                            idDaanPhoto.setVisibility(View.VISIBLE);
                            GlideUtils.loadImage(mAc, Api.BASE_URL + item.getProblem_answers().getImages(), idDaanPhoto);
                            idDaanPhoto.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ImageZoom.show(mAc, Api.BASE_URL + item.getProblem_answers().getImages());
                                }
                            });
                        } else {
                            idDaanPhoto.setVisibility(View.GONE);
                        }

                    } else if ("text".equals(item.getProblem_type())) {
                        idTvAnswer.setVisibility(View.VISIBLE);
                        idTvAnswer.setText("答案:" + item.getProblem_answer());
                    }
                }

            }

        };
        idListviewTimu.setAdapter(timuAdapter);

        // The status view is hidden in every row, and a missing title image falls back to the
        // drawable given as the last argument.
        zixunAdapter = new CommonAdapter<ZixunListBean.DataBean.ListBean>(mAc, R.layout.anli_list_item_layout, zixunList) {
            @Override
            protected void convert(ViewHolder holder, final ZixunListBean.DataBean.ListBean listBean, int position) {
                holder.getView(R.id.id_tv_status).setVisibility(View.GONE);
                ImageView idImg = holder.getView(R.id.id_img);
                GlideUtils.loadImage(mAc, Api.BASE_URL + listBean.getTitle_img(), idImg, R.drawable.ic_zixun_img);

                holder.setText(R.id.id_tv_1, "" + listBean.getTitle());
                holder.setText(R.id.id_tv_2, "" + listBean.getSub_title());
                holder.getView(R.id.id_layout_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The article page gets the login token in its query string; the marquee
                        // link built in pmd_view does not.
                        WebActivity.actionStart(mAc, Api.BASE_URL + "student.php/news/newsinfo.html?news_id=" + listBean.getId() + "&login_token=" + BaseApplication.getToken());

                    }
                });
            }
        };
        idListviewNews.setAdapter(zixunAdapter);
    }

    /**
     * Rebuilds the kemu row with an added first entry, id 0 and already selected, ahead of the
     * server list. It then resets type_id to "0" to match that entry and fetches the timu list, so
     * each reload through getUser drops an earlier kemu selection.
     */
    private void initKeMu() {
        HttpRequest.postUrl(Api.HOME_KEMU)
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String response) {
                        boolean code = Utils.checkCode(mAc, response);
                        if (code) {
                            homeKemuBean = gson.fromJson(response, HomeKemuBean.class);
                            kemuList.clear();
                            // Built locally rather than parsed, so the first entry is present even
                            // when the server list is empty.
                            HomeKemuBean.DataBean.ListBean qb = new HomeKemuBean.DataBean.ListBean();
                            qb.setId(0);
                            qb.setTitle("全部");
                            qb.setIsclick(true);
                            kemuList.add(qb);
                            kemuList.addAll(homeKemuBean.getData().getList());
                            kemuAdapter.notifyDataSetChanged();
                            type_id="0";
                            getAllTimu();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
    }

    /**
     * Sends the current type_id and timuType. Each success replaces timuList as a whole, so when
     * calls overlap, the one answered last decides what is shown.
     */
    private void getAllTimu() {
        HttpRequest.postUrl(Api.HOME_TIMU_LIST)
                .addParams("subject_id", type_id)
                .addParams("type", timuType)
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String response) {
                        // contentView is a bound view and ButterKnife's unbind in onDestroyView
                        // sets it to null. A response arriving after that has no view to fill.
                        if (contentView == null) {
                            return;
                        }
                        // The indicator ends before the code check, so a rejected response still
                        // stops the pull refresh.
                        contentView.endRefreshing();
                        boolean code = Utils.checkCode(mAc, response);
                        if (code) {
                            homeTimuListBean = gson.fromJson(response, HomeTimuListBean.class);
                            timuList.clear();
                            timuList.addAll(homeTimuListBean.getData().getList());
                            timuAdapter.notifyDataSetChanged();
                            // The header counts come from the same response as the list.
                            initTimuView();

                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (contentView != null) {
                            contentView.endRefreshing();
                        }
                    }
                });
    }

    /**
     * Only today_fuxi and daijie_fuxi have a count line. start_fuxi sets nothing, and any other
     * value matches no case.
     */
    private void initTimuView() {
        switch (timuType) {
            case "start_fuxi":

                break;

            case "today_fuxi":
                idTvJitiNum.setText("今天记录" + homeTimuListBean.getData().getProblem_created_num() + "道题，已解决" + homeTimuListBean.getData().getProblem_finish_num() + "道题");
                break;

            case "daijie_fuxi":
                idTvDaijieNum.setText("待解" + homeTimuListBean.getData().getProblem_num() + "道题目");
                break;
        }
    }

    /**
     * Asks for both periods in one call through indexed type[] parameters; the response fills the
     * today and week blocks.
     */
    private void getLearn() {
        Log.e(TAG, "getLearn");
        HttpRequest.postUrl(Api.LEARN_STATISTY)
                .addParams("type[0]", "today")
                .addParams("type[1]", "week")
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String response) {
                        if (contentView == null) {
                            return;
                        }
                        boolean code = Utils.checkCode(mAc, response);
                        if (code) {
                            learnStatisticsBean = gson.fromJson(response, LearnStatisticsBean.class);
                            initLearnInfo();
                        }
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    private void initLearnInfo() {
        // Both periods share the TodayBean type. A null period hides its block instead of leaving
        // older numbers visible.
        LearnStatisticsBean.DataBean.TodayBean week = learnStatisticsBean.getData().getWeek();
        LearnStatisticsBean.DataBean.TodayBean today = learnStatisticsBean.getData().getToday();

        if (today != null) {
            idJilu1.setText("" + today.getJilutimu_num());
            idJiejue1.setText("" + today.getJiejuetimu_num());
            idFuxi1.setText("" + today.getFuxi_num());
            idXuexi1.setText("" + today.getXueshi_time());
            idJiangli1.setText("" + today.getReward_price());
            idLayoutToday.setVisibility(View.VISIBLE);
        } else {
            idLayoutToday.setVisibility(View.GONE);
        }
        if (week != null) {
            idJilu2.setText("" + week.getJilutimu_num());
            idJiejue2.setText("" + week.getJiejuetimu_num());
            idFuxi2.setText("" + week.getFuxi_num());
            idXuexi2.setText("" + week.getXueshi_time());
            idJiangli2.setText("" + week.getReward_price());
            idLayoutWeek.setVisibility(View.VISIBLE);
        } else {
            idLayoutWeek.setVisibility(View.GONE);
        }
    }

    private void initClick() {
        idListviewTimu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                int localheight = 0;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        localheight = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int sY = (int) event.getY();
                        int scrollY = idScroll.getScrollY();//滚动的位置
                        int height = idScroll.getHeight();
                        int childHeight = idScroll.getChildAt(0).getMeasuredHeight();
                        if (scrollY == 0) {
                            if (localheight - sY > 10) {
                                idScroll.requestDisallowInterceptTouchEvent(false);
                            } else {
                                idScroll.requestDisallowInterceptTouchEvent(true);
                            }
                        } else {
                            idScroll.requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                }
                return false;
            }
        });

        // The course block and the three course labels all ask MainActivity to switch to fragment
        // 2, passing the current tab. Because of the cast, this fragment has to be hosted by
        // MainActivity.
        idLayoutCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).selecterFragment(2, timuType);
            }
        });

        // Touches on the scroll view, the outer layout and the timu list reset the idle count and
        // clear isPause. Each returns false so normal touch handling continues. Clearing isPause
        // posts no tick; it only lets a tick that is still scheduled keep rescheduling.
        idScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                currentSecond = 0;
                isPause = false;
                return false;
            }
        });
        idAllLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                currentSecond = 0;
                isPause = false;
                return false;
            }
        });
        idListviewTimu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                currentSecond = 0;
                isPause = false;
                return false;
            }
        });
        idTvNoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 101 is shared with the login screen opened from the photo image; either OK
                // result reloads the whole screen.
                startActivityForResult(new Intent(mAc, RegisterActivity.class), 101);
            }
        });
        idListviewKemu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag, then sets the tapped one, so exactly one entry is highlighted
                // and its id becomes type_id. For example, tapping an entry with id 7 sends
                // subject_id "7", while the first entry sends "0".
                if (isRecharge) {
                    for (int i = 0; i < kemuList.size(); i++) {
                        HomeKemuBean.DataBean.ListBean listBean = kemuList.get(i);
                        listBean.setIsclick(false);
                    }
                    kemuList.get(position).setIsclick(true);
                    kemuAdapter.notifyDataSetChanged();
                    type_id="" + kemuList.get(position).getId();
                    getAllTimu();
                } else {
                    GotoRecharge();
                }

            }
        });
        // Each tab acts only when it differs from the current one, so tapping the active tab sends
        // nothing. The indicator, the header layout and timuType change before the fetch, since
        // rows read timuType when they redraw.
        idTvFuxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecharge) {
                    if (!"start_fuxi".equals(timuType)) {
                        idView1.setVisibility(View.VISIBLE);
                        idView2.setVisibility(View.GONE);
                        idView3.setVisibility(View.GONE);
                        timuType = "start_fuxi";
                        idLayoutFuxi.setVisibility(View.VISIBLE);
                        idLayoutJiti.setVisibility(View.GONE);
                        idLayoutDaijie.setVisibility(View.GONE);
                        getAllTimu();
                    }
                } else {
                    GotoRecharge();
                }
            }
        });
        idTvJiti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecharge) {
                    if (!"today_fuxi".equals(timuType)) {
                        idView1.setVisibility(View.GONE);
                        idView2.setVisibility(View.VISIBLE);
                        idView3.setVisibility(View.GONE);
                        idLayoutFuxi.setVisibility(View.GONE);
                        idLayoutJiti.setVisibility(View.VISIBLE);
                        idLayoutDaijie.setVisibility(View.GONE);
                        timuType = "today_fuxi";
                        getAllTimu();
                    }
                } else {
                    GotoRecharge();
                }
            }
        });
        idTvDaijie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecharge) {
                    if (!"daijie_fuxi".equals(timuType)) {
                        idView1.setVisibility(View.GONE);
                        idView2.setVisibility(View.GONE);
                        idView3.setVisibility(View.VISIBLE);
                        timuType = "daijie_fuxi";
                        idLayoutFuxi.setVisibility(View.GONE);
                        idLayoutJiti.setVisibility(View.GONE);
                        idLayoutDaijie.setVisibility(View.VISIBLE);
                        getAllTimu();
                    }
                } else {
                    GotoRecharge();
                }
            }
        });
        // The news tabs follow the same pattern with newType and the underline views. They are not
        // gated by isRecharge.
        idTvAnli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"case".equals(newType)) {
                    newType = "case";
                    idViewAnli.setVisibility(View.VISIBLE);
                    idViewZixun.setVisibility(View.GONE);
                    idViewGuli.setVisibility(View.GONE);
                    getNews();
                }
            }
        });
        idTvZixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"news".equals(newType)) {
                    newType = "news";
                    idViewAnli.setVisibility(View.GONE);
                    idViewZixun.setVisibility(View.VISIBLE);
                    idViewGuli.setVisibility(View.GONE);
                    getNews();
                }
            }
        });
        idTvGuli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"encourage".equals(newType)) {
                    newType = "encourage";
                    idViewAnli.setVisibility(View.GONE);
                    idViewZixun.setVisibility(View.GONE);
                    idViewGuli.setVisibility(View.VISIBLE);
                    getNews();
                }
            }
        });

        // Logged out opens LoginActivity with 101. Logged in but expired gets the toast. Otherwise
        // PhotoUploadActivity opens with 103, whose OK result refetches the list.
        idImgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (islogin) {
                    if (isRecharge) {
                        startActivityForResult(new Intent(mAc, PhotoUploadActivity.class), 103);
                    } else {
                        GotoRecharge();
                    }
                } else {
                    startActivityForResult(new Intent(mAc, LoginActivity.class), 101);
                }
            }
        });
        idTvAllFuxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecharge) {
                    all_view();
                } else {
                    GotoRecharge();
                }
            }
        });

        // All three review-all labels open AllTimuActivity, with no isRecharge check.
        idFuxiAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent2Activity(AllTimuActivity.class);
            }
        });
        idFuxiAllLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent2Activity(AllTimuActivity.class);
            }
        });
        idFuxiAllLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent2Activity(AllTimuActivity.class);
            }
        });
        idTvCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).selecterFragment(2, timuType);
            }
        });
        idTvCourse2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).selecterFragment(2, timuType);
            }
        });
        idTvCourse3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).selecterFragment(2, timuType);
            }
        });
    }

    /**
     * Any timuType other than the three tabs leaves the tabs, the header layouts and the list as
     * they are.
     */
    private void selectTimuType() {
        if ("start_fuxi".equals(timuType)) {
            idView1.setVisibility(View.VISIBLE);
            idView2.setVisibility(View.GONE);
            idView3.setVisibility(View.GONE);
            idLayoutFuxi.setVisibility(View.VISIBLE);
            idLayoutJiti.setVisibility(View.GONE);
            idLayoutDaijie.setVisibility(View.GONE);
            getAllTimu();

        } else if ("today_fuxi".equals(timuType)) {
            idView1.setVisibility(View.GONE);
            idView2.setVisibility(View.VISIBLE);
            idView3.setVisibility(View.GONE);
            idLayoutFuxi.setVisibility(View.GONE);
            idLayoutJiti.setVisibility(View.VISIBLE);
            idLayoutDaijie.setVisibility(View.GONE);
            getAllTimu();

        } else if ("daijie_fuxi".equals(timuType)) {
            idView1.setVisibility(View.GONE);
            idView2.setVisibility(View.GONE);
            idView3.setVisibility(View.VISIBLE);
            idLayoutFuxi.setVisibility(View.GONE);
            idLayoutJiti.setVisibility(View.GONE);
            idLayoutDaijie.setVisibility(View.VISIBLE);
            getAllTimu();


        }
    }

    /**
     * Shared response whenever isRecharge is false: a toast only, with no navigation.
     */
    private void GotoRecharge() {
        showToast("已过期,请到家长端充值");

    }

    /**
     * isRecharge is cleared first, so a null or logged-out user leaves it false, and only a
     * logged-in user with is_overdue false sets it back. islogin is copied only when userBean is
     * not null and otherwise keeps its previous value.
     */
    private void initUser() {
        isRecharge = false;
        if (userBean != null) {
            UserBean.DataBean data = userBean.getData();
            islogin = data.isIsLogin();
            if (data.isIsLogin()) {
                idLayoutLogin.setVisibility(View.VISIBLE);
                idTvNoLogin.setVisibility(View.GONE);
                isRecharge = !userBean.getData().isIs_overdue();

            } else {
                idLayoutLogin.setVisibility(View.GONE);
                idTvNoLogin.setVisibility(View.VISIBLE);

            }
        } else {
            idLayoutLogin.setVisibility(View.GONE);
            idTvNoLogin.setVisibility(View.VISIBLE);

        }
        // The status view shows its content only here, after a user response that passes the code
        // check; a failed user request shows its error instead.
        idMultipleStatusView.showContent();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled child screen changes nothing here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // After login the screen reloads fully: reminder check, the current tab's list, a
                // new server time session and the user data with everything it triggers.
                case 101://登陆
                    idMultipleStatusView.showLoading();
                    initMessage();
                    selectTimuType();
                    initStartEnd();
                    getUser();
                    break;
                case 102:
                    getAllTimu();
                    break;
                case 103:
                    getAllTimu();
                    break;
                case 104:
                    getUser();
                    break;
                // Mirrors one_view without a request: the TIMU_ID returned by the pager marks
                // matching items reviewed.
                case 1001:
                    String timu_id = data.getStringExtra("TIMU_ID");
                    for (int i = 0; i < timuList.size(); i++) {
                        HomeTimuListBean.DataBean.ListBean dataBean = timuList.get(i);
                        if (dataBean.getId().equals(timu_id)) {
                            dataBean.setCan_review(false);
                        }
                    }
                    timuAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    //获取消息提示框，是否需要
    private void initMessage() {
        // Shows NoTimeDialog with the remind text only when the server flags a reminder and the
        // text is non-empty. The dialog gets null as its listener, unlike the idle dialog, which
        // gets this fragment.
        HttpRequest.postUrl(Api.REWARD_LIST)
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String response) {
                        if (contentView == null) {
                            return;
                        }
                        boolean code = Utils.checkCode(mAc, response);
                        if (code) {
                            MessageBean messageBean = gson.fromJson(response, MessageBean.class);
                            if (messageBean.getData().isIs_remind() && !Utils.isEmpty(messageBean.getData().getRemind_content())) {
                                NoTimeDialog dialog = new NoTimeDialog(mAc, messageBean.getData().getRemind_content(), null);
                                dialog.show();
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
    }

    // 获取学生信息
    public void getUser() {
        // Statistics, kemu and news load whether or not the user code check passes; only a passing
        // check updates userBean and the gating flags through initUser.
        HttpRequest.postUrl(Api.USER_INFO)
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String response) {
                        if (contentView == null) {
                            return;
                        }
                        boolean code = Utils.checkCode(mAc, response);
                        if (code) {
                            userBean = gson.fromJson(response, UserBean.class);
                            // Stored on BaseApplication as well, so the shared copy follows each
                            // successful load.
                            BaseApplication.userInfo=userBean;
                            initUser();
                            getLearn();
                            initKeMu();
                            getNews();
                        } else {
                            getLearn();
                            initKeMu();
                            getNews();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // A refresh started by pulling ends here on a user error, and the status
                        // view shows its error, whose retry asks again. On success it ends in
                        // getAllTimu, reached through initKeMu.
                        if (contentView != null) {
                            contentView.endRefreshing();
                            idMultipleStatusView.showError();
                        }
                    }
                });

    }

    private void initPaomadeng() {
        // The marquee stops while the request runs. It restarts in pmd_view only after a response
        // with code 200, and on any failure it stays stopped.
        idMarqueeView.stopFlipping();
        HttpRequest.postUrl(Api.HOME_ZIXUN_LIST)
                .addParams("type", "encourage")
                .addParams("size", "3")
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String response) {
                        if (contentView == null) {
                            return;
                        }
                        Gson gson = new Gson();
                        // The code field is compared with 200 directly instead of through
                        // Utils.checkCode, and the response is then parsed a second time as the
                        // list type.
                        CodeMsgBean codeMsgBean = gson.fromJson(response, CodeMsgBean.class);
                        if (codeMsgBean.getCode() == 200) {
                            ZixunListBean zixunListBean = gson.fromJson(response, ZixunListBean.class);
                            paomadengList.clear();
                            paomadengList.addAll(zixunListBean.getData().getList());
                            pmd_view();
                        }
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    /**
     * Rebuilds lists from paomadengList in order, so the position given to the click listener
     * indexes paomadengList directly. For example, the third title shown has position 2 and opens
     * paomadengList.get(2).
     */
    private void pmd_view() {
        lists.clear();
        for (int i = 0; i < paomadengList.size(); i++) {
            lists.add("" + paomadengList.get(i).getTitle());
        }
        SimpleMF<String> marqueeFactory = new SimpleMF<String>(mAc);
        marqueeFactory.setData(lists);
        idMarqueeView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClickListener(View mView, Object mData, int mPosition) {
                WebActivity.actionStart(mAc, Api.BASE_URL + "student.php/news/newsinfo.html?news_id=" + paomadengList.get(mPosition).getId());

            }
        });

        idMarqueeView.setMarqueeFactory(marqueeFactory);
        idMarqueeView.startFlipping();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind every bound field is null, and callbacks still in flight test contentView
        // before touching views.
        unbinder.unbind();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the server session when the screen stops, only while isFirst holds; onResume
        // opens a new one under the same condition.
        if (isFirst) {
            initEnd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            initStart();
        }
    }

    /**
     * Uses the Looper of the thread that builds the fragment, and the tick runnable runs there.
     */
    private Handler mhandle = new Handler();
    /**
     * Idle time in milliseconds. Each tick adds 1000, and touches and each session start or end
     * reset it to 0.
     */
    private long currentSecond = 0;
    /**
     * Set true only by initEnd's response. After that, the next tick runs once more and stops
     * reposting.
     */
    private boolean isPause = false;//是否暂停计时器

    /**
     * Ends the server session, then starts a new one only after the end request answers, so the
     * two reach the server in that order. If the end request fails, this path starts no new
     * session.
     */
    private void initStartEnd() {
        HttpRequest.postUrl(Api.END_TIME)
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String response) {
                        initStart();
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });


    }

    /**
     * The response resets the count, clears isPause and restarts the tick, whatever its content; a
     * failed request leaves the timer as it was.
     */
    private void initStart() {
        HttpRequest.postUrl(Api.ADD_TIME)
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String response) {
                        currentSecond = 0;
                        isPause = false;
                        // Removing first drops any tick already queued, so exactly one chain of
                        // runs exists afterwards.
                        mhandle.removeCallbacks(timeRunable);
                        mhandle.postDelayed(timeRunable, 1000);
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });

    }

    /**
     * The count stops only once this response sets isPause; until then ticks keep arriving.
     */
    private void initEnd() {
        HttpRequest.postUrl(Api.END_TIME)
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String response) {
                        currentSecond = 0;
                        isPause = true;
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });

    }

    /**
     * Worked example: from a reset, 300 ticks bring currentSecond to exactly 300000, which is not
     * above the limit. The 301st tick, about 301 seconds in, reaches 301000 and shows the idle
     * dialog. The count drops to 0 there, and ticks continue until initEnd's response sets
     * isPause.
     */
    private Runnable timeRunable = new Runnable() {
        @Override
        public void run() {
            if (isFirst) {
                currentSecond += 1000;
                if (currentSecond > 300000) {

                    initEnd();
                    currentSecond = 0;
                    // This fragment is passed as the dialog's EmptyInterface, and empty() is the
                    // path that restarts timing; outside touches do not dismiss it.
                    NoTimeDialog noTimeDialog = new NoTimeDialog(mAc, "5分钟未触摸", HomeFragment.this);
                    noTimeDialog.setCanceledOnTouchOutside(false);
                    noTimeDialog.show();
                }
                if (!isPause) {
                    mhandle.postDelayed(this, 1000);
                }
            }
        }
    };

    /**
     * Restarts timing after the idle dialog. initStart opens a new session, and the direct post
     * keeps a tick running even if that request fails; when it succeeds, its removeCallbacks cuts
     * back to a single chain.
     */
    @Override
    public void empty() {
        isPause = false;
        initStart();
        mhandle.postDelayed(timeRunable, 1000);
    }

    @Override
    public void twoString(String id, String remark) {
        // The progress dialog stays until initRemark's request answers, on success or on error.
        showProgressDialog();
        initRemark(id, remark);
    }

    /**
     * Saves the remark for one timu. On success the whole list is refetched, so the row shows the
     * remark as the server now holds it.
     */
    private void initRemark(String id, String remark) {
        HttpRequest.postUrl(Api.TIMU_REMARK)
                .addParams("id", id)
                .addParams("problem_remark", remark)
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String response) {
                        dismissProgressDialog();
                        boolean code = Utils.checkCode(mAc, response);
                        if (code) {
                            getAllTimu();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        dismissProgressDialog();
                    }
                });
    }


}
