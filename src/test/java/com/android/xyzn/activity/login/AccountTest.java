/*
 * Robolectric tests of registering, logging in, resetting a forgotten password and MainActivity's
 * centre button, all against the test backend. Input goes in through type and actions through
 * performClick. The backend answers through the app's callbacks on the main looper, so results are
 * awaited with TestBackend.await, awaitToast or started. A captcha code is found by catching
 * System.out in LOG, where the backend's log names each drawn img_token, and asking the server for
 * that token's code. SMS codes come from lastSmsCode. post and login call the backend directly, to
 * check what the server holds apart from the screens.
 */
package com.android.xyzn.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.xyzn.R;
import com.android.xyzn.TestBackend;
import com.android.xyzn.activity.MainActivity;
import com.android.xyzn.activity.photo.PhotoUploadActivity;
import com.android.xyzn.base.BaseApplication;
import com.github.fenlaza.util.PreferencesUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Shared by all tests: setUp empties it and points System.out at it, and tearDown restores the
     * stream kept in console.
     */
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    private static PrintStream console;

    @Before
    public void setUp() {
        // The server is started before the app sends its first request.
        TestBackend.server();
        BaseApplication.login_token = null;
        BaseApplication.userInfo = null;
        console = System.out;
        LOG.reset();
        // Autoflush makes each println reach LOG at once, which captcha relies on when it polls.
        System.setOut(new PrintStream(LOG, true));
    }

    @After
    public void tearDown() {
        System.setOut(console);
    }

    @Test
    public void registerThroughCaptchaAndSmsCode() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView getCode = a.findViewById(R.id.id_tv_get_code);
        type(a.findViewById(R.id.id_edt_username), "13800040101");
        // codeDialog empties LOG before the tap, so captcha later finds only the token this dialog
        // drew.
        final Dialog d = codeDialog(a);
        type(d.findViewById(R.id.id_edt_code), captcha());
        // no frame moves the clock on between the countdown's start and its first tick
        ShadowChoreographer.setPaused(true);
        d.findViewById(R.id.id_tv_right).performClick();
        TestBackend.await(() -> !d.isShowing());
        // Idles once more, so the countdown's start shows on the button before it is checked.
        shadowMainLooper().idle();
        assertFalse(getCode.isEnabled());
        assertEquals("60秒后重新获取", getCode.getText().toString());
        ShadowChoreographer.setPaused(false);
        // 61 seconds covers the whole 60-second countdown and its last tick, after which the
        // button is enabled again.
        shadowMainLooper().idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());

        type(a.findViewById(R.id.id_edt_password), "abc123");
        type(a.findViewById(R.id.id_edt_code), TestBackend.server().lastSmsCode("13800040101"));
        a.findViewById(R.id.id_tv_register).performClick();
        assertEquals("注册成功", awaitToast());
        // Registration opens LoginActivity for a result, and the server must already accept the
        // new password.
        Intent login = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNotNull(login("13800040101", "abc123"));
        // A RESULT_OK from the login screen closes the register screen too.
        shadowOf(a).receiveResult(login, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void registerRefusesMissingFieldsAndWrongCodes() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View getCode = a.findViewById(R.id.id_tv_get_code), register = a.findViewById(R.id.id_tv_register);
        getCode.performClick();
        assertEquals("请输入手机号码", toast());
        // Ten digits, one short of a phone number, is refused before any captcha dialog opens.
        type(a.findViewById(R.id.id_edt_username), "1380004010");
        getCode.performClick();
        assertEquals("请输入正确手机号码", toast());
        assertNull(ShadowDialog.getLatestDialog());
        register.performClick();
        assertEquals("请输入密码", toast());
        type(a.findViewById(R.id.id_edt_password), "abc123");
        // With a password but a bad number the phone check fails next, and with a valid number the
        // missing SMS code is reported.
        register.performClick();
        assertEquals("请输入正确手机号码", toast());
        type(a.findViewById(R.id.id_edt_username), "13800040102");
        register.performClick();
        assertEquals("请输入验证码", toast());

        Dialog d = codeDialog(a);
        d.findViewById(R.id.id_tv_right).performClick();
        assertEquals("还未输入验证码", toast());
        String right = captcha();
        // Picks a code that is sure to differ from the drawn one, whatever it is.
        type(d.findViewById(R.id.id_edt_code), right.equals("AAAA") ? "BBBB" : "AAAA");
        d.findViewById(R.id.id_tv_right).performClick();
        assertEquals("图形验证码错误", awaitToast());
        assertTrue(d.isShowing());
        assertTrue(getCode.isEnabled());
        // A refused captcha must send no SMS code.
        assertNull(TestBackend.server().lastSmsCode("13800040102"));

        // Any code is wrong here, since no SMS code was ever sent for this number.
        type(a.findViewById(R.id.id_edt_code), "000000");
        register.performClick();
        assertEquals("短信验证码错误", awaitToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // No account may exist on the server after the refused registration.
        assertNull(login("13800040102", "abc123"));
    }

    @Test
    public void logInKeepsTokenAndUserNameNotPassword() {
        TestBackend.signUp("13800040103");
        // a password that an earlier login kept
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), LoginActivity.PASS_WORD, "123456");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.id_tv_login).performClick();
        assertEquals("帐号密码不能为空", toast());
        type(a.findViewById(R.id.id_edt_username), "13800040103");
        type(a.findViewById(R.id.id_edt_password), "wrong1");
        a.findViewById(R.id.id_tv_login).performClick();
        assertEquals("账号或密码错误", awaitToast());
        // A refused login must leave no token behind.
        assertNull(BaseApplication.login_token);

        type(a.findViewById(R.id.id_edt_password), "123456");
        a.findViewById(R.id.id_tv_login).performClick();
        TestBackend.await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String token = BaseApplication.login_token;
        // The token is kept both in the static field and in the MY_TOKEN_CONTENT preference, and
        // the server confirms that it is live.
        assertEquals(token, PreferencesUtils.getString(a, "MY_TOKEN_CONTENT"));
        assertTrue(post("api/check_token", "login_token", token).getAsJsonObject("data").get("isLogin").getAsBoolean());
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A later login screen is filled in with the user name but not the password, and the kept
        // password is cleared.
        assertEquals("13800040103", ((TextView) again.findViewById(R.id.id_edt_username)).getText().toString());
        assertEquals("", ((TextView) again.findViewById(R.id.id_edt_password)).getText().toString());
        assertEquals("", PreferencesUtils.getString(a, LoginActivity.PASS_WORD));

        RegisterActivity below = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // IS_GOTO_LOGIN makes a successful login open MainActivity and finish the other open
        // screens, as the checks on below and again confirm.
        Intent goTo = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra(LoginActivity.IS_GOTO_LOGIN, true);
        LoginActivity gate = Robolectric.buildActivity(LoginActivity.class, goTo).setup().get();
        // Only the password is typed, because the user name is already filled in from the previous
        // login.
        type(gate.findViewById(R.id.id_edt_password), "123456");
        gate.findViewById(R.id.id_tv_login).performClick();
        TestBackend.await(() -> started(MainActivity.class) != null);
        assertTrue(below.isFinishing());
        assertTrue(again.isFinishing());
    }

    @Test
    public void forgotPasswordInThreeSteps() {
        TestBackend.signUp("13800040104");
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget.findViewById(R.id.id_edt_username), "13800040104");
        Dialog d = codeDialog(forget);
        type(d.findViewById(R.id.id_edt_code), captcha());
        d.findViewById(R.id.id_tv_right).performClick();
        // Waits until the server holds the SMS code before reading it.
        TestBackend.await(() -> TestBackend.server().lastSmsCode("13800040104") != null);
        type(forget.findViewById(R.id.id_edt_code), TestBackend.server().lastSmsCode("13800040104"));
        forget.findViewById(R.id.id_tv_next).performClick();
        // peek leaves the intent queued, so started below can still pick it up.
        TestBackend.await(() -> shadowOf(forget).peekNextStartedActivity() != null);

        ForgetPassword1Activity reset = Robolectric.buildActivity(ForgetPassword1Activity.class, started(ForgetPassword1Activity.class)).setup().get();
        type(reset.findViewById(R.id.id_edt_password1), "654321");
        // Passwords that differ in their last digit are refused at once: the toast is read without
        // waiting.
        type(reset.findViewById(R.id.id_edt_password2), "654320");
        reset.findViewById(R.id.id_tv_next).performClick();
        assertEquals("两次密码不一致", toast());
        type(reset.findViewById(R.id.id_edt_password2), "654321");
        reset.findViewById(R.id.id_tv_next).performClick();
        TestBackend.await(() -> shadowOf(reset).peekNextStartedActivity() != null);

        ForgetPassword2Activity done = Robolectric.buildActivity(ForgetPassword2Activity.class, started(ForgetPassword2Activity.class)).setup().get();
        done.findViewById(R.id.id_tv_login).performClick();
        // The last step's login button finishes all three reset screens and opens LoginActivity.
        assertTrue(forget.isFinishing() && reset.isFinishing() && done.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup().get();
        type(login.findViewById(R.id.id_edt_username), "13800040104");
        type(login.findViewById(R.id.id_edt_password), "654321");
        login.findViewById(R.id.id_tv_login).performClick();
        // after the reset no screen is left: the login must lead into the app
        TestBackend.await(() -> started(MainActivity.class) != null);
        // The old password no longer works on the server.
        assertNull(login("13800040104", "123456"));
    }

    @Test
    public void forgotPasswordRefusesUnknownPhoneAndWrongCode() {
        ForgetPasswordActivity a = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        View next = a.findViewById(R.id.id_tv_next);
        next.performClick();
        assertEquals("请输入手机号码", toast());
        type(a.findViewById(R.id.id_edt_username), "138000401");
        next.performClick();
        assertEquals("请输入正确手机号码", toast());
        type(a.findViewById(R.id.id_edt_username), "13800040105");
        next.performClick();
        assertEquals("请输入验证码", toast());
        // A well-formed code lets the check reach the server, which does not know this phone yet.
        type(a.findViewById(R.id.id_edt_code), "123456");
        next.performClick();
        assertEquals("该手机号未注册", awaitToast());
        TestBackend.signUp("13800040105");
        // Once the phone is registered, the same made-up code is refused as a wrong SMS code.
        next.performClick();
        assertEquals("短信验证码错误", awaitToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void centreButtonFollowsTheUserState() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Cleared after setup, so the tap sees no user info, whatever MainActivity loaded while
        // starting.
        BaseApplication.userInfo = null;
        main.findViewById(R.id.id_img_other).performClick();
        TestBackend.await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent toLogin = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // logging in from there must let the next tap through
        TestBackend.signUp("13800040106");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        type(login.findViewById(R.id.id_edt_username), "13800040106");
        type(login.findViewById(R.id.id_edt_password), "123456");
        login.findViewById(R.id.id_tv_login).performClick();
        TestBackend.await(login::isFinishing);
        // The login screen's own result code is handed back, so MainActivity reacts as after a
        // real return.
        shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
        // The next tap depends on the refreshed user info saying isLogin.
        TestBackend.await(() -> BaseApplication.userInfo.getData().isIsLogin());
        main.findViewById(R.id.id_img_other).performClick();
        TestBackend.await(() -> started(PhotoUploadActivity.class) != null);

        // logged out elsewhere: the cached state still says logged in, the token check does not
        post("api/go_out_login", "login_token", BaseApplication.login_token);
        main.findViewById(R.id.id_img_other).performClick();
        TestBackend.await(() -> started(LoginActivity.class) != null);
        assertEquals("未登录", toast());

        // Logs in as 13800040002, which the test expects the backend to report as expired, and
        // keeps the token in both places that keepToken sets.
        keepToken(login("13800040002", "123456"));
        MainActivity expired = Robolectric.buildActivity(MainActivity.class).setup().get();
        BaseApplication.userInfo = null;
        expired.findViewById(R.id.id_img_other).performClick();
        TestBackend.await(() -> BaseApplication.userInfo != null && toast().equals("已过期,请到家长端充值"));
        // An expired account must not reach the photo upload screen.
        assertNull(started(PhotoUploadActivity.class));
    }

    /**
     * Sets the text directly, without key events, so text watchers see the change but no keyboard
     * handling runs.
     */
    public static void type(View field, String text) {
        ((TextView) field).setText(text);
    }

    public static void keepToken(String token) {
        // Sets both the static field and the MY_TOKEN_CONTENT preference, the two places where the
        // login screen was seen to store the token.
        BaseApplication.login_token = token;
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "MY_TOKEN_CONTENT", token);
    }

    /** The first started screen of that class, or null; the started ones before it are dropped. */
    public static Intent started(Class<?> cls) {
        // Reads the application's record, which gathers the starts of all activities, and consumes
        // intents until one matches.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        return null;
    }

    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // The toast uses its own layout, so the text is read from id_tv_toast. With no toast yet,
        // the result is an empty string.
        return t == null ? "" : ((TextView) t.getView().findViewById(R.id.id_tv_toast)).getText().toString();
    }

    public static String awaitToast() {
        // Compares counts rather than text, because the awaited toast may repeat the text of the
        // previous one.
        final int shown = ShadowToast.shownToastCount();
        TestBackend.await(() -> ShadowToast.shownToastCount() > shown);
        return toast();
    }

    private static Dialog codeDialog(Activity a) {
        // Emptying LOG first leaves only this tap's captcha line for captcha to find.
        LOG.reset();
        a.findViewById(R.id.id_tv_get_code).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** The code of the captcha last drawn, its img_token read from the server's log. */
    private static String captcha() {
        TestBackend.await(() -> LOG.toString().contains("captcha for img_token"));
        Matcher m = Pattern.compile("captcha for img_token (\\S+): ").matcher(LOG.toString());
        String token = null;
        // LOG may hold several captcha lines, and the loop keeps the token of the last one.
        while (m.find()) {
            token = m.group(1);
        }
        return TestBackend.server().captcha(token);
    }

    public static JsonObject post(String path, String... kv) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request r = new Request.Builder().url(TestBackend.server().baseUrl() + path).post(form.build()).build();
        try {
            // Goes straight to the backend with a fresh OkHttpClient, apart from the app's client
            // and the offline switch in TestBackend.
            return new JsonParser().parse(new OkHttpClient().newCall(r).execute().body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The token the server hands out for these credentials, or null. */
    public static String login(String phone, String password) {
        JsonObject o = post("api/app_login", "user_name", phone, "password", password);
        // Any code other than 200 means the server refused the credentials.
        return o.get("code").getAsInt() == 200 ? o.getAsJsonObject("data").get("login_token").getAsString() : null;
    }
}
