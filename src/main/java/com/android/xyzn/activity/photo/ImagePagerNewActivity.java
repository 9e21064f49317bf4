/*
 * Shows one image full screen and runs a countdown of TIMU_TIME seconds; a tap on the background
 * or a still tap on the image closes the screen. If the countdown has finished, closing returns
 * RESULT_OK with the TIMU_ID value; otherwise no result is set and, in review mode, a toast says
 * the time was too short. When the countdown ends and STATR_TYPE is "start_fuxi", one_view reports
 * the view to the server. On the image, one finger drags and two fingers pinch-zoom, both by
 * rewriting a shared Matrix from a snapshot taken when the gesture starts.
 */
package com.android.xyzn.activity.photo;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.xyzn.R;
import com.android.xyzn.base.BaseActivity;
import com.android.xyzn.constants.Api;
import com.android.xyzn.net.Glide.GlideUtils;
import com.android.xyzn.net.HttpRequest;
import com.android.xyzn.net.PostProcess;
import com.android.xyzn.utils.Utils;
import com.android.xyzn.view.MyToast2;

/**
 * 仅供浏览的图片查看器
 */

public class ImagePagerNewActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Intent extra keys, each read once in onCreate; TIMU_TIME is in seconds and defaults to 0,
     * IS_FUXI defaults to false.
     */
    public static final String IMAGE_URL = "IMAGE_URL";
    public static final String STATR_TYPE = "STATR_TYPE";//界面需要请求的接口
    public static final String TIMU_ID = "TIMU_ID";
    public static final String TIMU_TIME = "TIMU_TIME";
    public static final String IS_FUXI = "IS_FUXI";
    @BindView(R.id.id_all_layout)
    RelativeLayout idAllLayout;
    @BindView(R.id.id_img)
    ImageView idImg;
    @BindView(R.id.sp_jump_btn)
    TextView spJumpBtn;
    private String url = "";
    private String statr_type = "";
    private CountDownTimer countDownTimer;
    /**
     * Becomes true only in the timer's onFinish, and decides whether closing reports RESULT_OK.
     */
    private boolean isEnd = false;
    /**
     * Sent back unchanged as the TIMU_ID result extra and posted to the server as "id".
     */
    private String id = "";
    private int time;
    private boolean is_fuxi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_pager_new_layout);
        ButterKnife.bind(this);

        url = getIntent().getStringExtra(IMAGE_URL);
        // statr_type is only compared through equals on a literal, so a missing extra (null) just
        // skips the server call.
        statr_type = getIntent().getStringExtra(STATR_TYPE);
        id = getIntent().getStringExtra(TIMU_ID);
        time = getIntent().getIntExtra(TIMU_TIME, 0);
        is_fuxi = getIntent().getBooleanExtra(IS_FUXI, false);

        GlideUtils.loadImage(mAc, "" + url, idImg);

        // The handler calls countDownTimer.cancel() without a null check; that holds because
        // initView runs at the end of onCreate, before any click can be delivered.
        idAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first keeps onFinish, and its server call, from firing after the user
                // has already left.
                countDownTimer.cancel();
                if (isEnd) {
                    Intent intent = new Intent();
                    intent.putExtra(TIMU_ID, id);
                    setResult(RESULT_OK, intent);
                } else {
                    if (is_fuxi) {
                        MyToast2.showShortToast(mAc, "复习时间不到" + time + "秒，本次复习不达标");
                    }
                }
                finish();
            }
        });

        // onTouch consumes every touch on the image, so taps there never reach the layout's click
        // handler and are handled from ACTION_UP instead.
        idImg.setOnTouchListener(this);

        initView();
    }

    private void initView() {
        // For time 5 the timer runs 5000 ms and ticks every 1000 ms; with time 0 it finishes
        // almost at once, so any later close counts as complete.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds left, e.g. 3400 ms shows "3".
                spJumpBtn.setText((millisUntilFinished / 1000) + "");
            }

            @Override
            public void onFinish() {
                // Set before the other steps so a close that follows reports success.
                isEnd = true;
                spJumpBtn.setVisibility(View.GONE);
                if ("start_fuxi".equals(statr_type)) {
                    one_view();
                }
            }
        };

        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // A screen left by back must not reach onFinish and its server call.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * 图片查看完成，向服务器通知已查看完
     */
    private void one_view() {
        // Fire-and-forget: the screen may already be finishing, and both callbacks only show a
        // toast.
        HttpRequest.postUrl(Api.INDEX_ONE_REVIEW)
                .addParams("id", id)
                .execute(new PostProcess.StringCallBack() {
                    @Override
                    public void onResponse(String response) {
                        // The toast shows only when checkCode returns true.
                        boolean checkCode = Utils.checkCode(mAc, response);
                        if (checkCode) {
                            MyToast2.showShortToast(mAc, "复习是为了记住，多看一会");
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        MyToast2.showShortToast(mAc, "网络异常");
                    }
                });
    }


    //处理图片缩放
    private static final int NONE = 0;//初始状态
    private static final int DRAG = 1;//拖动
    private static final int ZOOM = 2;//缩放

    /**
     * Marks the gesture as movement rather than a tap; reset on each ACTION_DOWN, set by a second
     * finger or by a move over 0.1 px.
     */
    private boolean ismove = false;
    /**
     * matrix is what the view shows; savedMatrix is the snapshot each drag or pinch restarts from,
     * so offsets are applied relative to the gesture start instead of piling up.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private int mode = NONE;//初始状态


    private PointF startPoint = new PointF();//开始点
    private PointF midPoint = new PointF();//第一次手指中点
    /**
     * Finger distance when the pinch began; the denominator of the zoom scale.
     */
    private float oriDis = 1f;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        // MATRIX scale type is needed for setImageMatrix at the end to take effect.
        view.setScaleType(ImageView.ScaleType.MATRIX);
        float scale;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN://单点
                ismove = false;
                // Starts the drag from the matrix currently on screen.
                matrix.set(view.getImageMatrix());
                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_UP:
                // Only a release with no movement closes, under the same rules as the background
                // click.
                if (!ismove) {
                    countDownTimer.cancel();
                    if (isEnd) {
                        Intent intent = new Intent();
                        intent.putExtra(TIMU_ID, id);
                        setResult(RESULT_OK, intent);
                    } else {
                        if (is_fuxi) {
                            MyToast2.showShortToast(mAc, "复习时间不到" + time + "秒，本次复习不达标");
                        }
                    }
                    finish();
                }
                mode = NONE;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (!ismove) {
                    countDownTimer.cancel();
                    if (isEnd) {
                        Intent intent = new Intent();
                        intent.putExtra(TIMU_ID, id);
                        setResult(RESULT_OK, intent);
                    } else {
                        if (is_fuxi) {
                            MyToast2.showShortToast(mAc, "复习时间不到" + time + "秒，本次复习不达标");
                        }
                    }
                    finish();
                }
                // Lifting one of two fingers sets NONE, so the finger still down neither drags nor
                // zooms until a new gesture starts.
                mode = NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN://多点
                // A second finger always counts as movement, so lifting fingers afterwards never
                // closes the screen.
                ismove = true;
                oriDis = distance(event);//重新计算两指之间的距离
                // Fingers closer than 10 px apart stay out of ZOOM.
                if (oriDis > 10) {
                    savedMatrix.set(matrix);
                    midPoint = middle(event);
                    //两指缩放模式
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {//单指则拖动
                    if (Math.abs(event.getX() - startPoint.x) > 0.1 || Math.abs(event.getY() - startPoint.y) > 0.1) {
                        ismove = true;
                    }
                    // Example: a touch at (100,100) moved to (130,90) shifts the start snapshot by
                    // (30,-10).
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                } else if (mode == ZOOM) {//两指缩放
                    ismove = true;
                    float newDist = distance(event);
                    // Skipping tiny distances keeps the scale from collapsing toward zero as the
                    // fingers meet.
                    if (newDist > 10) {
                        matrix.set(savedMatrix);
                        // Fingers spreading from 100 to 200 px apart give a scale of 2.
                        scale = newDist / oriDis;//scale是现在与原距离的比例
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);//第一个参数是比例
                    }
                }
                break;
        }
        // Applied after every event, even a plain tap; returning true keeps the rest of the
        // gesture coming here.
        view.setImageMatrix(matrix);
        return true;
    }

    //两指之间距离
    private float distance(MotionEvent event) {
        // Needs two pointers; called only on POINTER_DOWN and in ZOOM mode, which only
        // POINTER_DOWN sets. Fingers at (0,0) and (30,40) give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    //两指中点
    private PointF middle(MotionEvent event) {
        // Fingers at (0,0) and (30,40) give (15,20), the fixed point the pinch scales around.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        return new PointF(x / 2, y / 2);
    }

}
