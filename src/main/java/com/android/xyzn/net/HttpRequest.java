package com.android.xyzn.net;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.Response;

public class HttpRequest {

    /**
     * Form POST to url; callers chain addParams(..) and execute(..).
     */
    public static PostProcess postUrl(String url) {
        return new PostProcess(url);
    }

    /**
     * Synchronous GET, called on the updater's worker thread.
     */
    public static Response download(String url) throws IOException {
        return OkHttpUtils.get().url(url).build().execute();
    }
}
