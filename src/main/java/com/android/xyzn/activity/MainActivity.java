/*
 * Hosts four tabs as fragments in one container and switches between them by hiding every created
 * tab, then showing or first adding the chosen one. The tab fragments are kept in fields and
 * tagged "1" to "4", so they can be found again after a recreation. A separate image button is
 * gated by login: it uses the cached user info from BaseApplication, fetches it through getInfo
 * when absent, and for a logged-in, unexpired user confirms the token with checkToken before
 * opening photo upload. Login screens are started with request code 101, and a successful return
 * refreshes the tabs that exist. Back must be pressed twice within two seconds to exit.
 */
package com.android.xyzn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.xyzn.R;
import com.android.xyzn.activity.login.LoginActivity;
import com.android.xyzn.activity.photo.PhotoUploadActivity;
import com.android.xyzn.base.BaseActivity;
import com.android.xyzn.base.BaseApplication;
import com.android.xyzn.bean.CheckLoginBean;
import com.android.xyzn.bean.UserBean;
import com.android.xyzn.constants.Api;
import com.android.xyzn.fragment.HomeFragment;
import com.android.xyzn.fragment.MyFragment2;
import com.android.xyzn.fragment.MyFragment3;
import com.android.xyzn.fragment.MyFragment4_new;
import com.android.xyzn.net.HttpRequest;
import com.android.xyzn.net.PostProcess;
import com.android.xyzn.utils.ThreadUtil;
import com.android.xyzn.utils.Utils;
import com.google.gson.Gson;

import org.lzh.framework.updatepluginlib.UpdateBuilder;

public class MainActivity extends BaseActivity{
    public static final String MAIN_INDEX="MAIN_INDEX";
    public static final String MAIN_URL="MAIN_URL";
    @BindView(R.id.id_fragment)
    FrameLayout idFragment;
    @BindView(R.id.id_rbtn_1)
    RadioButton idRbtn1;
    @BindView(R.id.id_rbtn_2)
    RadioButton idRbtn2;
    @BindView(R.id.id_img_other)
    ImageView idImgOther;
    @BindView(R.id.id_rbtn_3)
    RadioButton idRbtn3;
    @BindView(R.id.id_rbtn_4)
    RadioButton idRbtn4;
    @BindView(R.id.id_group)
    RadioGroup idGroup;
    /**
     * Starting tab read from the intent; after onCreate only the tab listeners and
     * selecterFragment choose tabs.
     */
    private int index;
    private HomeFragment homeFragment;
    private MyFragment2 myfragment2;
    private MyFragment3 myfragment3;
    private MyFragment4_new myFragment4_new;
    private UserBean userBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initClick();
        UpdateBuilder.create().check();
        idImgOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-read on every click, because getInfo may have stored fresh user info since
                // the last one.
                userBean = BaseApplication.getUserInfo();
                if (userBean==null){
                    // Each callback path in getInfo and checkToken dismisses this dialog, directly
                    // or by handing off to checkToken, which dismisses on any reply.
                    showProgressDialog();
                    getInfo();
                }else {
                    // Assumes getData() is non-null once user info exists.
                    if (userBean.getData().isIsLogin()){
                        if (userBean.getData().isIs_overdue()){
                            showToast("已过期,请到家长端充值");
                        }else {
                            showProgressDialog();
                            checkToken();
                        }
                    }else {
                        startActivityForResult(new Intent(mAc, LoginActivity.class), 101);
                    }
                }
            }
        });
        // MAIN_INDEX picks the starting tab; without it tab 1 opens. After a recreation the system
        // has restored the added tabs and which one shows: they are taken up, not added again.
        index = getIntent().getIntExtra(MAIN_INDEX,1);
        if (savedInstanceState == null) {
            selecterFragment(index,"start_fuxi");
        } else {
            // Tabs never opened before the recreation have no fragment under their tag, so these
            // fields stay null and the tab is added on its first selection.
            homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("1");
            myfragment2 = (MyFragment2) getSupportFragmentManager().findFragmentByTag("2");
            myfragment3 = (MyFragment3) getSupportFragmentManager().findFragmentByTag("3");
            myFragment4_new = (MyFragment4_new) getSupportFragmentManager().findFragmentByTag("4");
        }
    }

    /**
     * Posts USER_INFO. A reply that passes Utils.checkCode is parsed and cached, then handled like
     * the click branch: expired shows a toast, not logged in opens login with code 101, otherwise
     * checkToken runs and keeps the dialog up until its own reply. A reply that fails the check,
     * or an error, only closes the dialog.
     */
    public void getInfo(){
        HttpRequest.postUrl(Api.USER_INFO).execute(new PostProcess.StringCallBack() {

            public void onResponse(String response) {
                boolean b = Utils.checkCode(mAc, response);
                if (b) {
                    Gson gson = new Gson();
                    UserBean userBeans = gson.fromJson(response, UserBean.class);
                    // Cached before branching, so the next button click uses this copy and skips
                    // the fetch.
                    BaseApplication.userInfo = userBeans;
                    if (userBeans.getData().isIsLogin()){
                        if (userBeans.getData().isIs_overdue()){
                            dismissProgressDialog();
                            showToast("已过期,请到家长端充值");
                        }else {
                            checkToken();
                        }
                    }else {
                        dismissProgressDialog();
                        startActivityForResult(new Intent(mAc, LoginActivity.class), 101);
                    }
                }else {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onError(Exception e) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Each radio button passes its own tab number. The "start_fuxi" type is used only by
     * HomeFragment.refresh.
     */
    private void initClick() {
        idRbtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selecterFragment(1,"start_fuxi");
            }
        });
        idRbtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selecterFragment(2,"start_fuxi");
            }
        });
        idRbtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selecterFragment(3,"start_fuxi");
            }
        });
        idRbtn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selecterFragment(4,"start_fuxi");
            }
        });
    }
    /**
     * Posts CHECK_TOKEN and closes the dialog on any reply. A reply that passes checkCode and says
     * logged in opens PhotoUploadActivity. Any other parsed reply shows a toast and opens login
     * with code 101. A reply that fails checkCode does nothing more.
     */
    private void checkToken() {
        HttpRequest.postUrl(Api.CHECK_TOKEN).execute(new PostProcess.StringCallBack() {

            public void onResponse(String response) {
                dismissProgressDialog();
                boolean b = Utils.checkCode(mAc, response);
                if (b) {
                    Gson gson = new Gson();
                    CheckLoginBean checkLoginBean = gson.fromJson(response, CheckLoginBean.class);
                    // Gson yields null for an empty body, hence the null check before getData().
                    if (checkLoginBean!=null&&checkLoginBean.getData().isIsLogin()){
                        startActivity(new Intent(mAc, PhotoUploadActivity.class));
                    }else {
                        showToast("未登录");
                        startActivityForResult(new Intent(mAc, LoginActivity.class),101);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                dismissProgressDialog();
            }
        });
    }


    /**
     * Acts only on RESULT_OK with code 101, the login request. Tabs 2, 4 and home are refreshed if
     * created; tab 3 has no refresh call.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    if (myfragment2!=null){
                        myfragment2.refresh();
                    }
                    if (homeFragment!=null){
                        homeFragment.refresh("start_fuxi");
                    }
                    if (myFragment4_new!=null){
                        myFragment4_new.refresh();
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Hides only tabs already created; null ones have never been added. Running this first in
     * selecterFragment leaves only the chosen tab visible after commit.
     */
    public void hideAllFragment(FragmentTransaction transaction) {
        if (myfragment2 != null) {
            transaction.hide(myfragment2);
        }
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (myfragment3 != null) {
            transaction.hide(myfragment3);
        }
        if (myFragment4_new != null) {
            transaction.hide(myFragment4_new);
        }
    }

    /**
     * Example: with home showing, picking 2 the first time hides home, calls home.end(), and adds
     * a new MyFragment2 under tag "2". Picking 2 again hides all, refreshes it and shows it. A
     * position outside 1 to 4 reaches default: every tab is hidden and the container shows
     * nothing. The four checked states are set by hand in every case.
     */
    public void selecterFragment(int position,String type) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragment(transaction);
        switch (position) {
            case 1:
                idRbtn1.setChecked(true);
                idRbtn2.setChecked(false);
                idRbtn3.setChecked(false);
                idRbtn4.setChecked(false);
                // A newly added tab is shown without a refresh call; only an existing one is
                // refreshed with the type.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.id_fragment, homeFragment, "1");
                } else {
                    homeFragment.refresh(type);
                    transaction.show(homeFragment);
                }
                break;
            case 2:
                idRbtn2.setChecked(true);
                idRbtn1.setChecked(false);
                idRbtn3.setChecked(false);
                idRbtn4.setChecked(false);
                // home.end() runs on every switch to another tab, even when home was already
                // hidden.
                if (homeFragment!=null){
                    homeFragment.end();
                }
                if (myfragment2 == null) {
                    myfragment2 = new MyFragment2();
                    transaction.add(R.id.id_fragment, myfragment2, "2");
                } else {
                    myfragment2.refresh();
                    transaction.show(myfragment2);
                }
                break;
            case 3:
                idRbtn3.setChecked(true);
                idRbtn2.setChecked(false);
                idRbtn1.setChecked(false);
                idRbtn4.setChecked(false);
                if (homeFragment!=null){
                    homeFragment.end();
                }
                if (myfragment3 == null) {
                    myfragment3 = new MyFragment3();
                    transaction.add(R.id.id_fragment, myfragment3, "3");
                } else {
                    // Unlike tabs 2 and 4, tab 3 is shown again without a refresh.
                    transaction.show(myfragment3);
                }
                break;
            case 4:
                idRbtn4.setChecked(true);
                idRbtn2.setChecked(false);
                idRbtn3.setChecked(false);
                idRbtn1.setChecked(false);
                if (homeFragment!=null){
                    homeFragment.end();
                }
                if (myFragment4_new == null) {
                    myFragment4_new = new MyFragment4_new();
                    transaction.add(R.id.id_fragment, myFragment4_new, "4");
                } else {
                    myFragment4_new.refresh();
                    transaction.show(myFragment4_new);
                }
                break;
            default:
                break;
        }
        // commit() schedules the transaction, so the fragments are attached or shown after this
        // method returns, not during it.
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Set by the first back press and cleared later by a delayed task; a second press while it is
     * set calls exit().
     */
    private boolean mDoubleBackExitPressedOnce;
    @Override
    public void onBackPressed() {
        if (mDoubleBackExitPressedOnce){
            exit();
        }else{
            mDoubleBackExitPressedOnce = true;
            showToast("再按一次返回键关闭程序");
            // The reset goes through ThreadUtil with a 2000 ms argument, and until it runs the
            // next back press exits.
            ThreadUtil.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    mDoubleBackExitPressedOnce = false;
                }
            },2000L);
        }
    }

}
