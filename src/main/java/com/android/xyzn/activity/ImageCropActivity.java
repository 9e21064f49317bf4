/*
 * Loads an image from a URI passed in the intent, shows it in a crop view, and returns the cropped
 * image as a file path. The URI string arrives under URI_PATH. If the image can't be read, the
 * activity shows a toast and closes without setting a result. The title bar's right action takes
 * the clipped bitmap from the crop view, writes it to a file, and returns that file's path under
 * BITMAP_PATH with RESULT_OK. The left action just finishes, so the caller receives the default
 * cancelled result.
 */
package com.android.xyzn.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.xyzn.R;
import com.android.xyzn.base.BaseActivity;
import com.android.xyzn.utils.TitleBuilder;
import com.android.xyzn.utils.Utils;
import com.android.xyzn.utils.crop.ClipController;

import java.io.File;
import java.io.IOException;

public class ImageCropActivity extends BaseActivity {

    public static final String URI_PATH = "URI_PATH";
    public static final String BITMAP_PATH = "BITMAP_PATH";
    private ClipController idView;

    /**
     * The callback returns false for every message, so it handles nothing itself and leaves each
     * message to Handler's own handleMessage.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_crop_layout);
        String uripath = getIntent().getStringExtra(URI_PATH);
        // The URI_PATH extra must be present, because Uri.parse throws on a null string.
        Uri uri = Uri.parse(uripath);
        Bitmap bitmap = null;
        try {
            bitmap = Utils.getBitmapFormUri(mAc, uri);
        } catch (IOException e) {
            e.printStackTrace();
            showToast("图片读取失败");
            finish();
            // finish() does not end onCreate, so without this return the code would go on to give
            // the crop view a null bitmap and build the title bar.
            return;
        }
        idView = (ClipController) findViewById(R.id.id_view);
        idView.setBitmap(bitmap);
        new TitleBuilder(mAc).setLeftImage(R.drawable.ic_go_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }).setTitleText("图片裁剪")
                .setRightText("裁剪")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //切图保存切图后的图片
                        Bitmap mybitmap = idView.saveClipBitmap();
                        // The returned path points at this new file, not at the source URI, so the
                        // caller reads the cropped image from BITMAP_PATH.
                        File file = Utils.bitMapToFile(mybitmap);
                        Intent intent = new Intent();
                        intent.putExtra(BITMAP_PATH, file.getPath());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }
}
