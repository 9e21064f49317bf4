// Stand-in for the JPush client library: a plain local replacement written from the app's callers.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.UUID;

// No push service: the device id is a UUID kept in the app's preferences; the alias is acknowledged.
public class JPushInterface {
    private static final String PROCESS_UDID = UUID.randomUUID().toString();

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
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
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
