package com.android.xyzn.activity.pay;

import com.android.xyzn.TestBackend;
import com.android.xyzn.base.BaseApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Earns and spends the logged-in pupil's scholarship through the server's HTTP calls, as the app's screens make them. */
public final class Scholarship {
    private static final OkHttpClient HTTP = new OkHttpClient();

    private Scholarship() {
    }

    public static JsonObject call(String path, String... kv) {
        FormBody.Builder form = new FormBody.Builder().add("login_token", BaseApplication.login_token);
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        return send(new Request.Builder().url(TestBackend.server().baseUrl() + path).post(form.build()).build());
    }

    /** Records questions (the server's record reward each) and reviews the first ones (its review reward). */
    public static void earn(int questions, int reviews) {
        RequestBody photo = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "shop.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9})).build();
        String path = send(new Request.Builder().url(TestBackend.server().baseUrl() + "api/image_upload_photo").post(photo).build())
                .getAsJsonObject("data").get("path").getAsString();
        for (int i = 0; i < questions; i++) {
            String id = call("api/index_save_problem", "subject_id", "2", "data_type", "select", "problem_image", path,
                    "answer[select][0]", "A").getAsJsonObject("data").get("id").getAsString();
            if (i < reviews) {
                call("api/index_one_review", "id", id);
            }
        }
    }

    /** Binds an open id, as WXEntryActivity does after WeChat's sign-in. */
    public static void bind() {
        call("api/bind_wx_openid", "open_id", "o" + BaseApplication.login_token);
    }

    /** Asks for withdrawals of the amount, as PutForwardActivity does once bound. */
    public static void withdraw(String price, int times) {
        for (int i = 0; i < times; i++) {
            if (call("api/put_forward_info", "withdraw_price", price).get("code").getAsInt() != 200) {
                throw new AssertionError("withdrawal refused");
            }
        }
    }

    private static JsonObject send(Request request) {
        try {
            return new JsonParser().parse(HTTP.newCall(request).execute().body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
