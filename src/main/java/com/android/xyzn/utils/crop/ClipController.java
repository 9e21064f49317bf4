/*
 * Draws an image with a movable, resizable crop frame and renders the framed part to a new bitmap.
 * setBitmap defers setup to the first global layout, when the view size is known: it builds an
 * ImageRectController to fit the bitmap into the view and installs RandomClip, which sets
 * outlineRect to the image rect. outlineRect is the same RectF object handed to each strategy, so
 * grow and setClipRect change it in place and onDraw only reads it. Touches are hit-tested on
 * press, and drags then move or resize the frame, with checks that stop edges leaving the image
 * rect.
 */
package com.android.xyzn.utils.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

public class ClipController extends View {
    Paint circlePaint;                //四个角落的触点paint
    Paint outRectPaint;               //方框paint
    Paint outsidePaint;               //半透明paint
    Paint insidePaint;                //用以让截图有源图片
    Paint bitmapPaint,linePaint;             //图片paint
    RectF outlineRect;                //方框区域
    /**
     * Handle radius in pixels; also the hit distance used by getHit.
     */
    final int radius = 30;
    ImageRectController imageRectController;
    float lastX = 0, lastY = 0;
    ClipStrategy clipStrategy;
    /**
     * Current gesture, one of the ClipStrategy GROW_* or MOVE codes; getHit sets it on press and
     * release resets it to GROW_NONE.
     */
    int status = 0;

    int viewWidth, viewHeight;
    Bitmap clipBitmap;
    /**
     * Builds the controller only once, from the first measured size, even when setBitmap added
     * more than one global layout listener before the first layout.
     */
    boolean computeOnce = false;

    final float CLIP_BITMAP_WIDTH = 500;
    final float LINE_WIDTH = 3,  BLOCK_NUM = 3;

    public ClipController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ClipController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClipController(Context context) {
        super(context);
        init();
    }

    void init()
    {
        //绘制四个角落触点的paint
        outRectPaint = new Paint();
        outRectPaint.setStyle(Paint.Style.STROKE);
        outRectPaint.setAntiAlias(true);
        outRectPaint.setColor(Color.WHITE);
        outRectPaint.setStrokeWidth(LINE_WIDTH);

        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setAntiAlias(true);
        //绘制九宫格的paint
        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(LINE_WIDTH);

        //半透明的paint
        outsidePaint = new Paint();
        outsidePaint.setARGB(125, 50, 50, 50);

        //中间隐藏部分的paint
        insidePaint = new Paint();
        insidePaint.setARGB(255, 255, 255, 255);

        //绘制图片的paint
        bitmapPaint = new Paint();

        //最初默认方框的区域
        outlineRect = new RectF(0,0,0,0);
    }


    public void setBitmap(final Bitmap bitmap)
    {
        // A listener is needed because getWidth and getHeight are still zero until the view has
        // been laid out; it removes itself after its first call.
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener(){
                    @Override
                    public void onGlobalLayout() {
                        if(!computeOnce) {
                            viewWidth = getWidth();
                            viewHeight = getHeight();
                            imageRectController = new ImageRectController(viewWidth,viewHeight,getContext(),bitmap);
                            // This must come after imageRectController is created, because
                            // RandomClip reads the image rect from it at construction; the frame
                            // then starts at the edges of the fitted image.
                            setClipStrategy(ClipStrategy.RANDOM);
                            clipBitmap = imageRectController.getImage();
                            computeOnce = true;
                        }
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
        );
        status = ClipStrategy.GROW_NONE;
        invalidate();
    }

    protected void onDraw(Canvas canvas) {


        super.onDraw(canvas);
        if(imageRectController != null)
        {
            canvas.drawBitmap(clipBitmap, imageRectController.getLeft(), imageRectController.getTop(), bitmapPaint);
        }
        canvas.drawRect(outlineRect, outRectPaint);

        drawOutside(canvas);

        drawCircle(canvas);

        drawGrid(canvas);
    }

    /**
     * Dims the area outside the frame with four bands: full-width strips above and below it, and
     * side strips only between its top and bottom, so no area is painted twice and the dimming
     * stays even.
     */
    private void drawOutside(Canvas canvas)
    {
        //上下左右分别是
        canvas.drawRect(0, 0, canvas.getWidth(), outlineRect.top, outsidePaint);
        canvas.drawRect(0, outlineRect.bottom, canvas.getWidth(), canvas.getHeight(), outsidePaint);
        canvas.drawRect(0, outlineRect.top, outlineRect.left, outlineRect.bottom, outsidePaint);
        canvas.drawRect(outlineRect.right, outlineRect.top, canvas.getWidth(), outlineRect.bottom, outsidePaint);
    }

    private void drawCircle(Canvas canvas)
    {
        //将四个顶点的园作出来
        canvas.drawCircle(outlineRect.left, outlineRect.top, radius, circlePaint);
        canvas.drawCircle(outlineRect.right, outlineRect.top, radius, circlePaint);
        canvas.drawCircle(outlineRect.left, outlineRect.bottom, radius, circlePaint);
        canvas.drawCircle(outlineRect.right, outlineRect.bottom, radius, circlePaint);
    }

    private void drawGrid(Canvas canvas)
    {
        // Example: a 300x240 frame gives spacex 100 and spacey 80, so the loop for i = 1 and 2
        // draws vertical lines at left+100 and left+200 and horizontal lines at top+80 and
        // top+160.
        float spacex = outlineRect.width() / BLOCK_NUM;
        float spacey = outlineRect.height() / BLOCK_NUM;
        for(int i = 1; i <BLOCK_NUM; ++i)
        {
            canvas.drawLine(outlineRect.left + i * spacex, outlineRect.top,
                    outlineRect.left + i * spacex, outlineRect.bottom, linePaint);
            canvas.drawLine(outlineRect.left, outlineRect.top + i * spacey,
                    outlineRect.right, outlineRect.top + i * spacey, linePaint);
        }
    }

    /**
     * Returns true for every event, so the view consumes all touches; because super is not called,
     * the standard touch handling of View is skipped.
     */
    public boolean dispatchTouchEvent(MotionEvent event)  //dispatchTouchEvent可以获得所有的touch事件
    {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                //存储触点信息用于下面排除抽搐
                status = getHit(x, y);
                if(status != ClipStrategy.GROW_NONE)  //如果这次没点上，就不会移动。
                {
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                status = ClipStrategy.GROW_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                // The deltas are taken from the previous event, and lastX/lastY are updated on
                // every move, so each step applies only the distance moved since the last event.
                float dx = x - lastX;
                float dy = y - lastY;
                lastX = x;
                lastY = y;
                if(status == ClipStrategy.MOVE)
                {
                    // Each axis is checked on its own: if the step would push an edge past the
                    // image rect, that axis's delta is set to zero rather than trimmed. Example:
                    // right 500, image right 505 and dx 10 give 510 > 505, so dx becomes 0 and the
                    // frame stays 5 px short of the edge, while dy can still apply.
                    if(outlineRect.right + dx > imageRectController.getRight()
                            || outlineRect.left + dx < imageRectController.getLeft())
                        dx = 0;
                    if(outlineRect.bottom + dy > imageRectController.getBottom()
                            || outlineRect.top + dy < imageRectController.getTop())
                        dy = 0;
                    outlineRect.offset(dx, dy);
                    invalidate();//重绘
                }
                else
                {
                    growOutlineRect(dx, dy);//拖动角落时缩放方框
                }
                break;
            default:
                break;
        }
        return true;
    }



    /**
     * Each corner has a square hit zone reaching radius (30 px) each way, inside or outside the
     * frame. Corners are tried left-top, right-top, left-bottom, right-bottom, and the first match
     * wins where zones overlap on a small frame. A press elsewhere inside the frame means MOVE;
     * anywhere else means GROW_NONE.
     */
    private int getHit(float x, float y)  //得到cc的状态
    {
        int status = ClipStrategy.GROW_NONE;
        if(Math.abs(outlineRect.left - x) < radius && Math.abs(outlineRect.top - y) < radius)
        {
            status = ClipStrategy.GROW_LEFT_TOP;
        }
        else if (Math.abs(outlineRect.right - x) < radius && Math.abs(outlineRect.top - y) < radius)
        {
            status = ClipStrategy.GROW_RIGHT_TOP;
        }
        else if(Math.abs(outlineRect.left - x) < radius && Math.abs(outlineRect.bottom - y) < radius)
        {
            status = ClipStrategy.GROW_LEFT_BOTTOM;
        }
        else if(Math.abs(outlineRect.right - x) < radius && Math.abs(outlineRect.bottom - y) < radius)
        {
            status = ClipStrategy.GROW_RIGHT_BOTTOM;
        }
        else if(outlineRect.contains((int)x,(int)y))
        {
            status = ClipStrategy.MOVE;
        }
        return status;
    }

    /**
     * Replaces the strategy for a known mode code; any other string keeps the current one.
     * imageRectController must already exist, since RandomClip reads the image rect from it
     * straight away.
     */
    public void setClipStrategy(String clipCode)
    {
        if(clipCode.equals(ClipStrategy.SQUARE))
            clipStrategy = new RatioClip(getContext(),outlineRect,imageRectController,1);

        else if(clipCode.equals(ClipStrategy.FOUR_TO_THREE))
            clipStrategy = new RatioClip(getContext(),outlineRect,imageRectController,(float)4/(float)3);

        else if(clipCode.equals(ClipStrategy.SIXTEEN_TO_NINE))
            clipStrategy = new RatioClip(getContext(),outlineRect,imageRectController,(float)16/(float)9);

        else if(clipCode.equals(ClipStrategy.RANDOM))
            clipStrategy = new RandomClip(getContext(),outlineRect,imageRectController);

        invalidate();
    }

    public Bitmap saveClipBitmap()
    {
        float bitmapWidth = CLIP_BITMAP_WIDTH;
        // Example: a 250x200 frame gives scale 2, so the output is 500x400, with the framed pixels
        // stretched to fill it.
        float scale = bitmapWidth / outlineRect.width();
        int bitmapHeight = (int)(outlineRect.height() * scale);

        Bitmap saveBitmap = Bitmap.createBitmap((int)bitmapWidth,bitmapHeight, Bitmap.Config.ARGB_8888);
        RectF imageRect = imageRectController.getImageRect();
        // clipBitmap is drawn with its top-left at the image rect's corner, so subtracting that
        // corner turns the frame's view coordinates into pixel coordinates of clipBitmap.
        int clipLeft = (int)(outlineRect.left - imageRect.left);
        int clipTop = (int)(outlineRect.top - imageRect.top);
        Rect clipRect = new Rect(clipLeft,clipTop,
                clipLeft + (int)outlineRect.width(),
                clipTop + (int)outlineRect.height());

        Canvas canvas = new Canvas(saveBitmap);
        Rect bitmapRect = new Rect(0,0,(int)bitmapWidth,bitmapHeight);
        canvas.drawBitmap(clipBitmap,clipRect ,bitmapRect,null);
        return saveBitmap;
    }

    private void growOutlineRect(float dx, float dy)
    {
        if (status != ClipStrategy.GROW_NONE)
        {
           // The whole step is dropped when any edge the dragged corner moves would leave the
           // image rect, so a diagonal drag past one border also stops the other axis.
           if(!isGrowOverBorder(dx, dy))
          {
              clipStrategy.grow(status,dx,dy);

              invalidate();
          }
        }
    }

    public void rotateImage(float rotation)
    {
        // Re-fits the rotated image into the view; setClipRect then re-places the frame against
        // the new image rect, since the old frame may lie outside it.
        imageRectController.rotateImage(rotation,viewWidth,viewHeight);
        clipBitmap = imageRectController.getImage();   //重新获取旋转后的图片
        clipStrategy.setClipRect();
        invalidate();
    }

    /**
     * Checks only the two edges the dragged corner moves, for the step given; MOVE and GROW_NONE
     * match no case and return false.
     */
    private boolean isGrowOverBorder(float dx, float dy)
    {
        boolean result = false;
        switch (status)
        {
            case ClipStrategy.GROW_RIGHT_BOTTOM:
                result = outlineRect.right + dx > imageRectController.getRight() ||
                        outlineRect.bottom + dy > imageRectController.getBottom();
                break;
            case ClipStrategy.GROW_RIGHT_TOP:
                result = outlineRect.right + dx > imageRectController.getRight() ||
                        outlineRect.top + dy < imageRectController.getTop();
                break;
            case ClipStrategy.GROW_LEFT_BOTTOM:
                result = outlineRect.left + dx < imageRectController.getLeft() ||
                        outlineRect.bottom + dy > imageRectController.getBottom();
                break;
            case ClipStrategy.GROW_LEFT_TOP:
                result = outlineRect.left + dx < imageRectController.getLeft() ||
                        outlineRect.top + dy < imageRectController.getTop();
                break;
        }
        return result;
    }
}
