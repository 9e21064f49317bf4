/*
 * Drives WebActivity under Robolectric against the local TestBackend. It covers page loading and
 * the title bar, back navigation through the WebView's history, and the JavaScript bridge
 * registered as "Xyzn", whose methods js calls by reflection as the page would. The bridge paths
 * checked are: a recharge toast; a login round trip on request code 101; a permission request,
 * then the picker on 201, the crop on 202, an upload, and a SetImages call back into the page;
 * GotoHome handing a token-bearing URL to MainActivity. setUp clears the static login fields, so
 * every test starts logged out unless it logs in.
 */
package com.android.xyzn.activity.web;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.xyzn.R;
import com.android.xyzn.TestBackend;
import com.android.xyzn.activity.ImageCropActivity;
import com.android.xyzn.activity.MainActivity;
import com.android.xyzn.activity.login.LoginActivity;
import com.android.xyzn.base.BaseApplication;
import com.android.xyzn.constants.Api;
import com.android.xyzn.constants.Web;
import com.zhihu.matisse.ui.MatisseActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private Application app;

    @Before
    public void setUp() {
        // Starts or reuses the backend that both the app and the helpers here talk to.
        TestBackend.server();
        BaseApplication.login_token = null;
        BaseApplication.userInfo = null;
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void showsTheStandInPageWithItsTitleAndGoesBackThroughHistory() throws Exception {
        String token = TestBackend.logIn("13800090001");
        String url = Web.HOME_WBE + "?login_token=" + token;
        // Fetches the page directly first, to show that the backend serves it with this title.
        assertTrue(new String(get(url), "UTF-8").contains("<title>学习首页</title>"));
        WebActivity web = open(url);
        WebView view = web.findViewById(R.id.id_webView);
        ShadowWebView page = shadowOf(view);
        assertEquals(url, page.getLastLoadedUrl());
        // the WebView's part: loading starts, then ends with the document's title
        TextView title = web.findViewById(R.id.titlebar_tv);
        WebViewClient client = page.getWebViewClient();
        // Robolectric never runs the client's callbacks itself, so the test calls them in the
        // order a real load would.
        client.onPageStarted(view, url, null);
        assertEquals(View.GONE, title.getVisibility());
        client.onPageFinished(view, url);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(view.getTitle(), title.getText().toString());
        // Once loading finishes, the activity injects a script that removes the element with id
        // tlbstoolbar from the page.
        assertEquals("javascript:document.getElementById('tlbstoolbar').remove();", page.getLastLoadedUrl());
        // a link is left to the WebView itself (the second client), so it opens in the page's history
        String link = Api.BASE_URL + "web/my_course.html?login_token=" + token;
        // Returning false leaves the link to the WebView itself, so the link becomes a history
        // entry instead of opening elsewhere.
        assertFalse(client.shouldOverrideUrlLoading(view, link));
        // The history is now url, link, url. The back key steps to link, the left icon steps to
        // url, and a second left click has nothing to go back to, so it finishes.
        page.pushEntryToHistory(url);
        page.pushEntryToHistory(link);
        page.pushEntryToHistory(url);
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(link, view.getUrl());
        web.findViewById(R.id.titlebar_iv_left).performClick();
        assertEquals(url, view.getUrl());
        assertFalse(web.isFinishing());
        web.findViewById(R.id.titlebar_iv_left).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void bridgeRechargesLogsInAndCloses() throws Exception {
        String phone = "13800090002";
        TestBackend.signUp(phone);
        // An empty token stands for a logged-out page.
        WebActivity web = open(Web.HOME_WBE + "?login_token=");
        WebView view = web.findViewById(R.id.id_webView);
        // A non-empty message is shown as a toast. The empty message below leaves the count at 1,
        // so it shows nothing.
        js(view, "GotoRecharge", "已过期,请到家长端充值");
        assertEquals(1, ShadowToast.shownToastCount());
        js(view, "GotoRecharge", "");
        assertEquals(1, ShadowToast.shownToastCount());

        js(view, "GotoLogin");
        IntentForResult toLogin = shadowOf(web).getNextStartedActivityForResult();
        // The login screen is started for a result on code 101, so its answer comes back to this
        // activity.
        assertEquals(101, toLogin.requestCode);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin.intent).setup().get();
        ((EditText) login.findViewById(R.id.id_edt_username)).setText(phone);
        ((EditText) login.findViewById(R.id.id_edt_password)).setText("123456");
        login.findViewById(R.id.id_tv_login).performClick();
        TestBackend.await(() -> login.isFinishing());
        // Hands the login result back. The page then reloads with the new token appended to the
        // home URL.
        shadowOf(web).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals(Web.HOME_WBE + "?login_token=" + BaseApplication.login_token, shadowOf(view).getLastLoadedUrl());

        js(view, "finishView");
        assertTrue(web.isFinishing());
    }

    @Test
    public void photoIsPickedCroppedUploadedAndSetOnThePage() throws Exception {
        String token = TestBackend.logIn("13800090003");
        WebActivity web = open(Web.HOME_WBE + "?login_token=" + token);
        final WebView view = web.findViewById(R.id.id_webView);
        js(view, "GotoPhoto");
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Both storage and camera are asked for. Robolectric records the request as a started
        // ACTION_REQUEST_PERMISSIONS activity.
        assertArrayEquals(perms, shadowOf(web).getLastRequestedPermission().requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(web).getNextStartedActivity().getAction());
        // One denial is enough to show the failure toast and start no picker.
        web.onRequestPermissionsResult(101, perms, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("授权失败！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(web).getNextStartedActivity());
        // The shadow application must hold the permissions too, or the activity's own check would
        // still fail.
        shadowOf(app).grantPermissions(perms);
        web.onRequestPermissionsResult(101, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        IntentForResult toPicker = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(201, toPicker.requestCode);
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, toPicker.intent).setup().get();
        // The picker asks the system for content, and the test answers with a temporary file's
        // URI.
        Intent ask = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ask.getAction());
        File photo = File.createTempFile("photo", ".jpg");
        // Writes a real 640×480 JPEG so the crop screen has an image to decode.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(picker).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(web).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        IntentForResult toCrop = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(202, toCrop.requestCode);
        assertEquals(ImageCropActivity.class.getName(), toCrop.intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(photo).toString(), toCrop.intent.getStringExtra("URI_PATH"));
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, toCrop.intent).setup().get();
        // The right title-bar button confirms the crop and returns the cropped file's path as
        // BITMAP_PATH.
        crop.findViewById(R.id.titlebar_tv_right).performClick();
        shadowOf(web).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // The upload runs off the main thread. Its end shows up as a javascript: call to SetImages
        // with the stored path.
        TestBackend.await(() -> shadowOf(view).getLastLoadedUrl().startsWith("javascript:SetImages('uploads/"));
        // The path is the single-quoted argument, so splitting on the quote puts it at index 1.
        String path = shadowOf(view).getLastLoadedUrl().split("'")[1];
        byte[] cropped = Files.readAllBytes(new File(shadowOf(crop).getResultIntent().getStringExtra("BITMAP_PATH")).toPath());
        // The server must hold exactly the cropped bytes, not the original photo.
        assertArrayEquals(cropped, get(Api.BASE_URL + path));
    }

    @Test
    public void gotoHomeOpensTheNamedTabAndTheCourseTabShowsTheUrl() throws Exception {
        String token = TestBackend.logIn("13800090004");
        // A MainActivity already open on tab 2 has a course fragment registered on EventBus, which
        // GotoHome is expected to reach directly.
        ActivityController<MainActivity> below = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra(MainActivity.MAIN_INDEX, 2)).setup();
        Object course = below.get().getSupportFragmentManager().getFragments().get(0);
        WebView courseView = below.get().findViewById(R.id.id_webView);

        WebActivity web = open(Web.HOME_WBE + "?login_token=" + token);
        // The arguments are a server-relative path and the tab index to open.
        js((WebView) web.findViewById(R.id.id_webView), "GotoHome", "web/my_course.html?from=home", 2);
        // The path already has a query, so the token is joined with "&".
        String url = Api.BASE_URL + "web/my_course.html?from=home&login_token=" + token;
        assertEquals(url, shadowOf(courseView).getLastLoadedUrl());
        assertTrue(web.isFinishing());
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(2, next.getIntExtra(MainActivity.MAIN_INDEX, 0));
        assertEquals(url, next.getStringExtra(MainActivity.MAIN_URL));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(((RadioButton) main.findViewById(R.id.id_rbtn_2)).isChecked());
        assertEquals(url, shadowOf((WebView) main.findViewById(R.id.id_webView)).getLastLoadedUrl());

        // no "?" in the page's URL: the token starts the query; tab 1 opens and the course tab shows the URL later
        assertTrue(EventBus.getDefault().isRegistered(course));
        // Destroying the older MainActivity unregisters its fragment. The URL can then reach the
        // new one only through the intent, and it is applied when tab 2 is opened.
        below.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(course));
        web = open(Web.HOME_WBE + "?login_token=" + token);
        js((WebView) web.findViewById(R.id.id_webView), "GotoHome", "web/home.html", 1);
        next = shadowOf(web).getNextStartedActivity();
        // With no "?" in the path, the token starts the query string.
        url = Api.BASE_URL + "web/home.html?login_token=" + token;
        assertEquals(url, next.getStringExtra(MainActivity.MAIN_URL));
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(((RadioButton) main.findViewById(R.id.id_rbtn_1)).isChecked());
        main.findViewById(R.id.id_rbtn_2).performClick();
        // Commits the tab switch so the course fragment's WebView exists and has loaded.
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals(url, shadowOf((WebView) main.findViewById(R.id.id_webView)).getLastLoadedUrl());
    }

    private WebActivity open(String url) {
        Intent intent = new Intent(app, WebActivity.class).putExtra(WebActivity.WEB_URL, url);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    // the page calls the bridge "Xyzn"
    private static void js(WebView view, String name, Object... args) throws Exception {
        // Looks the bridge up under the name the page uses and calls the first declared method
        // with the matching name. setAccessible allows calls to non-public methods.
        Object bridge = shadowOf(view).getJavascriptInterface("Xyzn");
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                m.invoke(bridge, args);
                return;
            }
        }
        // Fails the test with the missing method's name.
        throw new AssertionError(name);
    }

    private static byte[] get(String url) throws Exception {
        // A plain synchronous GET that returns the raw body bytes.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }
}
