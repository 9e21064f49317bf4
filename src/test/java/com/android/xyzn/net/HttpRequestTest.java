/*
 * Tests HttpRequest's form posts and Utils.checkCode under Robolectric. A loopback HttpServer on a
 * free local port decodes each form body into forms and replies with one fixed JSON body. post()
 * builds a request and sends it asynchronously, recording the reply and whether it arrived on the
 * main looper, then waits for a new reply and returns it. The tests check field encoding and the
 * login_token added to every post, including its fallback to the stored preference. They also
 * check how checkCode reacts to success, an error message, a non-JSON page and a 401.
 */
package com.android.xyzn.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.xyzn.R;
import com.android.xyzn.TestBackend;
import com.android.xyzn.activity.login.LoginActivity;
import com.android.xyzn.activity.my.UpdateLoginPasswordActivity;
import com.android.xyzn.base.BaseApplication;
import com.android.xyzn.constants.Api;
import com.android.xyzn.utils.Utils;
import com.android.xyzn.view.dialog.GotoLoginDialog;
import com.github.fenlaza.util.PreferencesUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private HttpServer loopback;
    /**
     * Written on the server's handler threads and read on the test thread, hence the synchronized
     * blocks.
     */
    private final List<Map<String, String>> forms = new ArrayList<>();
    /**
     * Filled by the callbacks in post, one entry per reply, in arrival order.
     */
    private final List<String> answers = new ArrayList<>();
    private final List<Boolean> onMain = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        BaseApplication.login_token = null;
        BaseApplication.userInfo = null;
        // Port 0 lets the system pick a free port; a backlog of 0 means the system default.
        loopback = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        loopback.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> form = new HashMap<>();
                // The \A delimiter makes the whole request body a single token.
                String body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
                for (String pair : body.split("&")) {
                    // Limit -1 keeps an empty value, so login_token= splits into two parts and is
                    // recorded as an empty string.
                    String[] kv = pair.split("=", -1);
                    // URLDecoder turns + into a space and %XX escapes into bytes, so a value
                    // holding +, = or & comes back intact only if the client encoded those
                    // characters.
                    form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
                synchronized (forms) {
                    forms.add(form);
                }
                // Every request gets the same success body, whatever its path.
                byte[] out = "{\"code\":200,\"message\":\"ok\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
                // The length is given up front, so the reply is sent with a fixed length rather
                // than chunked.
                ex.sendResponseHeaders(200, out.length);
                OutputStream os = ex.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        loopback.start();
    }

    @After
    public void tearDown() {
        loopback.stop(0);
    }

    private String post(String url, String... kv) {
        PostProcess request = HttpRequest.postUrl(url);
        for (int i = 0; i < kv.length; i += 2) {
            request.addParams(kv[i], kv[i + 1]);
        }
        // The index the reply to this call will take; earlier replies stay in the list.
        final int before = answers.size();
        request.execute(new PostProcess.StringCallBack() {
            @Override
            public void onError(Exception e) {
                // A failed request fails the test from inside the callback.
                throw new AssertionError(e);
            }

            @Override
            public void onResponse(String response) {
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
                answers.add(response);
            }
        });
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answers.size() > before;
            }
        });
        return answers.get(before);
    }

    private Map<String, String> lastForm() {
        synchronized (forms) {
            // The most recent request the server received; this throws if none has arrived.
            return forms.get(forms.size() - 1);
        }
    }

    @Test
    public void postCarriesFormFieldsAndTokenAndAnswersOnMainThread() {
        BaseApplication.login_token = "tok-memory";
        String url = "http://127.0.0.1:" + loopback.getAddress().getPort() + "/api/x";
        // The token is not passed here, yet it must reach the server as login_token.
        String body = post(url, "phone", "13800230001", "problem_desc", "3 + 4 = 7 & 小明");

        assertEquals("{\"code\":200,\"message\":\"ok\",\"data\":{}}", body);
        assertEquals(Boolean.TRUE, onMain.get(0));
        Map<String, String> form = lastForm();
        assertEquals("13800230001", form.get("phone"));
        assertEquals("3 + 4 = 7 & 小明", form.get("problem_desc"));
        assertEquals("tok-memory", form.get("login_token"));

        // The synchronous path adds the same token field.
        Response sync = HttpRequest.postUrl(url).addParams("phone", "13800230009").executeSync();
        // The status code comes from the response line, so it can still be read after close.
        sync.close();
        assertEquals(200, sync.code());
        assertEquals("13800230009", lastForm().get("phone"));
        assertEquals("tok-memory", lastForm().get("login_token"));
    }

    @Test
    public void tokenFallsBackToStoredPreferenceAndNullTextIsEmpty() {
        String url = "http://127.0.0.1:" + loopback.getAddress().getPort() + "/api/x";
        BaseApplication app = BaseApplication.getInstance();
        // after a restart HomeFragment writes "" + the stored token, "null" when none is stored
        PreferencesUtils.putString(app, "MY_TOKEN_CONTENT", "tok-stored");
        // The text null and the empty string both count as no token, so the stored token is sent
        // instead.
        BaseApplication.login_token = "null";
        post(url);
        assertEquals("tok-stored", lastForm().get("login_token"));

        BaseApplication.login_token = "";
        post(url);
        assertEquals("tok-stored", lastForm().get("login_token"));

        // LoginActivity stores token + "", so a null token is kept as the text "null"
        PreferencesUtils.putString(app, "MY_TOKEN_CONTENT", "null");
        // With both the memory and stored token reading null, the field goes out empty.
        BaseApplication.login_token = "null";
        post(url);
        assertEquals("", lastForm().get("login_token"));
    }

    @Test
    public void checkCodeOnServerAnswers() {
        Activity activity = Robolectric.buildActivity(UpdateLoginPasswordActivity.class).setup().get();
        // Logs in on TestBackend, so the user-info call succeeds and checkCode passes without a
        // toast.
        TestBackend.logIn("13800230002");
        assertTrue(Utils.checkCode(activity, post(Api.USER_INFO)));
        assertNull(ShadowToast.getLatestToast());

        // A wrong password gives an error answer; checkCode returns false and toasts the server's
        // message.
        String failed = post(Api.APP_LOGIN, "user_name", "13800230002", "password", "wrong1");
        assertFalse(Utils.checkCode(activity, failed));
        assertTrue(failed.contains("账号或密码错误"));
        assertEquals("账号或密码错误", toastText());

        // An HTML page in place of JSON gives a general data-error toast and no dialog.
        String page = post(Api.BASE_URL + "student.php/news/newsinfo.html", "news_id", "1");
        assertFalse(Utils.checkCode(activity, page));
        assertEquals("数据异常", toastText());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void checkCodeOn401OpensLoginThroughDialog() {
        Activity activity = Robolectric.buildActivity(UpdateLoginPasswordActivity.class).setup().get();
        TestBackend.server();
        // With an empty token, this call is expected to come back as a 401.
        BaseApplication.login_token = "";
        String answer = post(Api.IS_BIND_WX);
        assertFalse(Utils.checkCode(activity, answer));

        // On 401, checkCode shows the go-to-login dialog instead of a toast.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GotoLoginDialog);
        assertTrue(dialog.isShowing());
        assertEquals("请先登录", ((TextView) dialog.findViewById(R.id.id_tv_content)).getText().toString());
        assertNull(ShadowToast.getLatestToast());

        // The right button closes the dialog and opens the login screen with IS_GOTO_LOGIN set.
        dialog.findViewById(R.id.id_tv_right).performClick();
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("IS_GOTO_LOGIN", false));
    }

    private static String toastText() {
        // Idling the main looper lets a posted toast show; its text sits in the toast's custom
        // view, not in a default message.
        ShadowLooper.idleMainLooper();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.id_tv_toast)).getText().toString();
    }
}
