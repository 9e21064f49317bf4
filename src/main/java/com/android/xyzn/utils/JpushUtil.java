/*
 * Sets up JPush push messaging for the app. initJpush initialises the SDK with the application
 * instance, limits shown notifications to one, installs the notification style from createBuilder,
 * and then registers the device udid as the alias. If alias registration reports code -994, the
 * callback runs initJpush again, so the whole sequence repeats until another code comes back.
 */
package com.android.xyzn.utils;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.xyzn.R;
import com.android.xyzn.base.BaseApplication;

import java.util.Set;

/**
 * Jpush推送
 */
public class JpushUtil {
    public static final String TAG = JpushUtil.class.getSimpleName();
    public static final String TAG_ALL_CODE = "100000000";

    /**
     * Read once, when the class is first loaded, so BaseApplication.getInstance() must already
     * return the application by then; the same value is reused as the alias on every registration.
     */
    public static final String udid = JPushInterface.getUdid(BaseApplication.getInstance());


    /**
     * 设置notification提示方式 可选
     */
    public static BasicPushNotificationBuilder createBuilder(Context context) {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        //状态栏小图标
        if (Build.VERSION.SDK_INT > 22) {
            builder.statusBarDrawable = R.mipmap.ic_launcher;
        } else {
            builder.statusBarDrawable = R.mipmap.ic_launcher;
        }
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失

        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;  //设置为声音与震动都要
        return builder;
    }

    /**
     * 初始化推送
     */
    public static void initJpush() {
        JPushInterface.init(BaseApplication.getInstance());
        // By the JPush API, this keeps at most one of this app's notifications in the status bar,
        // and a newer one replaces the older.
        JPushInterface.setLatestNotificationNumber(BaseApplication.getInstance(), 1);//buidler显示数量
        JPushInterface.setDefaultPushNotificationBuilder(createBuilder(BaseApplication.getInstance()));
        setTagAndAlian();
    }

    //别名与标签设置
    public static void setTagAndAlian() {
        JPushInterface.setAliasAndTags(BaseApplication.getInstance(),
                udid, null, new TagAliasCallback() {
                    @Override
                    public void gotResult(int responseCode, String alias, Set<String> tags) {
                        if (responseCode == -994) {//返回-994时重新初始化并设置
                            initJpush();
                        }
                    }
                });


    }


}
