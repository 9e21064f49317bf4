/*
 * Common base for the app's fragments. A subclass names its layout through getContentViewId, which
 * onCreateView inflates. It also gets a toast helper, a reusable loading dialog, navigation and
 * refresh-layout setup, all built on the host activity kept in mAc. mAc is set in onAttach, so
 * these helpers need the fragment attached first.
 */
package com.android.xyzn.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.android.xyzn.view.MyToast;

public abstract class BaseFragment extends Fragment {
    protected String TAG = getClass().getSimpleName();
    protected Activity mAc;
    private ProgressDialog mProgressDialog;

    public abstract int getContentViewId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity.
        mAc = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getContentViewId(), container, false);
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Safe from any thread: the toast is posted to the UI thread.
     */
    public void showToast(final String msg) {
        // mAc is null before onAttach, and in that case the toast is skipped.
        if (msg == null || mAc == null) {
            return;
        }
        // The application context is captured now and used in the posted task, so the toast does
        // not depend on the activity.
        final Context context = mAc.getApplicationContext();
        mAc.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showShortToast(context, msg);
            }
        });
    }

    public void showProgressDialog() {
        // Skipped before attach or while the host is finishing, since the dialog window needs a
        // live activity.
        if (mAc == null || mAc.isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mAc);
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
        startActivity(new Intent(mAc, cls));
    }

    protected void initRefreshLayout(BGARefreshLayout layout, BGARefreshLayout.BGARefreshLayoutDelegate delegate, boolean loadMore) {
        layout.setDelegate(delegate);
        layout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mAc, loadMore));
    }
}
