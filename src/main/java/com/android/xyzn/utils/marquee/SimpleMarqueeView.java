/*
 * Fixes MarqueeView's item view type to TextView, matching SimpleMF, for use from XML layouts.
 */
package com.android.xyzn.utils.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SimpleMarqueeView<E> extends MarqueeView<TextView, E> {

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
