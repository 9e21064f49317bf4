/*
 * Takes one photo with the system camera into a private JPEG file and returns that file's absolute
 * path under the "path" extra. onCreate picks the file and, once the CAMERA permission is granted,
 * openCamera hands the camera app a FileProvider URI for it. onActivityResult reports success only
 * for a non-empty file and finishes in every case. The path is saved across recreation, so a
 * result that arrives after a rebuild still finds the same file.
 */
package com.android.xyzn.activity.photo;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.android.xyzn.base.BaseActivity;

import java.io.File;

/**
 * 拍照：调起系统相机，结果以 "path" 返回 JPEG 文件路径
 */
public class TakePhotoActivity extends BaseActivity {

    private static final String FILE_PATH = "FILE_PATH";
    private static final int REQUEST_CAMERA = 1;
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString(FILE_PATH) != null) {
            // Recreated while the camera app was in front: its result is still on the way.
            file = new File(savedInstanceState.getString(FILE_PATH));
            // Returning here stops a rebuilt activity from launching the camera a second time.
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable, so a folder in the
        // app cache is used instead.
        if (dir == null) {
            dir = new File(getCacheDir(), "Pictures");
        }
        dir.mkdirs();
        // The millisecond clock keeps file names distinct between captures.
        file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        // A declared CAMERA permission must be granted before the camera app may be started.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        } else {
            openCamera();
        }
    }

    private void openCamera() {
        // The authority must match the FileProvider declared for the app. The grant flags let the
        // camera app write through this URI.
        Uri uri = FileProvider.getUriForFile(this, "com.android.xyzn.fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            showToast("未找到相机");
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so index 0 holds its answer. An empty array, as after
        // an interrupted request, counts as refused.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            showToast("授权失败！");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A zero length means nothing was written. In that case no result is set, and the caller
        // gets the default cancelled result.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && file.length() > 0) {
            setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
        }
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(FILE_PATH, file.getAbsolutePath());
    }
}
