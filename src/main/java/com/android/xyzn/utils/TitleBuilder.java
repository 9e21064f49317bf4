/*
 * Fills an Activity's shared title bar through chained setters. The constructor looks up the three
 * views once, so the Activity's layout must already be set when it runs. Each setter changes one
 * view and returns this.
 */
package com.android.xyzn.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.xyzn.R;

/**
 * Fills the shared title bar (include_titlebar) of an Activity.
 */
public class TitleBuilder {
    private ImageView ivLeft;
    private TextView tvTitle;
    private TextView tvRight;

    public TitleBuilder(Activity activity) {
        ivLeft = (ImageView) activity.findViewById(R.id.titlebar_iv_left);
        tvTitle = (TextView) activity.findViewById(R.id.titlebar_tv);
        tvRight = (TextView) activity.findViewById(R.id.titlebar_tv_right);
    }

    /**
     * The text and image setters also make their view visible. The listener setters leave
     * visibility alone, so set an image or text as well to show a clickable item.
     */
    public TitleBuilder setTitleText(String text) {
        tvTitle.setText(text);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilder setLeftImage(int resId) {
        ivLeft.setImageResource(resId);
        ivLeft.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilder setLeftOnClickListener(View.OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
        return this;
    }

    public TitleBuilder setRightText(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilder setRightOnClickListener(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
        return this;
    }
}
