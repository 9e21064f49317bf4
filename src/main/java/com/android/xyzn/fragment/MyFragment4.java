/*
 * Drives the personal page. When the activity is created it sets the title, registers the WeChat
 * API and requests the user profile, and that response decides which rows are shown. A logged-in
 * user who is not overdue triggers a second request for learning statistics over four periods,
 * which fill four column groups. Click handlers open other activities, switch a MainActivity page,
 * log out, or open a popup that sends a webpage message to WeChat. userBean holds the last parsed
 * profile and click handlers read it; login, logout and returning activities all call getInfo
 * again to redraw the page.
 */
package com.android.xyzn.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.xyzn.R;
import com.android.xyzn.activity.MainActivity;
import com.android.xyzn.activity.login.LoginActivity;
import com.android.xyzn.activity.my.AnliListActivity;
import com.android.xyzn.activity.my.HelpCenterActivity;
import com.android.xyzn.activity.my.MyInfoActivity;
import com.android.xyzn.activity.my.MyRewardActivity;
import com.android.xyzn.activity.my.UpdateLoginPasswordActivity;
import com.android.xyzn.activity.my.UsageTimeActivity;
import com.android.xyzn.activity.web.WebActivity;
import com.android.xyzn.base.BaseApplication;
import com.android.xyzn.base.BaseFragment;
import com.android.xyzn.bean.LearnStatisticsBean;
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

import java.io.ByteArrayOutputStream;

public class MyFragment4 extends BaseFragment {

    @BindView(R.id.id_tv_info)
    TextView idTvInfo;
    @BindView(R.id.id_layout1)
    RelativeLayout idLayout1;
    @BindView(R.id.id_layout2)
    RelativeLayout idLayout2;
    @BindView(R.id.id_layout3)
    RelativeLayout idLayout3;
    @BindView(R.id.id_layout4)
    RelativeLayout idLayout4;
    @BindView(R.id.id_tv_out)
    TextView idTvOut;
    @BindView(R.id.id_rlayout_2)
    RelativeLayout idRlayout2;
    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_tv)
    TextView titlebarTv;
    @BindView(R.id.titlebar_tv_right)
    TextView titlebarTvRight;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.id_img_head)
    ImageView idImgHead;
    @BindView(R.id.id_img_head2)
    ImageView idImgHead2;
    @BindView(R.id.id_tv_name)
    TextView idTvName;
    @BindView(R.id.id_rlayout_1)
    RelativeLayout idRlayout1;
    @BindView(R.id.id_layout5)
    RelativeLayout idLayout5;
    @BindView(R.id.id_layout_start)
    RelativeLayout idLayoutStart;
    @BindView(R.id.id_layout_today)
    RelativeLayout idLayoutToday;
    @BindView(R.id.id_layout_next)
    RelativeLayout idLayoutNext;
    @BindView(R.id.id_img1)
    ImageView idImg1;
    @BindView(R.id.id_img2)
    ImageView idImg2;
    @BindView(R.id.id_img3)
    ImageView idImg3;
    @BindView(R.id.id_jilu_1)
    TextView idJilu1;
    @BindView(R.id.id_jiejue_1)
    TextView idJiejue1;
    @BindView(R.id.id_fuxi_1)
    TextView idFuxi1;
    @BindView(R.id.id_jiangli_1)
    TextView idJiangli1;
    @BindView(R.id.id_jilu_2)
    TextView idJilu2;
    @BindView(R.id.id_jiejue_2)
    TextView idJiejue2;
    @BindView(R.id.id_fuxi_2)
    TextView idFuxi2;
    @BindView(R.id.id_jiangli_2)
    TextView idJiangli2;
    @BindView(R.id.id_jilu_3)
    TextView idJilu3;
    @BindView(R.id.id_jiejue_3)
    TextView idJiejue3;
    @BindView(R.id.id_fuxi_3)
    TextView idFuxi3;
    @BindView(R.id.id_jiangli_3)
    TextView idJiangli3;
    @BindView(R.id.id_jilu_4)
    TextView idJilu4;
    @BindView(R.id.id_jiejue_4)
    TextView idJiejue4;
    @BindView(R.id.id_fuxi_4)
    TextView idFuxi4;
    @BindView(R.id.id_jiangli_4)
    TextView idJiangli4;
    @BindView(R.id.id_xuexi_1)
    TextView idXuexi1;
    @BindView(R.id.id_xuexi_2)
    TextView idXuexi2;
    @BindView(R.id.id_xuexi_3)
    TextView idXuexi3;
    @BindView(R.id.id_xuexi_4)
    TextView idXuexi4;
    @BindView(R.id.id_layout_week)
    LinearLayout idLayoutWeek;
    @BindView(R.id.id_layout_month)
    LinearLayout idLayoutMonth;
    @BindView(R.id.id_layout_semester)
    LinearLayout idLayoutSemester;
    @BindView(R.id.id_layout_about)
    RelativeLayout idLayoutAbout;
    @BindView(R.id.id_layout_time)
    LinearLayout idLayoutTime;
    @BindView(R.id.id_layout_help)
    RelativeLayout idLayoutHelp;
    @BindView(R.id.id_layout_share)
    RelativeLayout idLayoutShare;
    /**
     * Bundle key under which the profile's user info object is passed to MyInfoActivity.
     */
    public static final String USER_INFO = "USER_INFO";
    /**
     * One parser shared by the profile and statistics responses.
     */
    Gson gson = new Gson();
    Unbinder unbinder;
    /**
     * Last profile that passed checkCode. It is null until the first successful getInfo response,
     * which also copies it to BaseApplication.userInfo.
     */
    private UserBean userBean;
    /**
     * Last statistics response, read only by initLearnInfo.
     */
    private LearnStatisticsBean learnStatisticsBean;

    @Override
    public int getContentViewId() {
        return R.layout.home_fragment4;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view returned by super.onCreateView is bound here, and the Unbinder is kept so that
        // onDestroyView can release the bindings.
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titlebarTv.setText("我的");
        titlebarTv.setVisibility(View.VISIBLE);
        wxapi = WXAPIFactory.createWXAPI(mAc, "YOUR_WX_APP_ID", true);
        wxapi.registerApp("YOUR_WX_APP_ID");
        getInfo();
        initClick();
    }

    /**
     * Wires each row once per view creation. The profile row and reward row handlers read
     * userBean, and userInfo only shows those rows when the loaded profile reports a login.
     */
    private void initClick() {
        //个人信息
        idRlayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mAc, MyInfoActivity.class);
                Bundle bundle = new Bundle();
                // Request code 101 makes onActivityResult reload the profile when MyInfoActivity
                // returns RESULT_OK.
                bundle.putSerializable(USER_INFO, userBean.getData().getUserInfo());
                intent.putExtras(bundle);
                startActivityForResult(intent, 101);
            }
        });
        //登陆
        idRlayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 covers login. A RESULT_OK return calls getInfo, which swaps the
                // login row for the profile row.
                startActivityForResult(new Intent(mAc, LoginActivity.class), 100);
            }
        });
        //案例
        idLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent2Activity(AnliListActivity.class);
            }
        });
        //时间
        idLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent2Activity(UsageTimeActivity.class);
            }
        });
        //我的奖励
        idLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mAc, MyRewardActivity.class);
                // Concatenation with an empty string turns a null name into the text null instead
                // of throwing.
                intent.putExtra("USER_NAME", "" + userBean.getData().getUserInfo().getReal_name());
                startActivity(intent);
            }
        });
        //帮助说明
        idLayoutHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent2Activity(HelpCenterActivity.class);
            }
        });
        //修改密码
        idLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent2Activity(UpdateLoginPasswordActivity.class);
            }
        });
        //退出登陆
        idTvOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initGoOut();
            }
        });
        //开始复习
        idLayoutStart.setOnClickListener(new View.OnClickListener() {
            // Casts the host to MainActivity and passes index 1 with a tag string. The three
            // review rows differ only in that tag.
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).selecterFragment(1, "start_fuxi");
            }
        });
        //今日复习
        idLayoutToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).selecterFragment(1, "today_fuxi");
            }
        });
        //待结题
        idLayoutNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).selecterFragment(1, "daijie_fuxi");
            }
        });
        //关于我们
        idLayoutAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current token is appended directly to the base URL string, and WebActivity
                // loads the result. The course row below does the same.
                WebActivity.actionStart(mAc, Web.ABOUT_US + BaseApplication.getToken());
            }
        });
        //我的课程
        idLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.actionStart(mAc, Web.MY_COURES + BaseApplication.getToken());
            }
        });
        //分享
        idLayoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });
    }

    private void showPopup() {
        // The sheet's id_layout2 shares to WXSceneTimeline through share(true), and its id_layout1
        // shares to WXSceneSession through share(false); each then dismisses the popup.
        View inflate = LayoutInflater.from(mAc).inflate(R.layout.share_popup, null, false);
        // The popup is full width and as tall as its content. true makes it focusable, so the back
        // key closes it.
        final PopupWindow window = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background drawable lets setOutsideTouchable dismiss the popup on a touch
        // outside it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        // Dims the window before the popup shows. The dismiss listener below restores alpha 1
        // whether the popup closes by a button, the back key or an outside touch.
        backgroundAlpha(0.5f);
        window.showAtLocation(idLayoutShare, Gravity.BOTTOM, 0, 0);
        inflate.findViewById(R.id.id_layout2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(true);
                window.dismiss();
            }
        });
        inflate.findViewById(R.id.id_layout1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(false);
                window.dismiss();
            }
        });

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Sets the alpha of the whole host activity window, so 0.5 dims everything behind the popup.
     * It dereferences getActivity(), so the fragment must be attached.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Static handle that onActivityCreated replaces on each run and that share uses to send
     * requests.
     */
    public static IWXAPI wxapi;

    /**
     * Builds a webpage message for Web.SHARE_URL with a fixed title, a fixed description and a
     * launcher-icon thumbnail, then sends it through wxapi. When isflag is true the scene is the
     * timeline; when false it is a chat session.
     */
    public void share(boolean isflag) {
        // 初始化WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = Web.SHARE_URL;

        WXMediaMessage msg = new WXMediaMessage(webpage);// 用webpage对象初始化WXMediaMessage
        msg.title = "课程介绍 进入学习";
        msg.description = "方式介绍 进入学习 让你花在学习上的每一分钟都有回报";
        // This bitmap exists only to become thumbData. bmpToByteArray recycles it after encoding
        // because needRecycle is true.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher);
        msg.thumbData = bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Produces ids such as webpage12345, where the digits are the current time in
        // milliseconds.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = isflag == true ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }

    /**
     * Appends the current millisecond time to type, or returns the time alone when type is null.
     * Two calls in the same millisecond with the same type therefore return the same id.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Posts the logout request. Only when checkCode accepts the response are the in-memory token
     * and the stored MY_TOKEN_CONTENT preference emptied. getInfo then reloads, so userInfo can
     * switch to the logged-out layout. A network error only shows a toast and leaves the token as
     * it was.
     */
    private void initGoOut() {
        HttpRequest.postUrl(Api.GO_OUT_LOGIN).execute(new PostProcess.StringCallBack() {
            @Override
            public void onResponse(String response) {
                boolean isCode = Utils.checkCode(mAc, response);
                if (isCode) {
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

    //个人信息
    public void getInfo() {
        // Both callbacks dismiss this dialog, so it closes on success, on a rejected code and on a
        // network error.
        showProgressDialog();
        HttpRequest.postUrl(Api.USER_INFO)
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String response) {
                        dismissProgressDialog();
                        boolean isCode = Utils.checkCode(mAc, response);
                        if (isCode) {
                            // The profile is stored and published before the view check, so later
                            // clicks and other screens see the newest state even when nothing is
                            // redrawn.
                            userBean = gson.fromJson(response, UserBean.class);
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

    //学习统计
    private void getLearn() {
        // Sends the four periods as indexed parameters type[0] to type[3]. The error callback does
        // nothing, so a failed request leaves any earlier figures on screen.
        HttpRequest.postUrl(Api.LEARN_STATISTY)
                .addParams("type[0]", "today")
                .addParams("type[1]", "week")
                .addParams("type[2]", "month")
                .addParams("type[3]", "semester")
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String response) {
                        boolean isCode = Utils.checkCode(mAc, response);
                        if (isCode) {
                            learnStatisticsBean = gson.fromJson(response, LearnStatisticsBean.class);
                            // Same guard as in getInfo, because the response can arrive after the
                            // view was destroyed and unbound.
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
     * 学习内容
     */
    private void initLearnInfo() {
        LearnStatisticsBean.DataBean.TodayBean week = learnStatisticsBean.getData().getWeek();
        LearnStatisticsBean.DataBean.TodayBean month = learnStatisticsBean.getData().getMonth();
        LearnStatisticsBean.DataBean.TodayBean today = learnStatisticsBean.getData().getToday();
        LearnStatisticsBean.DataBean.TodayBean semester = learnStatisticsBean.getData().getSemester();
        if (today != null) {
            // Concatenation hands setText a string. A bare int would be read as a string resource
            // id.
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
        if (month != null) {
            idJilu3.setText("" + month.getJilutimu_num());
            idJiejue3.setText("" + month.getJiejuetimu_num());
            idFuxi3.setText("" + month.getFuxi_num());
            idXuexi3.setText("" + month.getXueshi_time());
            idJiangli3.setText("" + month.getReward_price());
            idLayoutMonth.setVisibility(View.VISIBLE);
        } else {
            idLayoutMonth.setVisibility(View.GONE);
        }
        if (semester != null) {
            idJilu4.setText("" + semester.getJilutimu_num());
            idJiejue4.setText("" + semester.getJiejuetimu_num());
            idFuxi4.setText("" + semester.getFuxi_num());
            idXuexi4.setText("" + semester.getXueshi_time());
            idJiangli4.setText("" + semester.getReward_price());
            idLayoutSemester.setVisibility(View.VISIBLE);
        } else {
            idLayoutSemester.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses between the logged-in and logged-out layouts from isIsLogin(). A logged-in user gets
     * name, group and an avatar whose URL is BASE_URL followed by the returned path. The
     * statistics area appears, and getLearn runs, only when isIs_overdue is false; otherwise the
     * area stays hidden and no statistics are requested.
     */
    private void userInfo() {
        UserBean.DataBean data = userBean.getData();
        if (data.isIsLogin()) {
            idRlayout1.setVisibility(View.VISIBLE);
            idRlayout2.setVisibility(View.GONE);
            idLayout1.setVisibility(View.VISIBLE);
            idLayout2.setVisibility(View.VISIBLE);
            idLayout3.setVisibility(View.VISIBLE);
            idLayout4.setVisibility(View.VISIBLE);
            idLayout5.setVisibility(View.VISIBLE);
            idTvOut.setVisibility(View.VISIBLE);
            idTvName.setText("" + data.getUserInfo().getReal_name());
            idTvInfo.setText("" + data.getUserInfo().getGroup());
            GlideUtils.loadImageHead(mAc, Api.BASE_URL + data.getUserInfo().getShowAvatar(), idImgHead);
            if (!data.isIs_overdue()) {
                idLayoutTime.setVisibility(View.VISIBLE);
                getLearn();
            } else {
                idLayoutTime.setVisibility(View.GONE);
            }
        } else {
            // Name, group and avatar are not cleared when logged out. They stay inside idRlayout1,
            // which is hidden instead.
            idRlayout1.setVisibility(View.GONE);
            idRlayout2.setVisibility(View.VISIBLE);
            idLayout1.setVisibility(View.GONE);
            idLayout2.setVisibility(View.GONE);
            idLayout3.setVisibility(View.GONE);
            idLayout4.setVisibility(View.GONE);
            idLayout5.setVisibility(View.GONE);
            idLayoutTime.setVisibility(View.GONE);
            idTvOut.setVisibility(View.GONE);
        }
    }

    /**
     * Public way to reload the profile; it simply calls getInfo.
     */
    public void refresh() {
        getInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns leave the page as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    getInfo();
                    break;
                case 101:
                    getInfo();
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The unbind call nulls the bound views, so the network callbacks check getView() before
        // touching them.
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Encodes the bitmap as lossless PNG, which ignores the quality of 100, and returns the bytes.
     * When needRecycle is true the bitmap is recycled after encoding, so the caller must not draw
     * it again. Closing a ByteArrayOutputStream has no effect; the try only covers the declared
     * exception.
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
}
