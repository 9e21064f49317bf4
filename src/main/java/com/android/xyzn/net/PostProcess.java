/*
 * Builds and sends a form POST through OkHttpUtils: callers chain addParams and log, then call
 * execute for an asynchronous string result or executeSync for a raw okhttp Response. Both paths
 * copy the collected params into the builder, log them under the current tag, and add a
 * login_token from BaseApplication. In the async path, GetMsgCallback2 reads and logs the body,
 * then hands the text to the caller's StringCallBack. mTag is static, so a tag set through log on
 * one instance applies to every instance.
 */
package com.android.xyzn.net;

import android.os.Handler;
import android.text.TextUtils;

import com.android.xyzn.base.BaseApplication;
import com.android.xyzn.bean.CodeMsgBean;
import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

public class PostProcess {
    private static Handler handler = new Handler();
    private PostFormBuilder mPostFormBuilder = null;
    /**
     * Log text that getParams extends on each call and never resets.
     */
    private String mParam = "请求参数：";

    private static String mTag = PostProcess.class.getSimpleName();
    protected Map<String, String> params = new HashMap<String, String>();

    PostProcess(String url) {
        mPostFormBuilder = OkHttpUtils.post().url(url);
    }

    public PostProcess addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    public PostProcess log(String tag) {
        mTag = tag;
        return this;
    }

    // Appends the params in key order to the log text and hands them to the builder
    private void getParams() {
        // Sorting by key keeps the log order fixed: params {b=2, a=1} produce the prefix followed
        // by a=1;b=2;.
        TreeMap<String, String> treeMap = new TreeMap<>(params);
        Set<Map.Entry<String, String>> entries = treeMap.entrySet();
        for (Map.Entry<String, String> es : entries) {
            mParam = mParam + es.getKey() + "=" + es.getValue() + ";";
        }
        // The builder receives the unsorted HashMap; sorting only affects the log text.
        mPostFormBuilder.params(params);
    }

    public void execute(StringCallBack stringCallBack) {
        getParams();
        logParam(mTag, mParam);
        mPostFormBuilder
                .addParams("login_token", BaseApplication.getToken()).build().execute(new GetMsgCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                stringCallBack.onError(e);
            }

            @Override
            public void onResponse(String response, int id) {
                stringCallBack.onResponse(response);
            }
        });
    }

    public Response executeSync() {
        getParams();
        logParam(mTag, mParam);
        Response response = null;
        try {
            response = mPostFormBuilder
                    .addParams("login_token", BaseApplication.getToken()).build().execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    private static void gotoLogin() {
    }

    private void logParam(String mTag, String mParam) {
        // An empty or null tag turns off parameter logging.
        if (!TextUtils.isEmpty(mTag)) {
            Logger.t(mTag).e(mParam);
        }
    }


    private abstract class GetMsgCallback extends Callback<CodeMsgBean> {
        @Override
        public CodeMsgBean parseNetworkResponse(Response response, int id) throws IOException {
            // The body can be read only once, so the text is kept in a local for both logging and
            // parsing.
            String string = response.body().string();
            logData(mTag, string);
            return new Gson().fromJson(string, CodeMsgBean.class);
        }
    }

    public abstract static class BeanCallBack<T> extends Callback<T> {
        private Class<T> tempClass = null;

        public BeanCallBack(Class<T> tempClass) {
            this.tempClass = tempClass;
        }

        @Override
        public T parseNetworkResponse(Response response, int id) throws IOException {
            String string = response.body().string();
            return getObject(string, tempClass);
        }

        /**
         * This method declares its own T, separate from the class's T.
         */
        public <T> T getObject(String json, Class<T> classOfT) {
            Gson gson = new Gson();
            Object obj = gson.fromJson(json, classOfT);
            // Wrapping lets primitive targets work: for int.class Gson yields an Integer, and
            // casting through Integer.class succeeds where int.class.cast would throw.
            return Primitives.wrap(classOfT).cast(obj);
        }
    }

    private abstract class GetMsgCallback2 extends Callback<String> {
        @Override
        public String parseNetworkResponse(Response response, int id) throws IOException {
            String string = response.body().string();
            logData(mTag, string);
            return string;
        }
    }

    private static void logData(String type, String data) {
        if (!TextUtils.isEmpty(type)) {
            // The body is logged once as plain text and once through Logger's JSON formatter.
            Logger.t(type).e(data);
            Logger.t(type).json(data);
        }
    }

    public interface SimpleCallBack {
        void onError(Exception e);

        void onResponse(CodeMsgBean response);
    }

    public interface StringCallBack {
        void onError(Exception e);

        void onResponse(String response);
    }

    public interface SCallBack<T> {
        void onError(Exception e);

        void onResponse(T response);
    }
}
