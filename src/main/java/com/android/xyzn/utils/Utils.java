/*
 * Helpers shared across screens. checkCode parses a server reply into CodeMsgBean and turns any
 * code other than 200 into a toast or a login dialog. The two answer helpers colour the option
 * views of a question through highlight. The image helpers decode a picked image at reduced size
 * and save a bitmap to the cache as a JPEG.
 */
package com.android.xyzn.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.TextView;

import com.android.xyzn.R;
import com.android.xyzn.base.BaseApplication;
import com.android.xyzn.bean.CodeMsgBean;
import com.android.xyzn.view.MyToast;
import com.android.xyzn.view.dialog.GotoLoginDialog;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class Utils {

    /**
     * True iff the answer's code is 200. Otherwise the server's message is shown; code 401 (not
     * logged in) opens GotoLoginDialog instead.
     */
    public static boolean checkCode(Context context, String json) {
        CodeMsgBean bean;
        // Parse failures are caught and handled like a null bean, so malformed JSON shows the
        // generic error toast instead of throwing.
        try {
            bean = new Gson().fromJson(json, CodeMsgBean.class);
        } catch (Exception e) {
            bean = null;
        }
        if (bean == null) {
            MyToast.showShortToast(context, "数据异常");
            return false;
        }
        if (bean.getCode() == 200) {
            return true;
        }
        // A finishing Activity gets no toast or dialog, because showing a dialog on a window that
        // is going away can fail.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return false;
        }
        if (bean.getCode() == 401) {
            new GotoLoginDialog(context, bean.getMessage()).show();
        } else if (!isEmpty(bean.getMessage())) {
            MyToast.showShortToast(context, bean.getMessage());
        }
        return false;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Highlights the options A..F whose letter is in the answer and resets the others.
     */
    public static void home_Timu_checkbox(Context context, List<String> select, TextView a, TextView b,
                                          TextView c, TextView d, TextView e, TextView f) {
        TextView[] views = {a, b, c, d, e, f};
        String letters = "ABCDEF";
        // Index i pairs views[i] with letters.charAt(i). For example, select ["A","C"] highlights
        // a and c and resets b, d, e and f; a null list resets all six.
        for (int i = 0; i < views.length; i++) {
            boolean on = select != null && select.contains(String.valueOf(letters.charAt(i)));
            highlight(context, views[i], on);
        }
    }

    /**
     * "-1" highlights x (wrong), "1" highlights y (right).
     */
    public static void home_Timu_judge(Context context, String judge, TextView x, TextView y) {
        // Any other value, null included, resets both views.
        highlight(context, x, "-1".equals(judge));
        highlight(context, y, "1".equals(judge));
    }

    private static void highlight(Context context, TextView view, boolean on) {
        view.setTextColor(context.getResources().getColor(on ? R.color.photo_kemu : R.color.kemu_no_click));
        view.setBackgroundResource(on ? R.drawable.shape_kemu_photo_click : R.drawable.shape_kemu_photo_no_click);
    }

    /**
     * Decodes the image at uri, scaled down so that its longer side is at most 1280 px.
     */
    public static Bitmap getBitmapFormUri(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the image dimensions into options and decodes no pixels.
        options.inJustDecodeBounds = true;
        InputStream input = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(input, null, options);
        input.close();
        // Example: a 4000x3000 image gives longer 4000. Since 4000/1 and 4000/2 exceed 1280 but
        // 4000/4 = 1000 does not, inSampleSize ends at 4 and the decoded bitmap is about 1000x750.
        int longer = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (longer / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // A fresh stream is opened because the bounds pass has already read from the first one.
        input = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
        input.close();
        return bitmap;
    }

    /**
     * Writes the bitmap as a JPEG into the app's cache directory.
     */
    public static File bitMapToFile(Bitmap bitmap) {
        // The timestamp in the name keeps successive files from overwriting each other, unless two
        // calls fall in the same millisecond.
        File file = new File(BaseApplication.getInstance().getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            // The exception is only printed, and the same File is returned either way.
            e.printStackTrace();
        }
        return file;
    }
}
