/*
 * Fits a source bitmap into a view of given size and keeps the resulting image rect and a scaled,
 * rotated copy of the bitmap. The constructor first rejects bitmaps whose sides differ by a factor
 * of 8 or more, by sending BAD_BITMAP_CODE to the handler of the ImageCropActivity passed as
 * context, and builds nothing else in that case. Otherwise it lays out the unrotated image;
 * rotateImage can redo the layout for a quarter turn. The getters return edges of the current
 * image rect.
 */
package com.android.xyzn.utils.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Message;

import com.android.xyzn.activity.ImageCropActivity;

public class ImageRectController {             //得到比例，旋转后重新设置Rect
    private float imageScaleWidth;
    private float imageScaleHeight;
    private Bitmap src;                        //原图
    private Bitmap image;                      //经过旋转，缩放后的的图片
    private RectF imageRect;                   //imageRect是图片的实际rect

    private float left,right,top,bottom;
    /**
     * Applied only when the image fills the width; an image that fills the height gets no side
     * margin.
     */
    private final float widthMargin = 10;      //图片左右和边框的间隙

    private final float BAD_BITMAP_RATIO = 8;
    private final float EPSILON = (float)(1e-5);

    public ImageRectController(float touchViewWidth,float touchViewHeight,Context context,Bitmap bitmap)
    {
        src = bitmap;
        if(isBadBitmap())
        {
            Message msg = new Message();
            msg.what = ClipStrategy.BAD_BITMAP_CODE;
            ((ImageCropActivity)context).handler.sendMessage(msg);
        }
        else
            rotateImage(0,touchViewWidth,touchViewHeight);

    }

    public void rotateImage(float rotation,float touchViewWidth,float touchViewHeight)  //图片的旋转与缩放，及其大小和所在位置矩形的决定
    {
        // Only remainders within EPSILON of 0, 90, 180 or 270 do anything; other angles, including
        // negative ones such as -90, leave the image and rect unchanged. For 90 and 270 the source
        // width and height are swapped, because the rotated image lies on its side.
        float rot = rotation % 360;
        if(Math.abs(rot - 0f) <= EPSILON)
        {
            setImageRect(rot,touchViewWidth,touchViewHeight,src.getWidth(),src.getHeight());
        }
        if(Math.abs(rot - 90f) <= EPSILON)
        {
            setImageRect(rot,touchViewWidth,touchViewHeight,src.getHeight(),src.getWidth());
        }
        if(Math.abs(rot - 180f) <= EPSILON)
        {
            setImageRect(rot,touchViewWidth,touchViewHeight,src.getWidth(),src.getHeight());
        }
        if(Math.abs(rot - 270f) <= EPSILON)
        {
            setImageRect(rot,touchViewWidth,touchViewHeight,src.getHeight(),src.getWidth());
        }
    }

    private void setImageRect(float rotation,float touchViewWidth,float touchViewHeight,float bitmapW, float bitmapH)
    {
        // Tries fitting the width first. Example: a 1080x1500 view and a 2000x1000 bitmap give
        // ratio 0.53 and height 530, which fits, so the rect spans 10..1070 across and 485..1015
        // down. A 1000x4000 bitmap would be 4240 tall, so the else branch uses ratio 0.375 from
        // the height: width 375, centred at 352.5..727.5.
        float ratio = (touchViewWidth - 2 * widthMargin) / bitmapW;
        imageScaleHeight = bitmapH * ratio;         //按宽度缩放后的高度
        if(imageScaleHeight <= touchViewHeight)
        {
            left = widthMargin;                            //widthMargin: 10
            right = touchViewWidth - widthMargin;
            top = (touchViewHeight - imageScaleHeight) / 2;  //宽度填满，上下居中
            bottom = top + imageScaleHeight;
            imageRect = new RectF(left,top,right,bottom);
        }
        else
        {
            ratio = touchViewHeight / bitmapH;
            imageScaleWidth = bitmapW * ratio;
            left = (touchViewWidth - imageScaleWidth) / 2;
            right = left + imageScaleWidth;
            top = 0;
            bottom = touchViewHeight;                                    //高度填满，左右居中
            imageRect = new RectF(left,0,right,bottom);
        }
        Matrix transformMatrix = new Matrix();
        // Scaling comes before rotation. createBitmap sizes the result to the transformed bounds,
        // so after a 90-degree turn the copy's width is the scaled source height, matching the
        // rect.
        transformMatrix.postScale(ratio,ratio);
        transformMatrix.postRotate(rotation);                //先缩放再旋转

        image = Bitmap.createBitmap(src,0,0,src.getWidth(),src.getHeight(),transformMatrix,true);//按矩阵生成缩放旋转后的图片
    }

    public boolean isBadBitmap()    //如果横比宽大很多就返回true，反之亦是
    {
        float srcW = src.getWidth();
        float srcH = src.getHeight();
        float ratio = srcW / srcH;
        // Example: a 4000x400 bitmap gives a ratio of 10, so it is rejected; 3000x400 (7.5) is
        // accepted.
        if(ratio >= BAD_BITMAP_RATIO || srcH / srcW >= BAD_BITMAP_RATIO )
            return true;
        else
            return false;
    }

    public Bitmap getImage(){
        return image;
    }

    public int getImageScaleW()
    {
        return image.getWidth();
    }
    public int getImageScaleH()
    {
        return image.getHeight();
    }

    public float getLeft(){
        return imageRect.left;
    }

    public float getRight()
    {
        return imageRect.right;
    }
    public float getTop(){
        return imageRect.top;
    }

    public float getBottom()
    {
        return imageRect.bottom;
    }

    public float getXOffset()
    {
        return imageRect.left;
    }

    public float getYOffset()
    {
        return imageRect.top;
    }

    public float getImageRectWidth()
    {
        return imageRect.right - imageRect.left;
    }

    public float getImageRectHeight()
    {
        return imageRect.bottom - imageRect.top;
    }

    public RectF getImageRect()
    {
        return imageRect;
    }



}
