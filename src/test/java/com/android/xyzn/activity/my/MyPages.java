/*
 * Shared base for the Robolectric tests of the "my", course and articles screens. Before each test
 * it touches the test backend and clears the static login state. It then offers static steps the
 * tests chain together: log in and store the token, read toasts and view text, check which
 * activity was started, build an activity, pass a result back to its caller, lay out RecyclerView
 * rows so their holders exist, and call the backend over HTTP. The HTTP helpers send whatever
 * BaseApplication.login_token holds when they are called, so they belong after a login.
 */
package com.android.xyzn.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.xyzn.R;
import com.android.xyzn.TestBackend;
import com.android.xyzn.base.BaseApplication;
import com.github.fenlaza.util.PreferencesUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Base of the "my", course and articles tab tests: a fresh app state and the shared steps. */
@RunWith(RobolectricTestRunner.class)
public abstract class MyPages {
    @Before
    public void reset() {
        // login_token and userInfo are static fields, so without this reset one test's session
        // would carry into the next test run in the same process.
        TestBackend.server();
        BaseApplication.login_token = null;
        BaseApplication.userInfo = null;
    }

    /** Logs the phone in and keeps the token as the login screen does (the home tab reads it back). */
    public static String logIn(String phone) {
        String token = TestBackend.logIn(phone);
        // The token is stored under the preferences key the app reads at start, so activities
        // built afterwards act as a logged-in user.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "MY_TOKEN_CONTENT", token);
        return token;
    }

    /** The text of the app's latest toast (MyToast shows it in its own view). */
    public static String toast() {
        // Reads the text view inside the toast's custom view rather than the toast's own text.
        return text(ShadowToast.getLatestToast().getView(), R.id.id_tv_toast);
    }

    /** Lets MyToast's shared toast expire, so that the next one is made with its own text. */
    public static void toastGone() {
        // Advances the main looper by 3 seconds and runs the delayed callbacks that fall due in
        // that window, such as a toast's expiry.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static Intent started(Class<?> cls) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A null intent compares as null, so the assertion fails with the expected class name
        // instead of throwing a NullPointerException.
        assertEquals(cls.getName(), i == null ? null : i.getComponent().getClassName());
        return i;
    }

    public static IntentForResult startedForResult(Activity from, Class<?> cls) {
        // There is no null guard: if nothing was started for a result, r is null and the next line
        // throws.
        IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), r.intent.getComponent().getClassName());
        return r;
    }

    public static <T extends Activity> T open(Intent intent, Class<T> cls) {
        // setup() drives create, start and resume, so the views exist and any loading begun in
        // onCreate is already under way.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The answer a started screen gives back to the one that started it. */
    public static void answer(Activity to, IntentForResult asked, Activity from) {
        // Delivers to `to`'s onActivityResult the result code and intent that `from` set, matched
        // to the request that `asked` made.
        shadowOf(to).receiveResult(asked.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    public static View row(RecyclerView list, int position) {
        // RecyclerView only creates holders for rows it has laid out. A width of 1080 and a height
        // of up to 20000 lets every row of a short list bind, so the lookup below finds each
        // position; a position out of range returns null and throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void tap(RecyclerView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
    }

    public static JsonObject post(String path, String... kv) {
        FormBody.Builder form = new FormBody.Builder().add("login_token", BaseApplication.login_token);
        // kv holds name/value pairs, so an odd count throws ArrayIndexOutOfBounds; for example
        // ("title", "a", "content", "b") sends login_token, title=a and content=b.
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        // path is appended to baseUrl with nothing in between, which is why callers pass paths
        // such as "api/anli_save" with no leading slash.
        return new JsonParser().parse(call(new Request.Builder().url(TestBackend.server().baseUrl() + path).post(form.build()))).getAsJsonObject();
    }

    public static String get(String url) {
        return call(new Request.Builder().url(url));
    }

    private static String call(Request.Builder r) {
        try {
            // Synchronous call that returns the body as a string; an IOException becomes an
            // AssertionError, so the test fails without needing a throws clause.
            return new OkHttpClient().newCall(r.build()).execute().body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
