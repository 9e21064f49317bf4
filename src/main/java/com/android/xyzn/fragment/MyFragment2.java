/*
 * Shows a web page in a WebView under a title bar that mirrors the page title, with a back arrow
 * that appears only when the web view has history. onActivityCreated sets up the web view and
 * loads Web.COURES_JIESHAO with the current login token, or the MAIN_URL string from mAc's intent
 * when that is non-empty, then subscribes to EventBus. Page scripts call JSInterface under the
 * name Xyzn to show a toast, open LoginActivity or open WebActivity. A RESULT_OK for request 101
 * or 102 reloads the start page with the fresh token, and a ChangeUrlEvent for index 1 swaps the
 * page. onDestroy unregisters, releases the web view, then unbinds the views.
 */
package com.android.xyzn.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.xyzn.R;
import com.android.xyzn.activity.MainActivity;
import com.android.xyzn.activity.login.LoginActivity;
import com.android.xyzn.activity.web.WebActivity;
import com.android.xyzn.base.BaseApplication;
import com.android.xyzn.base.BaseFragment;
import com.android.xyzn.bean.Event;
import com.android.xyzn.constants.Api;
import com.android.xyzn.constants.Web;
import com.github.fenlaza.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程介绍
 */

public class MyFragment2 extends BaseFragment {


    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_tv)
    TextView titlebarTv;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.titlebar_tv_right)
    TextView titlebarTvRight;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.id_webView)
    WebView idWebView;
    Unbinder unbinder;


    @Override
    public int getContentViewId() {
        return R.layout.home_fragment2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife fills the @BindView fields from root; the returned Unbinder is kept so
        // onDestroy can clear them.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    /**
     * Reloads the start page with whatever token BaseApplication holds at call time, then clears
     * the back history.
     */
    public void refresh() {
        idWebView.loadUrl(Web.COURES_JIESHAO + "?login_token=" + BaseApplication.getToken());
        idWebView.clearHistory();
    }

    WebSettings mWebSettings;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titlebarTv.setVisibility(View.VISIBLE);
        // The back arrow starts hidden; onPageFinished shows it once the web view can go back.
        titlebarIvLeft.setVisibility(View.GONE);
        titlebarIvLeft.setImageResource(R.drawable.ic_go_back);

        mWebSettings = idWebView.getSettings();
        // Every load is fetched from the network and never served from the cache.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setJavaScriptEnabled(true);
        // Page scripts reach JSInterface's @JavascriptInterface methods through the global object
        // Xyzn.
        idWebView.addJavascriptInterface(new JSInterface(), "Xyzn");
        idWebView.loadUrl(Web.COURES_JIESHAO + "?login_token=" + BaseApplication.getToken());
        // When the intent carries a non-empty MAIN_URL, this second loadUrl replaces the start
        // page just requested.
        String mainUrl = mAc.getIntent().getStringExtra(MainActivity.MAIN_URL);
        if (!StringUtils.isEmpty(mainUrl)) {
            idWebView.loadUrl(mainUrl);
        }
        // Paired with unregister in onDestroy, so onChangeUrl stops receiving events once the
        // fragment is gone.
        EventBus.getDefault().register(this);
        idWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {

                // Copies each page's title into the title bar as soon as the web view reports it.
                titlebarTv.setText(title);
                titlebarTv.setVisibility(View.VISIBLE);

            }
        });
        idWebView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Blanks the title while a new page loads, so the previous page's title is not
                // shown for it.
                titlebarTv.setText("");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Concatenating with an empty string turns a null title into the text "null"
                // instead of throwing.
                titlebarTv.setText("" + view.getTitle());
                // The arrow shows only when there is history; for example, after following one
                // link the stack holds two pages and the arrow appears.
                if (idWebView.canGoBack()) {
                    titlebarIvLeft.setVisibility(View.VISIBLE);
                } else {
                    titlebarIvLeft.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link opens in this same web view rather than in an external browser;
                // returning true tells the web view the app handled the navigation.
                view.loadUrl(url);
                return true;
            }

        });
        initClick();
    }

    // WebActivity's GotoHome names this tab (index 1) for the page to show
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeUrl(Event.ChangeUrlEvent event) {
        // Only events for index 1 that carry a non-empty URL act here; any other index is ignored,
        // so other tabs can share the same event type.
        if (event.getIndex() == 1 && !StringUtils.isEmpty(event.getUrl())) {
            idWebView.loadUrl(event.getUrl());
        }
    }


    private void initClick() {
        titlebarIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (idWebView.canGoBack()) {
                    idWebView.goBack();
                }

            }
        });
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // the web view must be released before unbinding clears the field
        if (idWebView != null) {

            // The view is detached from its parent before destroy, and the field is nulled so the
            // check above skips a repeat.
            idWebView.clearHistory();
            ((ViewGroup) idWebView.getParent()).removeView(idWebView);
            idWebView.destroy();
            idWebView = null;
        }
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * The web view calls these methods when page JavaScript calls Xyzn.GotoRecharge(),
     * Xyzn.GotoLogin() or Xyzn.GotoWeb(url), and it runs them on a background thread, not the UI
     * thread.
     */
    private class JSInterface {

        @JavascriptInterface
        public void GotoRecharge() {
            showToast("已过期,请到家长端充值");
        }

        @JavascriptInterface
        public void GotoLogin() {

            // Request code 101 is matched in onActivityResult to reload the page after a
            // successful login.
            startActivityForResult(new Intent(mAc, LoginActivity.class), 101);

        }

        @JavascriptInterface
        public void GotoWeb(String url) {
            //web地址传递
            String webUrl = "";
            // Chooses the separator for the token. A url that already has a query gets "&", any
            // other gets "?". For example, "page?id=3" becomes Api.BASE_URL +
            // "page?id=3&login_token=" + token.
            if (url.contains("?")) {

                webUrl = Api.BASE_URL + url + "&login_token=" + BaseApplication.getToken();
            } else {

                webUrl = Api.BASE_URL + url + "?login_token=" + BaseApplication.getToken();
            }

            WebActivity.actionStart(mAc, webUrl);

        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 101 and 102 handle RESULT_OK the same way. The web view loads an empty document,
        // clears history, then loads the start page with the new token, so the back arrow cannot
        // reach pages from before the result.
        switch (requestCode) {
            case 101://登录界面
                if (resultCode == Activity.RESULT_OK) {

                    idWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                    idWebView.clearHistory();

                    idWebView.loadUrl(Web.COURES_JIESHAO + "?login_token=" + BaseApplication.getToken());

                }
                break;
            case 102:

                if (resultCode == Activity.RESULT_OK) {

                    idWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                    idWebView.clearHistory();

                    idWebView.loadUrl(Web.COURES_JIESHAO + "?login_token=" + BaseApplication.getToken());

                }
                break;
        }

    }

}
