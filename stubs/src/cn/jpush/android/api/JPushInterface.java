// Stand-in for the JPush client library: a plain local replacement written from the app's callers.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.UUID;

// No push service: the calls are recorded, and the device id is a UUID kept in the app's preferences.
public class JPushInterface {
    private static final String PROCESS_UDID = UUID.randomUUID().toString();
    private static Context initContext;
    private static int latestNotificationNumber;
    private static BasicPushNotificationBuilder defaultBuilder;
    private static String alias;
    private static Set<String> tags;

    public static String getUdid(Context context) {
        if (context == null) {
            return PROCESS_UDID;
        }
        SharedPreferences prefs = context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
        String udid = prefs.getString("udid", null);
        if (udid == null) {
            udid = PROCESS_UDID;
            prefs.edit().putString("udid", udid).apply();
        }
        return udid;
    }

    public static void init(Context context) {
        initContext = context;
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
        latestNotificationNumber = maxNum;
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
        JPushInterface.alias = alias;
        JPushInterface.tags = tags;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }
}
