/*
 * Paints a filled strip of size pixels along the right and bottom edge of every visible child, in
 * the space that getItemOffsets reserves.
 */
package com.android.xyzn.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lines of the given thickness (px) and colour right of and below every item, so a grid gets
 * lines in both directions.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private int size;
    private Paint paint = new Paint();

    public RecycleViewDivider(int size, int color) {
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space is reserved only on the right and bottom, so the first row and column get no line
        // on their top or left side.
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right strip runs down to bottom plus size so that it fills the corner. Example:
            // with size 2 and a child spanning 0..100 by 0..50, the strips are 100..102 by 0..52
            // and 0..100 by 50..52.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom() + size, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
        }
    }
}
