/*
 * Common base for the app's activities. It registers each instance with ActivityCollector from
 * onCreate until onDestroy. It offers a toast helper, one reusable loading dialog, plain
 * navigation and refresh-layout setup, and exit asks the collector to finish every registered
 * activity.
 */
package com.android.xyzn.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.android.xyzn.view.MyToast;

public class BaseActivity extends AppCompatActivity {
    protected String TAG = getClass().getSimpleName();
    protected Activity mAc;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so that mAc is already set for anything that runs during
        // that call.
        mAc = this;
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog is not left attached to a destroyed window.
        dismissProgressDialog();
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Safe from any thread: the toast is posted to the UI thread.
     */
    public void showToast(final String msg) {
        if (msg == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The application context is used, so the toast holds no reference to the
                // activity.
                MyToast.showShortToast(getApplicationContext(), msg);
            }
        });
    }

    public void showProgressDialog() {
        // A finishing activity can no longer show a window, so the call is ignored.
        if (isFinishing()) {
            return;
        }
        // The dialog is created once and reused. setCanceledOnTouchOutside(false) blocks only
        // outside taps, not the back key.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void intent2Activity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void initRefreshLayout(BGARefreshLayout layout, BGARefreshLayout.BGARefreshLayoutDelegate delegate, boolean loadMore) {
        layout.setDelegate(delegate);
        // The boolean tells the refresh holder whether to enable load-more.
        layout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mAc, loadMore));
    }

    public void exit() {
        ActivityCollector.finishAll();
    }
}
