// Stand-in for the MultipleStatusView library: a small working replacement written from the app's callers.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

// The XML children are the content; the loading and error views are made on first use.
public class MultipleStatusView extends RelativeLayout {
    private View loadingView;
    private View errorView;
    private View.OnClickListener retryListener;

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        retryListener = listener;
    }

    public final void showLoading() {
        if (loadingView == null) {
            // A bare ProgressBar is built here, and the error view below is a fixed text view,
            // where the library inflates its own loading and error layouts.
            loadingView = new ProgressBar(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(CENTER_IN_PARENT);
            addView(loadingView, lp);
        }
        showOnly(loadingView);
    }

    public final void showError() {
        if (errorView == null) {
            TextView tv = new TextView(getContext());
            tv.setText("加载失败，点击重试");
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retryListener != null) {
                        retryListener.onClick(v);
                    }
                }
            });
            errorView = tv;
            addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        showOnly(errorView);
    }

    public final void showContent() {
        showOnly(null);
    }

    // status == null shows the content children and hides the status views
    private void showOnly(View status) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStatus = child == loadingView || child == errorView;
            child.setVisibility((isStatus ? child == status : status == null) ? VISIBLE : GONE);
        }
    }
}
