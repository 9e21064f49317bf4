/*
 * Shows a welcome image loaded from the server with a skip button and a countdown, then opens the
 * guide or the main screen. A 3200 ms timer updates the button label each second and navigates
 * when it finishes; the skip button navigates at once. flag makes navigation happen only once,
 * whichever comes first. When the installed version code is above the stored one, the guide opens
 * and the new code is saved; otherwise main opens. When the network type is -1, Wi-Fi settings
 * open instead of the timer starting.
 */
package com.android.xyzn.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.xyzn.R;
import com.android.xyzn.base.BaseActivity;
import com.android.xyzn.constants.Api;
import com.android.xyzn.net.Glide.GlideUtils;
import com.android.xyzn.utils.StatusBarUtil;
import com.bumptech.glide.Glide;
import com.github.fenlaza.util.NetWorkUtils;
import com.github.fenlaza.util.PreferencesUtils;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.sp_jump_btn)
    Button spJumpBtn;
    @BindView(R.id.sp_bg)
    ImageView spBg;
    public static final String APP_VERSION_CODE = "APP_VERSION_CODE";
    private boolean flag = true;
    /**
     * True only until the first onResume. That resume follows onCreate, which has already loaded
     * the image and started the timer, so they are not started twice.
     */
    private boolean trimFlag = true;
    /**
     * With a 1000 ms tick from 3200 ms, integer division labels about 3, then 2, then 1 seconds;
     * onFinish then writes 0 and navigates if nothing has yet.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(3200, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            spJumpBtn.setText(millisUntilFinished / 1000 + "秒跳过");
        }

        @Override
        public void onFinish() {
            spJumpBtn.setText("0秒跳过");
            if (flag) {
                gotoLoginOrMainActivity();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //已被带到前台时直接结束，避免重复启动
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            setContentView(R.layout.activity_splash);
            ButterKnife.bind(this);
            StatusBarUtil.setStatusBarTranslucent(this, false);
            GlideUtils.loadImage(mAc, Api.BASE_URL + "AppImg/welcome.jpg", spBg);
            if (NetWorkUtils.getNetworkType(mAc) == -1) {
                // The timer isn't started here, but coming back from settings triggers onResume,
                // which loads the image and starts the countdown.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            } else {
                countDownTimer.start();
                spJumpBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    private void gotoLoginOrMainActivity() {
        // Stays 0 if the package lookup fails, and 0 > stored (at least the default 0) is false,
        // so main opens.
        int currentVersionCode = 0;
        //从PackageManager中获取versionCode与上一个版本code进行比较
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            currentVersionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        int lastVersionCode = PreferencesUtils.getInt(mAc, APP_VERSION_CODE, 0);
        // Example: nothing stored yields 0; installed code 5 gives 5 > 0, so the guide opens and 5
        // is saved. At the next launch 5 > 5 is false and main opens.
        if (currentVersionCode > lastVersionCode) {
            PreferencesUtils.putInt(mAc, APP_VERSION_CODE, currentVersionCode);
            intent2Activity(GuideActivity.class);
            finish();
        } else {
            intent2Activity(MainActivity.class);
            finish();
        }
        // Cleared after navigating so a late timer finish or another skip click does not open a
        // second screen.
        flag = false;
    }

    @OnClick(R.id.sp_jump_btn)
    public void onViewClicked() {
        // Same guard as onFinish, so a tap after the timer has already navigated is ignored.
        if (flag) {
            gotoLoginOrMainActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return after the first reloads the image and restarts the countdown from the full
        // 3200 ms; onPause cleared the one and cancelled the other.
        if (!trimFlag) {
            GlideUtils.loadImage(mAc, Api.BASE_URL + "AppImg/welcome.jpg", spBg);
            countDownTimer.start();
            spJumpBtn.setVisibility(View.VISIBLE);
        }
        trimFlag = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears Glide's request on spBg and stops the countdown when paused, so a splash that was
        // left opens nothing.
        Glide.clear(spBg);
        countDownTimer.cancel();
    }
}
