/*
 * Drives the crop screen as the web page reaches it. The JavaScript bridge's GotoPhoto starts the
 * picker, the picked 200x100 JPEG goes back to WebActivity, and WebActivity starts
 * ImageCropActivity with request 202. The test then drags the frame and reads the saved 500x500
 * image. The second test opens the crop screen directly with a file URI and checks that a 4:3
 * strategy saves a 500x375 bitmap. Native graphics mode is used so that bitmaps are really decoded
 * and drawn, and reset() shares PhotoUploadActivityTest's static reset.
 */
package com.android.xyzn.activity.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.android.xyzn.R;
import com.android.xyzn.activity.ImageCropActivity;
import com.android.xyzn.activity.web.WebActivity;
import com.android.xyzn.constants.Web;
import com.android.xyzn.utils.crop.ClipController;
import com.android.xyzn.utils.crop.ClipStrategy;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Only the web page's photo (WebActivity, request 201 -> 202) starts the crop screen.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCropActivityTest {
    @Before
    public void reset() throws Exception {
        PhotoUploadActivityTest.resetStatics();
    }

    @Test
    public void cropsThePickedImageForTheWebPage() throws Exception {
        // Granting first lets GotoPhoto go straight to the picker instead of asking for
        // permissions.
        PhotoUploadActivityTest.grant();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra(WebActivity.WEB_URL, Web.HOME_WBE);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        Object bridge = shadowOf((WebView) web.findViewById(R.id.id_webView)).getJavascriptInterface("Xyzn");
        // GotoPhoto is reached by reflection on the object registered as "Xyzn", and is called the
        // same way the page's script would call it.
        Method gotoPhoto = bridge.getClass().getDeclaredMethod("GotoPhoto");
        gotoPhoto.setAccessible(true);
        gotoPhoto.invoke(bridge);
        IntentForResult toPicker = shadowOf(web).getNextStartedActivityForResult();
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, toPicker.intent).setup().get();
        File picked = new File(web.getCacheDir(), "picked.jpg");
        Files.write(picked.toPath(), PhotoUploadActivityTest.jpeg(200, 100));
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(web).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        IntentForResult toCrop = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(202, toCrop.requestCode);

        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, toCrop.intent).setup().get();
        View clip = crop.findViewById(R.id.id_view);
        // the 200x100 image fills the width less 10 px each side: 300x150, centred; the frame starts over it
        float top = (clip.getHeight() - 150) / 2f;
        // Grabs the frame at the image's bottom-right corner (10 + 300, top + 150) and drags it to
        // x 160. That leaves a 150x150 frame over the left half, which is red because jpeg()
        // paints the left half red.
        touch(clip, MotionEvent.ACTION_DOWN, 310, top + 150);
        touch(clip, MotionEvent.ACTION_MOVE, 160, top + 150);
        touch(clip, MotionEvent.ACTION_UP, 160, top + 150);
        // moving the frame past the image's edge is refused
        touch(clip, MotionEvent.ACTION_DOWN, 80, top + 70);
        touch(clip, MotionEvent.ACTION_MOVE, 20, top + 70);
        touch(clip, MotionEvent.ACTION_UP, 20, top + 70);
        crop.findViewById(R.id.titlebar_tv_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());

        BufferedImage out = ImageIO.read(new File(shadowOf(crop).getResultIntent().getStringExtra(ImageCropActivity.BITMAP_PATH)));
        assertEquals(500, out.getWidth());
        assertEquals(500, out.getHeight());
        // Points 5 px in from each corner of the 500x500 output must all be red, which shows that
        // the frame covered only the image's red half.
        for (int[] p : new int[][]{{5, 5}, {495, 5}, {5, 495}, {495, 495}}) {
            Color c = new Color(out.getRGB(p[0], p[1]));
            assertTrue(c.getRed() > 200 && c.getBlue() < 60);
        }
    }

    @Test
    public void fourToThreeFrameOnAWideImageIsFourToThree() throws Exception {
        File wide = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.jpg");
        Files.write(wide.toPath(), PhotoUploadActivityTest.jpeg(200, 100));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImageCropActivity.class)
                .putExtra(ImageCropActivity.URI_PATH, Uri.fromFile(wide).toString());
        ClipController clip = Robolectric.buildActivity(ImageCropActivity.class, open).setup().get().findViewById(R.id.id_view);
        // the image shows 300x150: the frame takes the full height, 200x150
        clip.setClipStrategy(ClipStrategy.FOUR_TO_THREE);
        // A 200x150 frame scaled to a width of 500 is 2.5 times larger, so 150 × 2.5 = 375 high.
        Bitmap out = clip.saveClipBitmap();
        assertEquals(500, out.getWidth());
        assertEquals(375, out.getHeight());
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time and event time are both 0, and meta state is 0; the events go through the
        // view's normal touch dispatch.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
