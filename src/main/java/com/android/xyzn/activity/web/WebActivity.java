/*
 * Hosts one web page in a WebView with JavaScript on, loading the address passed in the start
 * intent, and lets page scripts call into the app through an object exposed as Xyzn. From script,
 * a page can show a message, open login, start a photo upload, close the screen or jump to the
 * main screen. The photo path runs in order: a storage and camera permission request, a Matisse
 * picker returning code 201, a crop screen returning 202, a multipart upload, then a SetImages
 * call back into the page with the uploaded path. A successful login result reloads the home page
 * with the current token.
 */
package com.android.xyzn.activity.web;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.xyzn.R;
import com.android.xyzn.activity.ImageCropActivity;
import com.android.xyzn.activity.MainActivity;
import com.android.xyzn.activity.login.LoginActivity;
import com.android.xyzn.base.BaseActivity;
import com.android.xyzn.base.BaseApplication;
import com.android.xyzn.bean.Event;
import com.android.xyzn.bean.UploadImgBean;
import com.android.xyzn.constants.Api;
import com.android.xyzn.constants.Web;
import com.android.xyzn.utils.TitleBuilder;
import com.android.xyzn.utils.Utils;
import com.github.fenlaza.util.StringUtils;
import com.google.gson.Gson;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class WebActivity extends BaseActivity {

    /**
     * Intent extra key under which actionStart passes the page address and onCreate reads it back.
     */
    public static final String WEB_URL = "WEB_URL";
    private String url = "";

    @BindView(R.id.titlebar_tv)
    TextView titlebarTv;
    @BindView(R.id.id_webView)
    WebView idWebView;
    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.titlebar_tv_right)
    TextView titlebarTvRight;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;

    WebSettings mWebSettings;
    /**
     * Uris returned by the picker; only the first one is sent on to cropping.
     */
    List<Uri> mSelected;
    /**
     * Request code shared by getPermissions, the proxy's switch and the annotations on
     * requestSuccess and requestError. The same number 101 is also the login result code, but that
     * one arrives through onActivityResult instead.
     */
    private static final int PERMISSIONS_READ_EXTERNAL_STORAGE = 101;

    /**
     * Opens this screen on homeUrl, carried under WEB_URL.
     */
    public static void actionStart(Context context, String homeUrl) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WEB_URL, homeUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // The left arrow steps back through WebView history while there is any and otherwise
        // closes the screen, matching onKeyDown. The listener reads idWebView only at click time,
        // after the bind call below has filled it.
        TitleBuilder titleBuilder = new TitleBuilder(mAc);
        titleBuilder.setTitleText("")
                .setLeftImage(R.drawable.ic_go_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (idWebView.canGoBack()) {
                            idWebView.goBack();
                        } else {
                            finish();
                        }

                    }
                });
        // Fills the view fields, so every use of idWebView and titlebarTv below depends on this
        // running first.
        ButterKnife.bind(this);
        url = getIntent().getStringExtra(WEB_URL);
        Log.e(TAG, "onCreateurl: " + url);
        idWebView.clearHistory();
        // No-cache mode makes every load go to the network. JavaScript must be on for both the
        // Xyzn bridge and the element-removal scripts run after each page finishes.
        mWebSettings = idWebView.getSettings();
        // 设置 缓存模式
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 开启 JavaScript 支持
        mWebSettings.setJavaScriptEnabled(true);
        //设置js调用本地java方法的回调
        idWebView.addJavascriptInterface(new JSInterface(), "Xyzn");
        // 加载远程页面地址 加载地址
        idWebView.loadUrl(url);
        // Both callbacks are empty, so the page title reaches the bar only through onPageFinished.
        idWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        // 设置 WebViewClient 监听 WebView 事件
        idWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);   //当点击页面上的链接点击
                return true;
            }
        });

        // 设置 WebViewClient 监听 WebView 事件
        idWebView.setWebViewClient(new WebViewClient() {
            // Hides the title while a page loads; onPageFinished shows it again with the new
            // page's title.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                titlebarTv.setVisibility(View.GONE);
                // 页面开始加载时
            }

            // Each script removes one element by id from the finished page. Each runs as its own
            // load, so if one id is absent, getElementById returns null and only that script fails
            // in the page; the others still run.
            @Override
            public void onPageFinished(WebView view, String url) {
                // 页面完成加载时
                view.loadUrl("javascript:document.getElementById('statusholder').remove();");
                view.loadUrl("javascript:document.getElementById('progresstextholder').remove();");
                view.loadUrl("javascript:document.getElementById('ftsiappholder').remove();");
                view.loadUrl("javascript:document.getElementById('tlbstoolbar').remove();");

                titlebarTv.setVisibility(View.VISIBLE);
                // Concatenating with an empty string turns a null title into the text null instead
                // of throwing.
                titlebarTv.setText("" + view.getTitle());
            }
        });

    }

    /**
     * The back key goes back one page while WebView history exists. Only on the first page does it
     * fall through to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && idWebView.canGoBack()) {
            idWebView.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Detaches the WebView from its parent before destroying it, and nulls the field so the block
     * is skipped if reached again. All of this happens before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (idWebView != null) {
            idWebView.clearHistory();
            ((ViewGroup) idWebView.getParent()).removeView(idWebView);
            idWebView.destroy();
            idWebView = null;
        }
        super.onDestroy();
    }


    /**
     * Only RESULT_OK results are handled, so a cancelled login, picker or crop does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Codes 101 (login) and 102 both load the home page with the current token
                // appended as login_token, then clear the WebView history.
                case 101:
                    idWebView.loadUrl(Web.HOME_WBE + "?login_token=" + BaseApplication.getToken());
                    idWebView.clearHistory();
                    break;
                case 102:
                    idWebView.loadUrl(Web.HOME_WBE + "?login_token=" + BaseApplication.getToken());
                    idWebView.clearHistory();
                    break;
                case 201://拍照返回
                    // Takes the first picked uri and passes it as a string to the crop screen,
                    // whose result comes back as 202.
                    mSelected = Matisse.obtainResult(data);
                    if (mSelected != null && mSelected.size() > 0) {
                        Intent intent = new Intent(mAc, ImageCropActivity.class);
                        intent.putExtra("URI_PATH", mSelected.get(0).toString());
                        startActivityForResult(intent, 202);
                    }
                    break;
                case 202://裁剪返回
                    // The crop result carries the saved image path under BITMAP_PATH, and that
                    // file is uploaded.
                    String path = data.getStringExtra("BITMAP_PATH");
                    uploadFile(path);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Posts the file at mPicPath to the image upload endpoint as multipart field file, named
     * shop.jpg, with a progress dialog shown. On a network error, the dialog is closed and a
     * failure toast is shown on the UI thread. On a response that Utils.checkCode accepts, the
     * returned path is parsed from JSON, normalised and handed to the page.
     */
    private void uploadFile(String mPicPath) {
        Log.e(TAG, "uploadFile: " + mPicPath);
        showProgressDialog();
        OkHttpUtils.post()
                .addFile("file", "shop.jpg",
                        new File(mPicPath))
                .url(Api.IMAGE_UPLOAD_PHOTO)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mAc.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                showToast("上传失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        dismissProgressDialog();
                        // When checkCode rejects the response, nothing else happens here; the
                        // posted runnable is empty.
                        boolean isChecked = Utils.checkCode(mAc, response);
                        if (!isChecked) {
                            mAc.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                            return;
                        }
                        showToast("上传成功");
                        mAc.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Gson gson = new Gson();
                                UploadImgBean uploadImgBean = gson.fromJson(response, UploadImgBean.class);
                                // The Java literal is the regex for a single backslash, so a
                                // returned path such as img\shop\a.jpg becomes img/shop/a.jpg.
                                String path = uploadImgBean.getData().getPath().replaceAll("\\\\", "/");
                                // The path is placed inside single quotes, so the page's SetImages
                                // function receives it as a string argument.
                                idWebView.loadUrl("javascript:SetImages('" + path + "')");
                            }
                        });
                    }
                });
    }

    /**
     * Asks for storage read and camera access together under one request code; the outcome reaches
     * requestSuccess or requestError through the proxy.
     */
    private void getPermissions() {
        MPermissions.requestPermissions(this, PERMISSIONS_READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Passes the result to MPermissions first, which dispatches to the proxy by request code, then
     * to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Opens the Matisse picker for all media types, allowing at most one selection plus a camera
     * capture option that stores files through the app's file provider authority. Its result
     * returns to onActivityResult as 201.
     */
    @PermissionGrant(PERMISSIONS_READ_EXTERNAL_STORAGE)
    public void requestSuccess() {
        Matisse.from(mAc)
                .choose(MimeType.allOf())
                .countable(true)
                .maxSelectable(1)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "com.android.xyzn.fileprovider"))
                .gridExpectedSize(
                        getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(201);
    }

    /**
     * Called through the proxy on denial; it shows a short failure toast, and the photo flow stops
     * there.
     */
    @PermissionDenied(PERMISSIONS_READ_EXTERNAL_STORAGE)
    public void requestError() {
        Toast.makeText(mAc, "授权失败！", Toast.LENGTH_SHORT).show();
    }


    //web交互j接口方法
    private class JSInterface {

        /**
         * 充值
         */
        @JavascriptInterface
        public void GotoRecharge(String msg) {
            // Page script reaches these methods as Xyzn followed by the method name, and WebView
            // runs them on its own background thread, not the UI thread. This one shows msg as a
            // toast only when it is non-empty.
            if (!Utils.isEmpty(msg)) {
                showToast("" + msg);
            }
        }

        /**
         * 登录
         */
        @JavascriptInterface
        public void GotoLogin() {
            // The login result returns as 101, which reloads the home page with the new token.
            Intent intent = new Intent(mAc, LoginActivity.class);
            startActivityForResult(intent, 101);
        }

        /**
         * 拍照
         */
        @JavascriptInterface
        public void GotoPhoto() {
            // Starts the photo chain: permission, picker, crop and upload.
            getPermissions();
        }

        /**
         * 关闭
         */
        @JavascriptInterface
        public void finishView() {
            WebActivity.this.finish();
        }

        /**
         * 进入主页
         */
        @JavascriptInterface
        public void GotoHome(String url, int index) {
            // index is passed to the main screen as MAIN_INDEX.
            Intent intent = new Intent(mAc, MainActivity.class);
            intent.putExtra("MAIN_INDEX", index);
            // A non-empty url is prefixed with Api.BASE_URL and gets the token appended with an
            // ampersand if it already has a query, else with a question mark. For example,
            // page?id=3 becomes BASE_URL + page?id=3&login_token= plus the token, and page becomes
            // BASE_URL + page?login_token= plus the token. An empty or null url is passed on
            // unchanged.
            if (!StringUtils.isEmpty(url))
                if (url.contains("?")) {
                    url = Api.BASE_URL + url + "&login_token=" + BaseApplication.getToken();
                } else {
                    url = Api.BASE_URL + url + "?login_token=" + BaseApplication.getToken();
                }
            intent.putExtra("MAIN_URL", url);
            Log.e(TAG, "GotoHome: " + url);
            // Besides the extra, the url is posted as a ChangeUrlEvent with 1 as its first
            // argument. The main screen is then started and this screen closes itself.
            EventBus.getDefault().post(new Event.ChangeUrlEvent(1, url));

            startActivity(intent);
            WebActivity.this.finish();
        }
    }
}
