/*
 * Shows the user's account page: a version label, a login or logged-out area, learning statistics
 * and a four-column grid of ten shortcuts. onActivityCreated registers the WeChat API, starts
 * getInfo, then wires the clicks and builds the grid. getInfo stores the response in userBean and
 * BaseApplication.userInfo, and userInfo() switches between the logged-in and logged-out layouts.
 * For an account that is not overdue it calls getLearn, whose result initLearnInfo writes into
 * four period rows. Logout, and RESULT_OK from the login, register and profile screens (request
 * codes 100 to 103), all lead back to getInfo.
 */
package com.android.xyzn.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.xyzn.R;
import com.android.xyzn.activity.MainActivity;
import com.android.xyzn.activity.login.LoginActivity;
import com.android.xyzn.activity.login.RegisterActivity;
import com.android.xyzn.activity.my.AnliListActivity;
import com.android.xyzn.activity.my.HelpCenterActivity;
import com.android.xyzn.activity.my.MyInfoActivity;
import com.android.xyzn.activity.my.MyRewardActivity;
import com.android.xyzn.activity.my.MyWaitMessageActivity;
import com.android.xyzn.activity.my.UpdateLoginPasswordActivity;
import com.android.xyzn.activity.my.UsageTimeActivity;
import com.android.xyzn.activity.my.WaitMessageActivity;
import com.android.xyzn.activity.web.WebActivity;
import com.android.xyzn.adapter.RecycleViewDivider;
import com.android.xyzn.base.BaseApplication;
import com.android.xyzn.base.BaseFragment;
import com.android.xyzn.bean.LearnStatisticsBean;
import com.android.xyzn.bean.MyLanmuBean;
import com.android.xyzn.bean.UserBean;
import com.android.xyzn.constants.Api;
import com.android.xyzn.constants.Web;
import com.android.xyzn.net.Glide.GlideUtils;
import com.android.xyzn.net.HttpRequest;
import com.android.xyzn.net.PostProcess;
import com.android.xyzn.utils.Utils;
import com.github.fenlaza.util.PreferencesUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 我的
 */

public class MyFragment4_new extends BaseFragment {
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
    /**
     * Returned by ButterKnife.bind and kept only so onDestroyView can unbind the views bound to
     * this fragment's root.
     */
    Unbinder unbinder;
    @BindView(R.id.id_img1)
    ImageView idImg1;
    @BindView(R.id.id_rlayout_1)
    RelativeLayout idRlayout1;
    @BindView(R.id.id_rlayout_2)
    RelativeLayout idRlayout2;
    @BindView(R.id.id_recycler)
    RecyclerView idRecycler;
    /**
     * One Gson instance is shared by the user-info and statistics callbacks to parse their JSON
     * responses.
     */
    Gson gson = new Gson();
    @BindView(R.id.id_tv_name)
    TextView idTvName;
    @BindView(R.id.id_tv_info)
    TextView idTvInfo;
    @BindView(R.id.id_tv_out)
    TextView idTvOut;
    @BindView(R.id.id_img_head2)
    ImageView idImgHead2;
    @BindView(R.id.id_img3)
    ImageView idImg3;
    @BindView(R.id.id_img2)
    ImageView idImg2;
    @BindView(R.id.id_img_head)
    ImageView idImgHead;
    @BindView(R.id.id_tv_banben)
    TextView idTvBanben;
    @BindView(R.id.id_layout_semester)
    LinearLayout idLayoutSemester;
    @BindView(R.id.id_layout_month)
    LinearLayout idLayoutMonth;
    @BindView(R.id.id_layout_week)
    LinearLayout idLayoutWeek;
    @BindView(R.id.id_layout_today)
    RelativeLayout idLayoutToday;
    @BindView(R.id.id_jiejue_4)
    TextView idJiejue4;
    @BindView(R.id.id_jilu_4)
    TextView idJilu4;
    @BindView(R.id.id_xuexi_4)
    TextView idXuexi4;
    @BindView(R.id.id_fuxi_4)
    TextView idFuxi4;
    @BindView(R.id.id_jiangli_4)
    TextView idJiangli4;
    @BindView(R.id.id_jiejue_3)
    TextView idJiejue3;
    @BindView(R.id.id_jilu_3)
    TextView idJilu3;
    @BindView(R.id.id_xuexi_3)
    TextView idXuexi3;
    @BindView(R.id.id_fuxi_3)
    TextView idFuxi3;
    @BindView(R.id.id_jiangli_3)
    TextView idJiangli3;
    @BindView(R.id.id_jiejue_2)
    TextView idJiejue2;
    @BindView(R.id.id_jilu_2)
    TextView idJilu2;
    @BindView(R.id.id_xuexi_2)
    TextView idXuexi2;
    @BindView(R.id.id_fuxi_2)
    TextView idFuxi2;
    @BindView(R.id.id_jiangli_2)
    TextView idJiangli2;
    @BindView(R.id.id_jiejue_1)
    TextView idJiejue1;
    @BindView(R.id.id_jilu_1)
    TextView idJilu1;
    @BindView(R.id.id_xuexi_1)
    TextView idXuexi1;
    @BindView(R.id.id_fuxi_1)
    TextView idFuxi1;
    @BindView(R.id.id_jiangli_1)
    TextView idJiangli1;
    @BindView(R.id.id_tv_to_login)
    TextView idTvToLogin;
    @BindView(R.id.id_tv_to_register)
    TextView idTvToRegister;
    /**
     * Shown only when the user-info response reports no login; it holds the login and register
     * links.
     */
    @BindView(R.id.id_no_login_layout)
    LinearLayout idNoLoginLayout;
    /**
     * Shown only when the user-info response reports a logged-in user; it is the opposite of
     * idNoLoginLayout.
     */
    @BindView(R.id.id_login_layout)
    ScrollView idLoginLayout;
    @BindView(R.id.id_layout_time)
    LinearLayout idLayoutTime;
    @BindView(R.id.id_layout_start)
    RelativeLayout idLayoutStart;
    @BindView(R.id.id_layout_next)
    RelativeLayout idLayoutNext;
    /**
     * Rebuilt on every initView call over the same list instance; its convert sets each cell's
     * click action.
     */
    private CommonAdapter<MyLanmuBean> adapter;
    /**
     * Backs the grid; the index of each entry is the case number the click switch uses, so
     * reordering entries changes which action a cell runs.
     */
    private ArrayList<MyLanmuBean> list = new ArrayList<>();
    /**
     * Set only by a successful getInfo response; the profile click and the reward cell read it, so
     * those paths need a loaded user.
     */
    private UserBean userBean;
    /**
     * Set by getLearn's callback and read only by initLearnInfo, which runs right after it is
     * assigned.
     */
    private LearnStatisticsBean learnStatisticsBean;

    /**
     * Supplies the layout resource; onCreateView binds the fields of the view that
     * super.onCreateView returns.
     */
    @Override
    public int getContentViewId() {
        return R.layout.home_fragment4_new;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must happen before any field is used; onActivityCreated runs after this and
        // reads titlebarTv straight away.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titlebarTv.setText("我的");
        titlebarTv.setVisibility(View.VISIBLE);
        // wxapi is a static field, so each call here replaces the instance that share() later
        // sends through.
        wxapi = WXAPIFactory.createWXAPI(mAc, "YOUR_WX_APP_ID", true);
        wxapi.registerApp("YOUR_WX_APP_ID");
        // Starts the user-info request before the listeners and the grid are set up; the response
        // fills userBean, which the click handlers read later.
        getInfo();
        initClick();
        initView();
    }

    /**
     * Fills the version label and rebuilds the ten-cell grid; it is called once from
     * onActivityCreated.
     */
    private void initView() {
        PackageManager pm = getActivity().getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(getActivity().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            // For a versionName of 1.2 the label reads "V:1.2"; if the package lookup fails, the
            // exception is only logged and the label keeps its layout text.
            idTvBanben.setText("V:" + pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The list is refilled on each call, as the view can be made anew. Position 0 here is case
        // 0 in the click switch below.
        list.clear();
        list.add(new MyLanmuBean(R.drawable.ic_my_course, "学习方法"));
        list.add(new MyLanmuBean(R.drawable.ic_help, "帮助中心"));
        list.add(new MyLanmuBean(R.drawable.ic_my_reward, "奖励提现"));
        list.add(new MyLanmuBean(R.drawable.ic_anli, "使用感受"));
        list.add(new MyLanmuBean(R.drawable.ic_wait_message, "在线留言"));
        list.add(new MyLanmuBean(R.drawable.my_wait_message, "我的留言"));
        list.add(new MyLanmuBean(R.drawable.ic_use_time, "使用时限"));
        list.add(new MyLanmuBean(R.drawable.ic_share, "方法分享"));
        list.add(new MyLanmuBean(R.drawable.ic_about_us, "关于我们"));
        list.add(new MyLanmuBean(R.drawable.ic_setting, "修改密码"));
        // CommonAdapter calls convert for each bound cell with that cell's adapter position, and a
        // new click listener is attached on each bind.
        adapter = new CommonAdapter<MyLanmuBean>(mAc, R.layout.item_my_lanmu_list, list) {
            @Override
            protected void convert(ViewHolder holder, MyLanmuBean myLanmuBean, int position) {
                ImageView idImage = holder.getView(R.id.id_image);
                idImage.setBackgroundResource(myLanmuBean.getImage());
                holder.setText(R.id.id_tv_name, myLanmuBean.getName() + "");
                holder.getView(R.id.id_all_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Positions 0 to 9 match the ten list entries in order. For example, the
                        // eighth entry (index 7, 方法分享) opens the share popup, and a position
                        // outside 0 to 9 does nothing.
                        switch (position) {
                            case 0:
                                // The two web entries append BaseApplication.getToken() straight
                                // onto the page address before opening WebActivity.
                                WebActivity.actionStart(mAc, Web.MY_COURES + BaseApplication.getToken());
                                break;
                            case 1:
                                intent2Activity(HelpCenterActivity.class);
                                break;
                            case 2:// 提现
                                Intent intent = new Intent(mAc, MyRewardActivity.class);
                                // Passes the real name from the loaded user info as the USER_NAME
                                // extra. The "" + turns a null name into the text "null".
                                intent.putExtra("USER_NAME", "" + userBean.getData().getUserInfo().getReal_name());
                                startActivity(intent);
                                break;
                            case 3:
                                intent2Activity(AnliListActivity.class);
                                break;
                            case 4:
                                intent2Activity(WaitMessageActivity.class);
                                break;
                            case 5:
                                intent2Activity(MyWaitMessageActivity.class);
                                break;
                            case 6:
                                intent2Activity(UsageTimeActivity.class);
                                break;
                            case 7:
                                showPopup();
                                break;
                            case 8:
                                WebActivity.actionStart(mAc, Web.ABOUT_US + BaseApplication.getToken());
                                break;
                            case 9:
                                intent2Activity(UpdateLoginPasswordActivity.class);
                                break;
                        }

                    }
                });
            }
        };
        // Four columns lay the ten entries out as rows of 4, 4 and 2.
        idRecycler.setLayoutManager(new GridLayoutManager(mAc, 4));
        idRecycler.addItemDecoration(new RecycleViewDivider(1, getResources().getColor(R.color.recycler_diver)));
        idRecycler.setAdapter(adapter);

    }

    /**
     * The login, register and profile screens are started for a result. onActivityResult maps all
     * of their request codes to getInfo, so the page reloads when any of them returns RESULT_OK.
     */
    private void initClick() {
        idRlayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mAc, MyInfoActivity.class);
                Bundle b = new Bundle();
                // Passes the current user-info object as a Serializable under the USER_INFO key.
                // This reads userBean, so it needs a successful getInfo first.
                b.putSerializable(USER_INFO, userBean.getData().getUserInfo());
                intent.putExtras(b);
                startActivityForResult(intent, 101);
            }
        });
        idRlayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mAc, LoginActivity.class), 100);
            }
        });
        idTvOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initGoOut();
            }
        });
        // The three statistics areas all switch the host to fragment index 1 with a different tag
        // string. The cast requires the host activity to be a MainActivity.
        idLayoutStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).selecterFragment(1, "start_fuxi");
            }
        });
        idLayoutToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).selecterFragment(1, "today_fuxi");
            }
        });
        idLayoutNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).selecterFragment(1, "daijie_fuxi");
            }
        });
        idTvToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mAc, LoginActivity.class), 102);
            }
        });
        idTvToRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mAc, RegisterActivity.class), 103);
            }
        });

    }

    /**
     * Opens the share sheet at the bottom of the window, anchored to the grid, and dims the
     * activity until it is dismissed. Each of its two buttons shares and then closes the sheet.
     */
    private void showPopup() {
        // Inflated with a null parent, so the popup's own width and height, not layout params from
        // a parent, decide its size.
        View contentView = LayoutInflater.from(mAc).inflate(R.layout.share_popup, null, false);
        // 创建PopupWindow对象，其中：
        // 第一个参数是用于PopupWindow中的View，第二个参数是PopupWindow的宽度，
        // 第三个参数是PopupWindow的高度，第四个参数指定PopupWindow能否获得焦点
        //width 取值，TableLayout.LayoutParams.WRAP_CONTENT 或 ViewGroup.LayoutParams.MATCH_PARENT
        //height 取值，TableLayout.LayoutParams.WRAP_CONTENT 或 ViewGroup.LayoutParams.MATCH_PARENT
        final PopupWindow window = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //必须创建背景，才能使点击事件有效，并且就把键盘的返回关闭事件也关闭了
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置触摸外面时消失
        window.setOutsideTouchable(true);
        //设置Touch事件
        window.setTouchable(true);
        //设置PopupWindow以外的其他地方为暗背景
        backgroundAlpha(0.5f);
        //展示PopupWindow，参数：
        //第一个是父View，第二个是显示位置，然后是x、y偏移量
        window.showAtLocation(idRecycler, Gravity.BOTTOM, 0, 0);
        //初始化popup点击事件
        contentView.findViewById(R.id.id_layout2).setOnClickListener(new View.OnClickListener() {
            // id_layout2 passes true, which shares to the timeline; id_layout1 below passes false,
            // which shares to a single chat.
            @Override
            public void onClick(View v) {
                share(true);
                window.dismiss();
            }
        });
        contentView.findViewById(R.id.id_layout1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(false);
                window.dismiss();
            }
        });
        //设置popup的消失监听
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //点击其他地方背景透明度还原
                backgroundAlpha(1f);
            }
        });

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the activity's window. The popup is a separate window, so it stays
        // opaque while the page behind it dims to 0.5, and the dismiss listener sets the alpha
        // back to 1.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 分享
     */
    public static IWXAPI wxapi;

    /**
     * Builds a webpage message for Web.SHARE_URL with a fixed title and description and a
     * thumbnail made from the launcher icon. It sends the message through the static wxapi, which
     * must have been created in onActivityCreated.
     */
    public void share(boolean isflag) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = Web.SHARE_URL;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = "课程介绍 进入学习";
        msg.description = "方法介绍 进入学习 让你花在学习上的每一分钟都有回报";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // The decoded bitmap is used only for this thumbnail, so it is recycled straight after
        // being encoded to PNG bytes.
        msg.thumbData = bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // true picks the timeline scene and false picks the one-to-one chat scene.
        req.scene = isflag ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }

    /**
     * Makes a request id from the type and the current milliseconds: "webpage" becomes "webpage"
     * followed by the millisecond count, and a null type gives just the millisecond count.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Encodes the bitmap as PNG into memory and returns the bytes. PNG is lossless, so the quality
     * argument of 100 has no effect on the output. When needRecycle is true, the caller must not
     * use bmp after this call.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * On a response that Utils.checkCode accepts, clears both the in-memory token and the stored
     * MY_TOKEN_CONTENT preference, then reloads user info so the layout follows the server's login
     * state. On a network error it shows a toast and clears nothing.
     */
    private void initGoOut() {
        HttpRequest.postUrl(Api.GO_OUT_LOGIN).execute(new PostProcess.StringCallBack() {
            @Override
            public void onResponse(String json) {
                boolean b = Utils.checkCode(mAc, json);
                if (b) {
                    BaseApplication.login_token = "";
                    PreferencesUtils.putString(mAc, "MY_TOKEN_CONTENT", "");
                    getInfo();
                }
            }

            @Override
            public void onError(Exception e) {
                showToast("网络异常");
            }
        });
    }

    /**
     * The progress dialog is shown before the request and dismissed in both callbacks, so a failed
     * request does not leave it on screen. refresh() and onActivityResult also call this method.
     */
    public void getInfo() {
        showProgressDialog();
        HttpRequest.postUrl(Api.USER_INFO).execute(new PostProcess.StringCallBack() {
            @Override
            public void onResponse(String json) {
                dismissProgressDialog();
                boolean b = Utils.checkCode(mAc, json);
                if (b) {
                    userBean = gson.fromJson(json, UserBean.class);
                    // userBean and the global copy are updated before the view check, so the data
                    // stays current even when there is no view to update.
                    BaseApplication.userInfo = userBean;
                    // After onDestroyView the bound views are null: nothing to show.
                    if (getView() == null) {
                        return;
                    }
                    userInfo();
                }
            }

            @Override
            public void onError(Exception e) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Requests all four periods in one call, sending them as indexed array parameters type[0] to
     * type[3]. Errors are ignored, so the rows keep whatever they last showed.
     */
    private void getLearn() {
        HttpRequest.postUrl(Api.LEARN_STATISTY)
                .addParams("type[0]", "today")
                .addParams("type[1]", "week")
                .addParams("type[2]", "month")
                .addParams("type[3]", "semester")
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String json) {
                        boolean b = Utils.checkCode(mAc, json);
                        if (b) {
                            learnStatisticsBean = gson.fromJson(json, LearnStatisticsBean.class);
                            // The same guard as in getInfo: once the views are unbound there is
                            // nowhere to write the figures.
                            if (getView() == null) {
                                return;
                            }
                            initLearnInfo();
                        }
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    /**
     * Row suffix 1 is today, 2 is week, 3 is month and 4 is semester. Each period that is present
     * fills five counters and shows its layout, and a null period hides its layout. Numbers are
     * turned into text with + "", so a count of 0 shows as "0".
     */
    private void initLearnInfo() {
        LearnStatisticsBean.DataBean.TodayBean week = learnStatisticsBean.getData().getWeek();
        LearnStatisticsBean.DataBean.TodayBean month = learnStatisticsBean.getData().getMonth();
        LearnStatisticsBean.DataBean.TodayBean today = learnStatisticsBean.getData().getToday();
        LearnStatisticsBean.DataBean.TodayBean semester = learnStatisticsBean.getData().getSemester();
        if (today != null) {
            idJilu1.setText(today.getJilutimu_num() + "");
            idJiejue1.setText(today.getJiejuetimu_num() + "");
            idFuxi1.setText(today.getFuxi_num() + "");
            idXuexi1.setText(today.getXueshi_time() + "");
            idJiangli1.setText(today.getReward_price() + "");
            idLayoutToday.setVisibility(View.VISIBLE);
        } else {
            idLayoutToday.setVisibility(View.GONE);
        }
        if (week != null) {
            idJilu2.setText(week.getJilutimu_num() + "");
            idJiejue2.setText(week.getJiejuetimu_num() + "");
            idFuxi2.setText(week.getFuxi_num() + "");
            idXuexi2.setText(week.getXueshi_time() + "");
            idJiangli2.setText(week.getReward_price() + "");
            idLayoutWeek.setVisibility(View.VISIBLE);
        } else {
            idLayoutWeek.setVisibility(View.GONE);
        }
        if (month != null) {
            idJilu3.setText(month.getJilutimu_num() + "");
            idJiejue3.setText(month.getJiejuetimu_num() + "");
            idFuxi3.setText(month.getFuxi_num() + "");
            idXuexi3.setText(month.getXueshi_time() + "");
            idJiangli3.setText(month.getReward_price() + "");
            idLayoutMonth.setVisibility(View.VISIBLE);
        } else {
            idLayoutMonth.setVisibility(View.GONE);
        }
        if (semester != null) {
            idJilu4.setText(semester.getJilutimu_num() + "");
            idJiejue4.setText(semester.getJiejuetimu_num() + "");
            idFuxi4.setText(semester.getFuxi_num() + "");
            idXuexi4.setText(semester.getXueshi_time() + "");
            idJiangli4.setText(semester.getReward_price() + "");
            idLayoutSemester.setVisibility(View.VISIBLE);
        } else {
            idLayoutSemester.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the page by isIsLogin. Logged in shows the profile row, grid, logout link and name,
     * group and avatar. Logged out hides all of these and shows only the login and register area.
     * idRlayout2 is hidden in both branches.
     */
    private void userInfo() {
        UserBean.DataBean data = userBean.getData();
        if (data.isIsLogin()) {
            idLoginLayout.setVisibility(View.VISIBLE);
            idNoLoginLayout.setVisibility(View.GONE);
            idRlayout1.setVisibility(View.VISIBLE);
            idRlayout2.setVisibility(View.GONE);
            idRecycler.setVisibility(View.VISIBLE);
            idTvOut.setVisibility(View.VISIBLE);
            idTvName.setText(data.getUserInfo().getReal_name() + "");
            idTvInfo.setText(data.getUserInfo().getGroup() + "");
            // The avatar address is Api.BASE_URL followed by the server's showAvatar value.
            GlideUtils.loadImageHead(mAc, Api.BASE_URL + data.getUserInfo().getShowAvatar(), idImgHead);
            // An overdue account hides the statistics area and skips the statistics request
            // entirely.
            if (data.isIs_overdue()) {
                idLayoutTime.setVisibility(View.GONE);
            } else {
                idLayoutTime.setVisibility(View.VISIBLE);
                getLearn();
            }
        } else {
            idLoginLayout.setVisibility(View.GONE);
            idNoLoginLayout.setVisibility(View.VISIBLE);
            idRlayout1.setVisibility(View.GONE);
            idRlayout2.setVisibility(View.GONE);
            idRecycler.setVisibility(View.GONE);
            idLayoutTime.setVisibility(View.GONE);
            idTvOut.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads, so cancelling login, register or the profile screen leaves the
        // page as it was. Request codes other than 100 to 103 are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    getInfo();
                    break;
                case 101:
                    getInfo();
                    break;
                case 102:
                    getInfo();
                    break;
                case 103:
                    getInfo();
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields no longer hold the views, which is why the network
        // callbacks check getView() before touching them.
        unbinder.unbind();
    }

    /**
     * Bundle key under which the profile click passes the user-info object to MyInfoActivity.
     */
    public static final String USER_INFO = "USER_INFO";

    /**
     * Public hook that lets other code reload the user info; it only calls getInfo.
     */
    public void refresh() {
        getInfo();
    }
}
