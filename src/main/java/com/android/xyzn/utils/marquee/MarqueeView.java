/*
 * A ViewFlipper whose children come from a MarqueeFactory. setMarqueeFactory replaces the children
 * with the factory's current views. A click on the flipper reports the displayed child together
 * with its data element and index. Nothing here starts the flipping; ViewFlipper does that through
 * startFlipping or its autoStart attribute.
 */
package com.android.xyzn.utils.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.android.xyzn.utils.marquee.util.OnItemClickListener;

/**
 * Flips through the factory's item views, sliding upwards every 3 seconds.
 */
public class MarqueeView<T extends View, E> extends ViewFlipper {
    private MarqueeFactory<T, E> factory;
    private OnItemClickListener<T, E> onItemClickListener;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        // Offsets are fractions of the view's own height: a new item enters from one height below
        // and the old one leaves to one height above. Each slide takes 1000 ms of the 3000 ms
        // interval.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        setOnClickListener(new OnClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onClick(View v) {
                // The guards ignore clicks until both a listener and a factory are set and there
                // are children. The displayed index pos is also the data index because the views
                // were added in data order.
                if (onItemClickListener != null && factory != null && getChildCount() > 0) {
                    int pos = getDisplayedChild();
                    onItemClickListener.onItemClickListener((T) getCurrentView(), factory.getData().get(pos), pos);
                }
            }
        });
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(1000);
        return animation;
    }

    public void setMarqueeFactory(MarqueeFactory<T, E> factory) {
        this.factory = factory;
        removeAllViews();
        // The views present in the factory at this moment are added. Later setData calls on the
        // factory do not reach the flipper until this method runs again.
        for (T view : factory.getMarqueeViews()) {
            addView(view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T, E> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
