package com.android.xyzn.utils.crop;

import android.content.Context;
import android.graphics.RectF;

/**
 * Free-aspect crop frame strategy that edits the RectF it is given, which is the frame
 * ClipController draws. setClipRect, also run by the constructor, makes the frame cover the whole
 * image rect. grow moves only the two edges of the dragged corner and never lets width or height
 * drop below 100 px. Keeping edges inside the image is left to ClipController, which checks before
 * calling grow.
 */
public class RandomClip implements ClipStrategy {
    private RectF clipRect;                         //保存当前截图框的位置信息
    private ImageRectController imageRectController;

    public RandomClip(Context context,RectF clipRect, ImageRectController imageRectController)
    {
        this.clipRect = clipRect;
        this.imageRectController = imageRectController;
        setClipRect();
    }

    @Override
    public void grow(int status, float dx, float dy) {
        switch (status)
        {
            case ClipStrategy.GROW_RIGHT_BOTTOM:
                // Example: left 100, right 250 and dx -80 give max(200, 170), so right stops at
                // 200, leaving the minimum 100 px width. The left and top edges use min against
                // the opposite edge in the same way.
                float right = Math.max(clipRect.left + MIN_WIDTH,clipRect.right + dx);
                float bottom = Math.max(clipRect.top + MIN_HEIGHT,clipRect.bottom + dy);
                clipRect.set(clipRect.left,clipRect.top,right,bottom);
                break;
            case ClipStrategy.GROW_RIGHT_TOP:
                right = Math.max(clipRect.left + MIN_WIDTH,clipRect.right + dx);
                if(right > imageRectController.getImageRect().right){
                }
                float top = Math.min(clipRect.bottom - MIN_HEIGHT,clipRect.top + dy);
                clipRect.set(clipRect.left,top,right,clipRect.bottom);
                break;
            case ClipStrategy.GROW_LEFT_BOTTOM:
                float left = Math.min(clipRect.right - MIN_WIDTH,clipRect.left + dx);
                bottom = Math.max(clipRect.top + MIN_HEIGHT,clipRect.bottom + dy);
                clipRect.set(left,clipRect.top,clipRect.right,bottom);
                break;
            case ClipStrategy.GROW_LEFT_TOP:
                left = Math.min(clipRect.right - MIN_WIDTH,clipRect.left + dx);
                top = Math.min(clipRect.bottom - MIN_HEIGHT,clipRect.top + dy);
                clipRect.set(left,top,clipRect.right,clipRect.bottom);
                break;
            default:
                break;

        }
    }


    @Override
    public void setClipRect() {

        // These hold the image rect's width and height, not the view's.
        float touchViewWidth = imageRectController.getImageRectWidth();
        float touchViewHeight = imageRectController.getImageRectHeight();
        float left = imageRectController.getXOffset();                                           //imageRectController确定了图片的大小和所在位置
        float top = imageRectController.getYOffset();
        clipRect.set(left,top,touchViewWidth + left,touchViewHeight + top);
    }
}
