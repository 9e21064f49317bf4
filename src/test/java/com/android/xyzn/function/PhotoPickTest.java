/*
 * Runs the photo picker and its preview under Robolectric against an in-memory image table served
 * under the MediaStore authority. Tests insert rows with addImage, then openPicker builds the
 * picker and stores the activity, grid and OK button in fields that click, cell and preview read.
 * preview long-clicks a cell, keeps the for-result request in a field and builds the preview
 * activity from it. answer must follow preview: it passes the preview's result back to the picker
 * under that same request.
 */
package com.android.xyzn.function;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.xyzn.R;
import com.android.xyzn.TestBackend;
import com.android.xyzn.function.photopick.PhotoPickerActivity;
import com.android.xyzn.function.photopick.PhotoViewActivity;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickTest {
    /**
     * Set by openPicker; click, cell, preview and answer all read these fields, so openPicker must
     * run first in each test.
     */
    private PhotoPickerActivity picker;
    private RecyclerView grid;
    private Button ok;

    // The device's media store: image rows the pickers query.
    public static class Media extends ContentProvider {
        /**
         * create(null) gives an in-memory database, so the provider registered before every test
         * starts with an empty table.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Column names match the MediaStore image columns that addImage fills; _id as INTEGER
            // PRIMARY KEY becomes the row id that insert returns.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, mime_type TEXT, bucket_id TEXT, date_modified INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The URI is ignored, so every MediaStore URI reads this one table; the picker's
            // projection, selection and sort pass through as given.
            return db.query("images", projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Delete and update change nothing and report zero rows.
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Routes content-resolver calls for MediaStore URIs to Media; it runs before each test, so
        // rows from one test never reach another.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    @Test
    public void picksImagesFromTheDeviceMedia() {
        for (int i = 0; i < 10; i++) {
            addImage("/sdcard/DCIM/p" + i + ".jpg", 50000, "image/jpeg");
        }
        // The GIF is 2 * 1024 * 1024 = 2097152 bytes, far above the 50000-byte JPEGs; inserted
        // last, it has the newest date_modified and is expected at grid position 0.
        addImage("/sdcard/DCIM/big.gif", 2 * 1024 * 1024, "image/gif");
        openPicker(11);
        assertEquals("全部图片", ((TextView) picker.findViewById(R.id.id_txt_pick_album)).getText().toString());
        // The label shows selected/maximum; with nothing picked the button stays disabled.
        assertEquals("确定(0/9)", ok.getText().toString());
        assertFalse(ok.isEnabled());

        click(0);
        assertEquals("GIF图片过大", ShadowToast.getTextOfLatestToast());
        click(1);
        click(2);
        // Clicking position 2 a second time deselects it, leaving only position 1 (p9), hence 1/9.
        click(2);
        assertEquals("确定(1/9)", ok.getText().toString());
        // Positions 2 to 9 add p8 down to p1, reaching nine; position 10 (p0) would go over the
        // cap and is refused with the limit toast.
        for (int i = 2; i <= 10; i++) {
            click(i);
        }
        assertEquals("最多只能选择9张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("确定(9/9)", ok.getText().toString());

        ok.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<String> paths = paths(shadowOf(picker).getResultIntent());
        assertEquals(9, paths.size());
        // Returned paths follow selection order: p9 was picked first and p1 last.
        assertEquals("/sdcard/DCIM/p9.jpg", paths.get(0));
        assertEquals("/sdcard/DCIM/p1.jpg", paths.get(8));
    }

    @Test
    public void previewsTheImagesAndHandsTheSelectionBack() {
        for (int i = 0; i < 3; i++) {
            addImage("/sdcard/DCIM/v" + i + ".jpg", 50000, "image/jpeg");
        }
        openPicker(3);
        // Position 0 holds v2, the newest row, so the selection starts with v2.
        click(0);

        // The title counts from one, so position 1 reads 2/3; selecting there adds v1.
        PhotoViewActivity preview = preview(1, "2/3");
        preview.findViewById(R.id.id_img_select).performClick();
        assertEquals("确定(2/9)", ((TextView) preview.findViewById(R.id.image_items_ok)).getText().toString());
        // back keeps the preview's selection in the grid
        preview.onBackPressed();
        // After back, the picker stays open and takes over the preview's selection.
        answer(preview);
        assertFalse(picker.isFinishing());
        assertEquals("确定(2/9)", ok.getText().toString());

        // OK in the preview is the answer
        preview = preview(2, "3/3");
        preview.findViewById(R.id.image_items_ok).performClick();
        answer(preview);
        // Once the preview's OK result arrives the picker finishes, returning the two picks in
        // selection order: v2, then v1.
        assertTrue(picker.isFinishing());
        List<String> paths = paths(shadowOf(picker).getResultIntent());
        assertEquals(2, paths.size());
        assertEquals("/sdcard/DCIM/v2.jpg", paths.get(0));
        assertEquals("/sdcard/DCIM/v1.jpg", paths.get(1));
    }

    private static void addImage(String path, long size, String mime) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DATA, path);
        v.put(MediaStore.Images.Media.SIZE, size);
        v.put(MediaStore.Images.Media.MIME_TYPE, mime);
        // nanoTime grows with each call, so every later insert has a larger date_modified than the
        // rows before it.
        v.put(MediaStore.Images.Media.DATE_MODIFIED, System.nanoTime());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    }

    private void openPicker(final int count) {
        picker = Robolectric.buildActivity(PhotoPickerActivity.class).setup().get();
        // The fragment is found by tag; the first child of its root is taken as the grid and the
        // second as the OK button.
        ViewGroup root = (ViewGroup) picker.getSupportFragmentManager().findFragmentByTag("PhotoPickerFragment").getView();
        grid = (RecyclerView) root.getChildAt(0);
        ok = (Button) root.getChildAt(1);
        // The condition is the adapter reaching count items, so callers pass the number of rows
        // they inserted.
        TestBackend.await(() -> grid.getAdapter().getItemCount() == count);
    }

    private void click(int position) {
        cell(position).performClick();
    }

    private View cell(int position) {
        // A fixed 900 by 6000 measure and layout makes the RecyclerView bind holders for the
        // cells; without a layout pass, findViewHolderForAdapterPosition finds no holder. It runs
        // on every lookup, so the holders reflect the latest adapter state.
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 6000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The request preview captures; answer replies under its intent.
     */
    private IntentForResult request;

    private PhotoViewActivity preview(int position, final String title) {
        cell(position).performLongClick();
        request = shadowOf(picker).getNextStartedActivityForResult();
        // The preview intent must carry the long-clicked position; -1 marks a missing extra.
        assertEquals(position, request.intent.getIntExtra(Boxing.EXTRA_START_POS, -1));
        final PhotoViewActivity preview = Robolectric.buildActivity(PhotoViewActivity.class, request.intent).setup().get();
        TestBackend.await(() -> title.equals(((TextView) preview.findViewById(R.id.id_txt_title)).getText().toString()));
        return preview;
    }

    private void answer(Activity preview) {
        assertTrue(preview.isFinishing());
        // Hands the preview's result code and data to the picker as the reply to the captured
        // request, as the framework would when the preview returns.
        shadowOf(picker).receiveResult(request.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
    }

    private static List<String> paths(Intent result) {
        List<String> paths = new ArrayList<>();
        for (Object media : result.getParcelableArrayListExtra(Boxing.EXTRA_SELECTED_MEDIA)) {
            paths.add(((BaseMedia) media).getPath());
        }
        return paths;
    }
}
