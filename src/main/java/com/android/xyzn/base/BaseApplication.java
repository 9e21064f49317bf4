/*
 * Process-wide setup and login state. onCreate stores the instance, starts logging and push, and
 * configures the update library to POST to Api.APP_UPDATE and turn the answer into an Update
 * through the parser below. The static token and user fields are shared across the app. getToken
 * falls back to the stored preference when memory holds nothing usable.
 */
package com.android.xyzn.base;

import android.app.Application;

import com.android.xyzn.bean.UserBean;
import com.android.xyzn.constants.Api;
import com.android.xyzn.function.update.CustomApkFileCreator;
import com.android.xyzn.function.update.CustomUpdateCreatorWjx;
import com.android.xyzn.function.update.DialogDownloadCreator;
import com.android.xyzn.function.update.OkhttpCheckWorker;
import com.android.xyzn.function.update.OkhttpDownloadWorker;
import com.android.xyzn.utils.JpushUtil;
import com.github.fenlaza.util.PreferencesUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import org.json.JSONObject;
import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.model.CheckEntity;
import org.lzh.framework.updatepluginlib.model.HttpMethod;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.model.UpdateParser;

public class BaseApplication extends Application {
    private static BaseApplication instance;
    /**
     * Login token in memory; also stored in the MY_TOKEN_CONTENT preference.
     */
    public static String login_token;
    /**
     * Latest USER_INFO answer, null until fetched.
     */
    public static UserBean userInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance, and the preference lookup in getToken, work for anything
        // started below.
        instance = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
        JpushUtil.initJpush();
        UpdateConfig.getConfig().init(this)
                .checkEntity(new CheckEntity().setMethod(HttpMethod.POST).setUrl(Api.APP_UPDATE))
                .jsonParser(new UpdateParser() {
                    @Override
                    public Update parse(String httpResponse) throws Exception {
                        // A missing data object makes getJSONObject throw, and parse passes that
                        // on to the update library. Missing inner keys fall back to 0, empty text
                        // or false.
                        JSONObject data = new JSONObject(httpResponse).getJSONObject("data");
                        Update update = new Update();
                        update.setVersionCode(data.optInt("version_code"));
                        update.setVersionName(data.optString("version_name"));
                        update.setUpdateContent(data.optString("update_content"));
                        String url = data.optString("download_url");
                        // An absolute URL is kept as it is; anything else is joined to BASE_URL.
                        // For example, "files/a.apk" becomes BASE_URL followed by "files/a.apk",
                        // and an empty value yields BASE_URL alone.
                        update.setUpdateUrl(url.startsWith("http") ? url : Api.BASE_URL + url);
                        update.setForced(data.optBoolean("is_force"));
                        return update;
                    }
                })
                .checkWorker(new OkhttpCheckWorker())
                .downloadWorker(new OkhttpDownloadWorker())
                .updateDialogCreator(new CustomUpdateCreatorWjx())
                .downloadDialogCreator(new DialogDownloadCreator())
                .fileCreator(new CustomApkFileCreator());
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Never null: the in-memory token, else the stored one; a stored "null" counts as empty.
     */
    public static String getToken() {
        String token = login_token;
        // Examples: memory "abc" returns "abc" without reading preferences. Memory null, empty or
        // "null" with a stored "xyz" returns "xyz". When neither source has a value, the result is
        // the empty string. Before onCreate only memory is consulted.
        if ((token == null || token.length() == 0 || "null".equals(token)) && instance != null) {
            token = PreferencesUtils.getString(instance, "MY_TOKEN_CONTENT");
        }
        return token == null || "null".equals(token) ? "" : token;
    }

    public static UserBean getUserInfo() {
        return userInfo;
    }
}
