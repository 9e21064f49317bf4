/*
 * Builds each marquee item as a vertically centred, single-line TextView that shows
 * String.valueOf(item) and ends in an ellipsis when too long. A null item shows as "null".
 */
package com.android.xyzn.utils.marquee;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One single-line TextView per item.
 */
public class SimpleMF<E> extends MarqueeFactory<TextView, E> {

    public SimpleMF(Context context) {
        super(context);
    }

    @Override
    protected TextView generateMarqueeItemView(E item) {
        TextView textView = new TextView(context);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(String.valueOf(item));
        return textView;
    }
}
