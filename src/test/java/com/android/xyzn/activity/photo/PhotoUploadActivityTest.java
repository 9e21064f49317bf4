/*
 * Tests the question-recording screen against the test backend. It covers the chip lists for
 * subject, type and choice, the camera flow behind two permissions through TakePhotoActivity,
 * uploading and rotating the photo, the answers stored for each question type, where a submitted
 * question appears in the home lists, and the messages for failed saves and uploads. The helpers
 * at the end play the user and the camera app (open, record, camera, chip) and read results back
 * from the server under the same login token (submit, list, call, get). ImageCropActivityTest
 * reuses resetStatics, grant and jpeg.
 */
package com.android.xyzn.activity.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.xyzn.R;
import com.android.xyzn.TestBackend;
import com.android.xyzn.base.BaseApplication;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoUploadActivityTest {
    static final String[] PERMS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Before
    public void reset() throws Exception {
        resetStatics();
    }

    static void resetStatics() throws Exception {
        // FileProvider keeps the roots (the last test's directories)
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        BaseApplication.login_token = null;
        BaseApplication.userInfo = null;
        // Every test starts with the package manager reporting a camera feature.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
    }

    @Test
    public void listsTheSubjectsAndTypesToChooseFrom() {
        TestBackend.logIn("13800060001");
        PhotoUploadActivity a = open();
        // Six subject chips and five type chips, in the order the server lists them.
        assertEquals("[语文, 数学, 英语, 物理, 化学, 科学]", chips(a, R.id.id_recycler_kemu));
        assertEquals("[选择题, 填空题, 判断题, 解答题, 回忆题]", chips(a, R.id.id_recycler_tixing));
        chip(a, R.id.id_recycler_tixing, "选择题").performClick();
        assertEquals("[A, B, C, D, E, F]", chips(a, R.id.id_recycler_choice));
        // The judge type hides the choice list that the choice type showed, and shows the judge
        // buttons instead.
        chip(a, R.id.id_recycler_tixing, "判断题").performClick();
        assertEquals(View.GONE, a.findViewById(R.id.id_recycler_choice).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_layout_judge).getVisibility());
    }

    @Test
    public void takesThePhotoBehindThePermissionsUploadsShowsAndRotatesIt() throws Exception {
        TestBackend.logIn("13800060002");
        PhotoUploadActivity a = open();
        a.findViewById(R.id.id_img_photo).performClick();
        // The first tap, with nothing granted, only asks for permissions under request 101.
        assertEquals(101, shadowOf(a).getLastRequestedPermission().requestCode);
        assertArrayEquals(PERMS, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());
        // One denied result out of the two is enough for the failure toast.
        a.onRequestPermissionsResult(101, PERMS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("授权失败！", ShadowToast.getTextOfLatestToast());
        grant();
        a.onRequestPermissionsResult(101, PERMS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("授权成功！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        // the camera app is cancelled: no answer
        a.findViewById(R.id.id_img_photo).performClick();
        TakePhotoActivity t = Robolectric.buildActivity(TakePhotoActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // A cancelled capture comes back with null data; TakePhotoActivity finishes and passes
        // RESULT_CANCELED on without a path.
        shadowOf(t).receiveResult(shadowOf(t).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(t.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(t).getResultCode());

        File shot = camera(a, R.id.id_img_photo, PhotoUploadActivity.PHOTO_TIMU_RETURN, jpeg(200, 100));
        ImageView photo = a.findViewById(R.id.id_img_photo);
        TestBackend.await(() -> shows(photo, true));
        assertEquals("上传成功", toast());
        String path = submit(record(a, "数学", "回忆题")).get("problem_image").getAsString();
        // The server stores the uploaded photo byte for byte, since what it returns for the stored
        // path equals the file the camera wrote.
        assertArrayEquals(Files.readAllBytes(shot.toPath()), get(path));

        a = record(open(), "语文", "回忆题");
        ImageView turned = a.findViewById(R.id.id_img_photo);
        // The rotate button turns the 200x100 photo upright, so the awaited image is no longer
        // landscape and the stored one is 100 wide.
        a.findViewById(R.id.id_tv_xz).performClick();
        TestBackend.await(() -> shows(turned, false));
        BufferedImage stored = ImageIO.read(new ByteArrayInputStream(get(submit(a).get("problem_image").getAsString())));
        assertEquals(100, stored.getWidth());
        // turned clockwise: the left (red) half is now on top
        assertTrue(new Color(stored.getRGB(50, 20)).getRed() > 200);
    }

    @Test
    public void answersByType() throws Exception {
        TestBackend.logIn("13800060004");
        PhotoUploadActivity a = record(open(), "英语", "选择题");
        for (String c : new String[]{"A", "B", "D", "A"}) {
            // A tapped choice is toggled, so A tapped twice drops out and the stored answer is B
            // then D.
            chip(a, R.id.id_recycler_choice, c).performClick();
        }
        assertEquals("[\"B\",\"D\"]", answers(a).get("select").toString());

        a = record(open(), "英语", "填空题");
        TextView count = a.findViewById(R.id.id_tv_selecter);
        count.performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) find(picker, NumberPicker.class, null)).setValue(2);
        find(picker, Button.class, "确定").performClick();
        assertEquals("3", count.getText().toString());
        ViewGroup blanks = a.findViewById(R.id.id_layout_add_selectr);
        assertEquals(3, blanks.getChildCount());
        for (int i = 0; i < 3; i++) {
            ((EditText) blanks.getChildAt(i).findViewById(R.id.id_edt_selecter)).setText("x" + i);
        }
        JsonObject answers = answers(a);
        assertEquals("[\"x0\",\"x1\",\"x2\"]", answers.get("text").toString());
        assertEquals(3, answers.get("textNum").getAsInt());

        a = record(open(), "物理", "判断题");
        a.findViewById(R.id.id_tv_judge_x).performClick();
        // After both judge buttons are tapped, the server stores the judge answer as "1".
        a.findViewById(R.id.id_tv_judge_y).performClick();
        assertEquals("1", answers(a).get("judge").getAsString());

        a = record(open(), "化学", "解答题");
        ((Switch) a.findViewById(R.id.id_switch_photo)).setChecked(true);
        assertEquals(View.GONE, a.findViewById(R.id.id_edt_jieda).getVisibility());
        File shot = camera(a, R.id.id_img_jieda, PhotoUploadActivity.PHOTO_DAAN_RETURN, jpeg(120, 80));
        ImageView jieda = a.findViewById(R.id.id_img_jieda);
        TestBackend.await(() -> shows(jieda, true));
        answers = answers(a);
        assertTrue(answers.get("have_images").getAsBoolean());
        // The answer photo's stored path also serves the bytes exactly as written.
        assertArrayEquals(Files.readAllBytes(shot.toPath()), get(answers.get("images").getAsString()));

        a = record(open(), "科学", "回忆题");
        for (int id : new int[]{R.id.id_recycler_choice, R.id.id_layout_selecter, R.id.id_layout_judge, R.id.id_layout_jieda}) {
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        }
        // A recall question shows none of the four answer areas and is stored with problem_type
        // "recall".
        assertEquals("recall", submit(a).get("problem_type").getAsString());
    }

    @Test
    public void describedQuestionShowsInTheHomeLists() throws Exception {
        TestBackend.logIn("13800060005");
        PhotoUploadActivity a = record(open(), "数学", "解答题");
        ((EditText) a.findViewById(R.id.id_edt_jieda)).setText("x = 2");
        ((EditText) a.findViewById(R.id.id_edt_lijie)).setText("第3题不会");
        JsonObject row = submit(a);
        assertEquals("第3题不会", row.get("problem_desc").getAsString());
        assertEquals("数学", row.get("subjectSmallStr").getAsString());
        assertEquals("x = 2", row.getAsJsonObject("problem_answers").get("textarea").getAsString());
        // A new 数学 question is listed in today's review list under subject_id "2", and not in the
        // start list for subject "1" or in the pending list.
        assertEquals(1, list("today_fuxi", "2").size());
        assertEquals(0, list("start_fuxi", "1").size());
        assertEquals(0, list("daijie_fuxi", "").size());
    }

    @Test
    public void failedSaveAndUploadShowTheirMessage() throws Exception {
        TestBackend.logIn("13800060006");
        PhotoUploadActivity a = open();
        a.findViewById(R.id.id_tv_tijiao).performClick();
        // toast() returns null until a toast appears, so the await keeps checking until this
        // message shows.
        TestBackend.await(() -> "请选择科目".equals(toast()));
        // the camera app wrote no image
        camera(a, R.id.id_img_photo, PhotoUploadActivity.PHOTO_TIMU_RETURN, "no image".getBytes());
        TestBackend.await(() -> "只能上传jpg或png格式的图片".equals(toast()));
        chip(a, R.id.id_recycler_kemu, "语文").performClick();
        chip(a, R.id.id_recycler_tixing, "回忆题").performClick();
        a.findViewById(R.id.id_tv_tijiao).performClick();
        // With subject and type chosen but no photo, the save is refused; the screen stays open
        // and the server records nothing.
        TestBackend.await(() -> "请上传题目图片".equals(toast()));
        assertFalse(a.isFinishing());
        assertEquals(0, list("start_fuxi", "").size());
    }

    // ---- helpers, also used by the other tests of this package

    static PhotoUploadActivity open() {
        // Waits for the five type chips, so that chip() on the type list finds them straight away.
        PhotoUploadActivity a = Robolectric.buildActivity(PhotoUploadActivity.class).setup().get();
        RecyclerView types = a.findViewById(R.id.id_recycler_tixing);
        TestBackend.await(() -> types.getChildCount() == 5);
        return a;
    }

    /** The question's photo taken, subject and type chosen. */
    static PhotoUploadActivity record(PhotoUploadActivity a, String subject, String type) throws IOException {
        ImageView photo = a.findViewById(R.id.id_img_photo);
        // A screen that already shows a landscape photo keeps it; only one that shows none takes a
        // new shot.
        if (!shows(photo, true)) {
            camera(a, R.id.id_img_photo, PhotoUploadActivity.PHOTO_TIMU_RETURN, jpeg(200, 100));
            TestBackend.await(() -> shows(photo, true));
        }
        chip(a, R.id.id_recycler_kemu, subject).performClick();
        chip(a, R.id.id_recycler_tixing, type).performClick();
        return a;
    }

    /** Submits and returns the newest question in the server's home list. */
    static JsonObject submit(PhotoUploadActivity a) throws IOException {
        a.findViewById(R.id.id_tv_tijiao).performClick();
        // The screen finishes only after a successful save, with RESULT_OK. The first row of the
        // start list, with an empty subject_id, is the question just saved.
        TestBackend.await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return list("start_fuxi", "").get(0).getAsJsonObject();
    }

    static JsonObject answers(PhotoUploadActivity a) throws IOException {
        return submit(a).getAsJsonObject("problem_answers");
    }

    static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
    }

    /** Taps the view, plays the camera app for TakePhotoActivity and hands its answer back; returns the photo. */
    static File camera(Activity host, int tap, int request, byte[] photo) throws IOException {
        // Granting first makes the tap start TakePhotoActivity instead of a permission request.
        grant();
        host.findViewById(tap).performClick();
        IntentForResult take = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(request, take.requestCode);
        TakePhotoActivity t = Robolectric.buildActivity(TakePhotoActivity.class, take.intent).setup().get();
        Intent capture = shadowOf(t).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the file behind the FileProvider's "external_files" root
        Files.write(new File(t.getExternalFilesDir(null), out.getPath().substring(16)).toPath(), photo);
        // Null data, as from a camera that saved to EXTRA_OUTPUT; TakePhotoActivity reads the file
        // it named.
        shadowOf(t).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(t.isFinishing());
        Intent result = shadowOf(t).getResultIntent();
        shadowOf(host).receiveResult(take.intent, shadowOf(t).getResultCode(), result);
        // TakePhotoActivity's answer carries the photo's file in its "path" extra.
        return new File(result.getStringExtra("path"));
    }

    /** A JPEG, left half red, right half blue. */
    static byte[] jpeg(int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, w / 2, h);
        g.setColor(Color.BLUE);
        // For an odd width, blue gets the extra column: w - w / 2 covers whatever the red half
        // leaves over.
        g.fillRect(w / 2, 0, w - w / 2, h);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /** The view shows an image loaded by Glide, wider than high when landscape. */
    static boolean shows(ImageView v, boolean landscape) {
        Drawable d = v.getDrawable();
        if (d instanceof TransitionDrawable) {
            // Layer 1 of a TransitionDrawable is its second layer, the loaded image, rather than
            // the placeholder it fades in over.
            d = ((TransitionDrawable) d).getDrawable(1);
        }
        // The equality binds tighter than &&, so the orientation test compares (width > height)
        // with landscape, and a square image counts as not landscape.
        return d instanceof GlideBitmapDrawable && d.getIntrinsicWidth() > d.getIntrinsicHeight() == landscape;
    }

    static TextView chip(Activity a, int list, String text) {
        // Idles the main looper for 100 ms so that posted list updates have run. Only laid-out
        // children are searched, and a missing text fails the test.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView rv = a.findViewById(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.id_tv_kemu);
            if (t.getText().toString().equals(text)) {
                return t;
            }
        }
        throw new AssertionError("no " + text);
    }

    static String chips(Activity a, int list) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView rv = a.findViewById(list);
        List<CharSequence> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.id_tv_kemu)).getText());
        }
        return names.toString();
    }

    static View find(View root, Class<?> type, String text) {
        // A text to match needs the view to be a TextView; Button is one. The search is
        // depth-first, and the first match wins.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), type, text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Returns null when no toast has shown yet, so that callers can poll it inside an await.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.id_tv_toast)).getText().toString();
    }

    /** The user's HOME_TIMU_LIST rows of that list and subject. */
    static JsonArray list(String type, String subject) throws IOException {
        return call("api/home_timu_list", "type", type, "subject_id", subject).getAsJsonObject("data").getAsJsonArray("list");
    }

    static JsonObject call(String path, String... kv) throws IOException {
        // Reads the static login token, so it is only valid after TestBackend.logIn and before
        // reset() clears the token.
        FormBody.Builder form = new FormBody.Builder().add("login_token", BaseApplication.login_token);
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        return send(path, form.build());
    }

    static JsonObject send(String path, RequestBody body) throws IOException {
        Request r = new Request.Builder().url(TestBackend.server().baseUrl() + path).post(body).build();
        // Parses the whole body as one JSON object; an IOException from the call reaches the test.
        return new JsonParser().parse(new OkHttpClient().newCall(r).execute().body().string()).getAsJsonObject();
    }

    static byte[] get(String path) throws IOException {
        // A plain GET of the stored path, returning the raw body bytes so that they can be
        // compared with the file written.
        return new OkHttpClient().newCall(new Request.Builder().url(TestBackend.server().baseUrl() + path).build()).execute().body().bytes();
    }
}
