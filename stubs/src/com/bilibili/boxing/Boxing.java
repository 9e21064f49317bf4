// Stand-in for the Boxing library: a small working replacement written from the app's callers.
package com.bilibili.boxing;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.util.ArrayList;
import java.util.List;

public class Boxing {
    public static final String EXTRA_SELECTED_MEDIA = "com.bilibili.boxing.Boxing.selected_media";
    public static final String EXTRA_ALBUM_ID = "com.bilibili.boxing.Boxing.album_id";
    public static final String EXTRA_START_POS = "com.bilibili.boxing.Boxing.start_pos";
    private static final int PAGE_SIZE = 1000;
    private Intent intent;

    public static Boxing get() {
        return new Boxing();
    }

    public Boxing withIntent(Context context, Class<?> cls, ArrayList<BaseMedia> selectedMedias, int startPos, String albumId) {
        intent = new Intent(context, cls);
        intent.putParcelableArrayListExtra(EXTRA_SELECTED_MEDIA, selectedMedias);
        intent.putExtra(EXTRA_START_POS, startPos);
        intent.putExtra(EXTRA_ALBUM_ID, albumId);
        return this;
    }

    public void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    interface MediaCallback {
        void showMedia(List<BaseMedia> medias, int allCount);
    }

    // Page "page" (PAGE_SIZE images, newest first) of the album, or of all images when albumId is empty.
    static void loadMedias(Context context, final int page, final String albumId, final MediaCallback callback) {
        final ContentResolver resolver = context.getContentResolver();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<BaseMedia> medias = new ArrayList<>();
                int count = 0;
                boolean inAlbum = !TextUtils.isEmpty(albumId);
                String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE};
                try {
                    Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                            inAlbum ? MediaStore.Images.Media.BUCKET_ID + "=?" : null,
                            inAlbum ? new String[]{albumId} : null,
                            MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                    if (cursor != null) {
                        try {
                            count = cursor.getCount();
                            if (cursor.moveToPosition(page * PAGE_SIZE)) {
                                do {
                                    medias.add(new ImageMedia(cursor.getString(0), cursor.getString(1),
                                            cursor.getLong(2), cursor.getString(3)));
                                } while (medias.size() < PAGE_SIZE && cursor.moveToNext());
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                } catch (RuntimeException e) {
                    Log.e("Boxing", "media query failed", e);
                }
                final int allCount = count;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.showMedia(medias, allCount);
                    }
                });
            }
        }).start();
    }
}
