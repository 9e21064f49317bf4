package com.android.xyzn;

import com.android.xyzn.base.BaseApplication;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.zhy.http.okhttp.OkHttpUtils;

import stub.server.BackendServer;

/** The backend stand-in for the tests, on the port that Api.BASE_URL names (pom.xml). */
public final class TestBackend {
    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start(Integer.getInteger("xyzn.port"));
        }
        return server;
    }

    /**
     * Registers the phone (password "123456") straight over HTTP through captcha and SMS code, as
     * a person would, logs in and returns the token.
     */
    public static String signUp(String phone) {
        OkHttpClient http = new OkHttpClient();
        String base = server().baseUrl();
        try {
            http.newCall(new Request.Builder().url(base + "api/verification_code?img_token=t" + phone).build()).execute().close();
            post(http, base + "api/get_sms_code", "phone", phone, "img_token", "t" + phone, "icode", server.captcha("t" + phone));
            post(http, base + "api/register", "phone", phone, "password", "123456", "scode", server.lastSmsCode(phone));
            String body = post(http, base + "api/app_login", "user_name", phone, "password", "123456");
            return new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data").get("login_token").getAsString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** signUp, then the token as the app keeps it after its login screen. */
    public static String logIn(String phone) {
        BaseApplication.login_token = signUp(phone);
        return BaseApplication.login_token;
    }

    private static String post(OkHttpClient http, String url, String... kv) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        return http.newCall(new Request.Builder().url(url).post(form.build()).build()).execute().body().string();
    }

    /** Runs the body while every request of the app fails as with no network, then goes online again. */
    public static void offline(Runnable body) {
        try {
            Field client = OkHttpUtils.class.getDeclaredField("client");
            client.setAccessible(true);
            client.set(null, new OkHttpClient.Builder().addInterceptor(chain -> {
                throw new IOException("offline");
            }).build());
            try {
                body.run();
            } finally {
                client.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, where the network callbacks arrive, until the condition holds. */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
