/*
 * Opens every activity the manifest declares, each with the extras it gets when the app starts it,
 * and collects the ones that throw or show nothing. intentFor builds those extras and fetches ids
 * and user data from the test backend through post. post goes through the app's own HttpRequest
 * and waits on the main looper for its callback. All screens are checked in one test, so a single
 * run reports every failing screen together.
 */
package com.android.xyzn.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;

import com.android.xyzn.TestBackend;
import com.android.xyzn.base.BaseApplication;
import com.android.xyzn.bean.UserBean;
import com.android.xyzn.constants.Api;
import com.android.xyzn.constants.Web;
import com.android.xyzn.net.HttpRequest;
import com.android.xyzn.net.PostProcess;
import com.github.fenlaza.util.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

    private static String post(String url, String... kv) {
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals. It stays null until the response arrives, which is what await polls for.
        final String[] answer = new String[1];
        PostProcess request = HttpRequest.postUrl(url);
        for (int i = 0; i < kv.length; i += 2) {
            request.addParams(kv[i], kv[i + 1]);
        }
        request.execute(new PostProcess.StringCallBack() {
            @Override
            public void onError(Exception e) {
                // Thrown on the main looper inside await, which passes an AssertionError through
                // unchanged, so the test fails with the network error.
                throw new AssertionError(e);
            }

            @Override
            public void onResponse(String response) {
                answer[0] = response;
            }
        });
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        });
        return answer[0];
    }

    // the extras each screen gets where the app starts it
    private Intent intentFor(Class<?> screen) throws Exception {
        Intent intent = new Intent(app, screen);
        switch (screen.getSimpleName()) {
            case "ImageCropActivity":
                // A real 60x40 PNG in the cache directory gives the crop screen a file it can
                // decode.
                File photo = new File(app.getCacheDir(), "picked.png");
                FileOutputStream out = new FileOutputStream(photo);
                Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                return intent.putExtra("URI_PATH", Uri.fromFile(photo).toString());
            case "MyInfoActivity":
                // Fetches the logged-in user's info and passes its nested userInfo object as the
                // extra.
                UserBean user = new Gson().fromJson(post(Api.USER_INFO), UserBean.class);
                return intent.putExtra("USER_INFO", user.getData().getUserInfo());
            case "UpdatePhotoActivity":
                // Saves a question first, so the edit screen gets an id that the server knows.
                String saved = post(Api.INDEX_SAVE_PORBLEM, "subject_id", "2", "data_type", "recall", "problem_image", "static/case1.png");
                return intent.putExtra("TIMU_ID", new JsonParser().parse(saved).getAsJsonObject().getAsJsonObject("data").get("id").getAsString());
            case "ImagePagerNewActivity":
                return intent.putExtra("IMAGE_URL", Api.BASE_URL + "static/case1.png").putExtra("TIMU_ID", "1")
                        .putExtra("TIMU_TIME", 10).putExtra("STATR_TYPE", "start_fuxi").putExtra("IS_FUXI", true);
            case "WebActivity":
                return intent.putExtra("WEB_URL", Web.NEWS_INFO + "1&login_token=" + BaseApplication.getToken());
            case "ForgetPassword1Activity":
                return intent.putExtra("FORGET_PASSWORD_TOKEN", "t13800230009");
            case "MyRewardActivity":
                return intent.putExtra("USER_NAME", "13800230004");
            case "SelecterSchoolActivity":
                return intent.putExtra("COUNTY_ID", "110101");
            case "SelecterClassActivity":
                return intent.putExtra("SCHOOL_ID", "11").putExtra("GRADE_ID", "3");
            default:
                return intent;
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyActivityOfTheManifestOpensWithItsLayout() throws Exception {
        PreferencesUtils.putString(app, "MY_TOKEN_CONTENT", TestBackend.logIn("13800230004"));
        // Cleared after the login, so no screen starts with user info left over from an earlier
        // test.
        BaseApplication.userInfo = null;
        // CAMERA is granted ahead, so screens that check it go on as with a granted permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityInfo[] screens = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // Failures are collected instead of thrown, so one run lists every broken screen.
        // Comparing with the empty string prints that list as the assertion message.
        StringBuilder failed = new StringBuilder();
        for (ActivityInfo info : screens) {
            try {
                // Each manifest entry is loaded by name and cast to an Activity class.
                Class<Activity> screen = (Class<Activity>) Class.forName(info.name);
                Activity activity = Robolectric.buildActivity(screen, intentFor(screen)).setup().get();
                ViewGroup content = activity.findViewById(android.R.id.content);
                // the camera and the picker screens show no layout: they hand over to the device's app
                if (content.getChildCount() == 0 && shadowOf(activity).getNextStartedActivity() == null) {
                    failed.append(info.name).append(": nothing shown\n");
                }
            } catch (Exception e) {
                failed.append(info.name).append(": ").append(e).append('\n');
            }
        }
        assertEquals("", failed.toString());
    }
}
