/*
 * Sizes and resizes a crop rectangle that keeps a fixed aspect ratio inside the image area given
 * by ImageRectController. The constructor runs setClipRect, which fits the largest rectangle of
 * that ratio into the image rect and centres it. grow then moves one corner per call while the
 * opposite corner stays put. Both write into the RectF handed to the constructor, so the caller
 * sees every change in that same object.
 */
package com.android.xyzn.utils.crop;

import android.content.Context;
import android.graphics.RectF;

/**
 * 按比例裁剪
 */
public class RatioClip implements ClipStrategy {
    /**
     * Stored by reference, so each set call here updates the caller's RectF.
     */
    private RectF clipRect;
    private ImageRectController imageRectController;
    /**
     * grow derives each height change as the width change divided by this value.
     */
    private float clipRatio;
    private final float SQUARE_CLIP = 1f;
    /**
     * Tolerance for treating a float ratio as exactly square.
     */
    private final float EPSILON = 0.00001f;
    float initClipWidth;
    float initClipHeight;

    /**
     * The controller and ratio are stored first because setClipRect reads both.
     */
    public RatioClip(Context context, RectF clipStartRectF, ImageRectController controller, float ratio) {
        this.clipRect = clipStartRectF;
        imageRectController = controller;
        clipRatio = ratio;
        setClipRect();
    }

    @Override
    public void setClipRect() {

        final RectF imageRectF = imageRectController.getImageRect();
        final float touchViewWidth = imageRectController.getImageRectWidth();
        final float touchViewHeight = imageRectController.getImageRectHeight() ;
        final float xOffset = imageRectController.getXOffset();
        final float yOffset = imageRectController.getYOffset() ;

        // Square case: use the shorter image side, e.g. an 800x600 rect gives 600x600.
        if (Math.abs(clipRatio - SQUARE_CLIP) < EPSILON) {
            initClipWidth = Math.min(imageRectF.width(), imageRectF.height());
            initClipHeight=initClipWidth;
        } else if (imageRectF.width() > imageRectF.height()) {
            initClipWidth = imageRectF.width();
            initClipHeight = initClipWidth/clipRatio;

            if (initClipHeight > imageRectF.height()){
                initClipHeight = imageRectF.height();
                initClipWidth = initClipHeight*clipRatio;
            }


        } else {
            // Tall or square image: start at full height and divide by the ratio, e.g. 600x800
            // with ratio 2 gives width 400.
            initClipHeight = imageRectF.height();
            initClipWidth = initClipHeight/clipRatio;

            // If that width fits, clipRatio is inverted (2 becomes 0.5) so grow keeps the 400x800
            // shape. Otherwise, e.g. ratio 0.75 giving width 1066, the width clamps to 600, the
            // height becomes 800 and the ratio stays as it is.
            if(initClipWidth < imageRectF.width()){
                clipRatio=1/clipRatio;
            }else{
                initClipWidth = imageRectF.width();
                initClipHeight = initClipWidth/clipRatio;
            }
        }

        // Centres the size, then shifts it by the controller's offsets, e.g. width 800, clip width
        // 400 and xOffset 20 give left 220 and right 620.
        clipRect.set((touchViewWidth - initClipWidth)/2+xOffset,
                (touchViewHeight-initClipHeight)/2+yOffset,
                (touchViewWidth - initClipWidth)/2 + initClipWidth +xOffset,
                (touchViewHeight-initClipHeight)/2 + initClipHeight + yOffset);
    }

    /**
     * Moves the corner named by status while the opposite corner stays fixed. The offset with the
     * larger magnitude drives the change (ties use X), signed so that outward drags grow the rect.
     * The height change is that width change divided by clipRatio. A step that would drop below
     * MIN_WIDTH or MIN_HEIGHT, or carry a moved edge past the controller's bounds, is skipped
     * whole rather than clamped.
     */
    @Override
    public void grow(int status, float offsetX, float offsetY) {
        switch (status) {
            case ClipStrategy.GROW_LEFT_TOP: // 左上角

                float leftTopOffsetX;
                float leftTopOffsetY;

                // Dragging left or up grows this corner, hence the negation; e.g. offsetX -12 and
                // offsetY 0 at ratio 4/3 add 12 to the width and 9 to the height.
                if(Math.abs(offsetY)>Math.abs(offsetX)) {
                    leftTopOffsetX = -offsetY;
                    leftTopOffsetY = leftTopOffsetX / clipRatio;
                }else{
                    leftTopOffsetX = -offsetX;
                    leftTopOffsetY = leftTopOffsetX / clipRatio;
                }
                float leftTopTempWidth = clipRect.right - clipRect.left;
                float leftTopTempHeight = clipRect.bottom - clipRect.top;
                if (leftTopTempWidth + leftTopOffsetX >= MIN_WIDTH&&leftTopTempHeight + leftTopOffsetY >= MIN_HEIGHT) {
                    // Right and bottom are fixed, so the new left and top are measured back from
                    // them.
                    final float tempLeft = clipRect.right - (leftTopTempWidth + leftTopOffsetX);
                    final float tempTop = clipRect.bottom - (leftTopTempHeight + leftTopOffsetY);


                    if (tempLeft < imageRectController.getLeft() || tempTop < imageRectController.getTop()) {

                    } else {
                        clipRect.set(tempLeft, tempTop,
                                clipRect.right,clipRect.bottom);
                    }
                }


                break;
            case ClipStrategy.GROW_RIGHT_TOP: // 右上角

                float rightTopOffsetX;
                float rightTopOffsetY;

                // The right edge grows with positive X, the top edge with negative Y.
                if(Math.abs(offsetY)>Math.abs(offsetX)) {
                    rightTopOffsetX = -offsetY;
                    rightTopOffsetY = rightTopOffsetX / clipRatio;
                }else{
                    rightTopOffsetX = offsetX;
                    rightTopOffsetY = rightTopOffsetX / clipRatio;
                }
                float rightTopTempWidth = clipRect.right - clipRect.left;
                float rightTopTempHeight = clipRect.bottom - clipRect.top;
                if (rightTopTempWidth + rightTopOffsetX >= MIN_WIDTH&&rightTopTempHeight + rightTopOffsetY >= MIN_HEIGHT) {
                    final float tempRight = clipRect.left + (rightTopTempWidth + rightTopOffsetX);
                    final float tempTop = clipRect.bottom - (rightTopTempHeight + rightTopOffsetY);

                    if (tempRight > imageRectController.getRight() || tempTop < imageRectController.getTop()) {

                    }  else {
                        clipRect.set(clipRect.left, tempTop,
                                tempRight, clipRect.bottom);
                    }
                }

                break;
            case ClipStrategy.GROW_LEFT_BOTTOM: // 左下角

                float leftBottomOffsetX;
                float leftBottomOffsetY;

                // The left edge grows with negative X, the bottom edge with positive Y.
                if(Math.abs(offsetY)>Math.abs(offsetX)) {
                    leftBottomOffsetX = offsetY;
                    leftBottomOffsetY = leftBottomOffsetX / clipRatio;
                }else{
                    leftBottomOffsetX = -offsetX;
                    leftBottomOffsetY = leftBottomOffsetX / clipRatio;
                }
                float leftBottomTempWidth = clipRect.right - clipRect.left;
                float leftBottomTempHeight = clipRect.bottom - clipRect.top;
                if (leftBottomTempWidth + leftBottomOffsetX >= MIN_WIDTH&&leftBottomTempHeight + leftBottomOffsetY >= MIN_HEIGHT) {

                    final float tempLeft = clipRect.right - (leftBottomTempWidth + leftBottomOffsetX);
                    final float tempBottom = clipRect.top + (leftBottomTempHeight + leftBottomOffsetY);

                    if (tempLeft < imageRectController.getLeft() || tempBottom > imageRectController.getBottom()) {

                    }  else {
                        clipRect.set(tempLeft, clipRect.top,
                                clipRect.right, tempBottom);
                    }
                }


                break;
            case ClipStrategy.GROW_RIGHT_BOTTOM: // 右下角

                float rightBottomOffsetX;
                float rightBottomOffsetY;

                // Both offsets grow this corner as given; e.g. a 200x150 rect at ratio 4/3 with
                // offsetX 12 and offsetY 3 takes the X branch and becomes 212x159.
                if(Math.abs(offsetY)>Math.abs(offsetX)) {
                    rightBottomOffsetX = offsetY;
                    rightBottomOffsetY = rightBottomOffsetX / clipRatio;
                }else{
                    rightBottomOffsetX = offsetX;
                    rightBottomOffsetY = rightBottomOffsetX / clipRatio;
                }
                float rightBottomTempWidth = clipRect.right - clipRect.left;
                float rightBottomTempHeight = clipRect.bottom - clipRect.top;
                if (rightBottomTempWidth + rightBottomOffsetX >= MIN_WIDTH&&rightBottomTempHeight + rightBottomOffsetY >= MIN_HEIGHT) {
                    final float tempRight = clipRect.left + (rightBottomTempWidth + rightBottomOffsetX);
                    final float tempBottom = clipRect.top + (rightBottomTempHeight + rightBottomOffsetY);

                    if (tempRight > imageRectController.getRight() || tempBottom > imageRectController.getBottom()) {

                    }  else {
                        clipRect.set(clipRect.left, clipRect.top,
                                tempRight, tempBottom);
                    }
                }
                break;
            default:
                break;
        }
    }
}
