/*
 * Runs the update check as a blocking OkHttp call and returns the raw response body as a string. A
 * GET goes to the URL in the CheckEntity. Any other method posts type=android to Api.APP_UPDATE,
 * ignoring the entity's URL.
 */
package com.android.xyzn.function.update;

import com.android.xyzn.constants.Api;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Request;
import okhttp3.Response;

import org.lzh.framework.updatepluginlib.business.UpdateWorker;
import org.lzh.framework.updatepluginlib.model.CheckEntity;
import org.lzh.framework.updatepluginlib.model.HttpMethod;

public class OkhttpCheckWorker extends UpdateWorker {
    @Override protected String check(CheckEntity checkEntity) throws Exception {
        Request.Builder builder = new Request.Builder().url(checkEntity.getUrl());
        Response response;
        if (HttpMethod.GET.equals(checkEntity.getMethod())){
            response = OkHttpUtils.get().url(checkEntity.getUrl()).build().execute();
        }else {
            response =OkHttpUtils.post().url(Api.APP_UPDATE)
                    .addParams("type","android")
                    .build().execute();
        }
        // execute() blocks the calling thread; string() reads the whole body into memory.
        return response.body().string();
    }
}
