/*
 * An AdapterView that lays every adapter row out left to right and scrolls itself horizontally.
 * The DataSetObserver marks the data as changed, and the next onMeasure rebuilds all children from
 * the adapter and measures them. onLayout places the children side by side and computes maxX, the
 * furthest scroll offset. The gesture handlers and the Scroller clamp against maxX. Each touch
 * reaches a GestureDetector before normal dispatch, so drags, flings and taps are seen even over
 * clickable rows.
 */
package com.github.fenlaza.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontally scrolling list: every row is laid out side by side and the view scrolls itself.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Starts true so the first measure pass builds children even before any change notification.
     */
    private boolean dataChanged = true;
    /**
     * Largest allowed scrollX: the content width plus padding minus the view width, never below 0.
     * It is set in onLayout.
     */
    private int maxX;
    private Scroller scroller;
    private GestureDetector detector;
    private DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touch down stops any running fling. Returning true makes dispatchTouchEvent
                // claim the down event, so the rest of the gesture is delivered here.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Once a drag starts, the parent may no longer intercept, so an enclosing vertical
                // scroller does not take over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // distanceX is positive when the finger moves left, which raises scrollX. The
                // result is clamped to 0..maxX; for example, scrollX 90 plus 20 with maxX 100
                // gives 100.
                scrollTo(Math.max(0, Math.min(maxX, getScrollX() + (int) distanceX)), 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a leftward fling, with negative velocityX, must
                // raise scrollX. The Scroller's bounds keep the fling within 0..maxX, and
                // invalidate starts the computeScroll loop.
                scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxX, 0, 0);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Adding scrollX turns the tap into content coordinates, the same space as the
                // child bounds set in onLayout.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index equals the adapter position because onMeasure adds one
                        // child per position, in order.
                        performItemClick(child, i, adapter.getItemId(i));
                        break;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Calling onChanged directly forces a rebuild even for a null adapter, which clears all
        // children.
        observer.onChanged();
    }

    /**
     * Selection is not supported: getSelectedView returns null and setSelection ignores its
     * argument.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are built only here. Old children are collected first so adapter.getView can
        // reuse the one at the same index as its convertView.
        if (dataChanged) {
            dataChanged = false;
            List<View> old = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                old.add(getChildAt(i));
            }
            // The InLayout variants, with addViewInLayout's last argument true, add and remove
            // children without requesting another layout from inside this pass.
            removeAllViewsInLayout();
            int count = adapter == null ? 0 : adapter.getCount();
            for (int i = 0; i < count; i++) {
                View child = adapter.getView(i, i < old.size() ? old.get(i) : null, this);
                LayoutParams lp = child.getLayoutParams();
                addViewInLayout(child, -1, lp == null ? generateDefaultLayoutParams() : lp, true);
            }
        }
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // The width spec is UNSPECIFIED, so each row takes its preferred width however wide
            // the total grows. Heights are bounded by this view's height spec minus the vertical
            // padding.
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // With an EXACTLY height, the size from super.onMeasure stands. Otherwise the height is
        // the tallest row plus padding, capped by an AT_MOST limit. For example, rows of 80 and
        // 120 with padding 10+10 under AT_MOST 130 give min(140, 130) = 130.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height += getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Example: three 200 px rows with 16 px padding on each side in a 360 px view end at x =
        // 616, so maxX = 616 + 16 - 360 = 272.
        maxX = Math.max(0, x + getPaddingRight() - (right - left));
        // When the data shrinks or the view widens, the current scroll is pulled back into range.
        if (getScrollX() > maxX) {
            scrollTo(maxX, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event first, even ones a child consumes. An event counts as
        // handled if either the children or the detector took it.
        boolean handled = detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev) || handled;
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is true while the fling runs. Each frame moves to the Scroller's
        // position and asks for another draw, and the loop ends when the fling stops.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
