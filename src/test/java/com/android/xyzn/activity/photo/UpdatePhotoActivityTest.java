/*
 * Records a question on the local test backend through PhotoUploadActivityTest's HTTP helpers,
 * then opens UpdatePhotoActivity on its id and checks that the form is filled from the server. It
 * edits and saves twice and reads the question back from the server after each save. A third pass
 * ends the session before submitting and checks that the screen stays open. The edit helper
 * returns only once the photo is showing, which means the question has loaded. The save helper
 * returns only once the screen has finished with RESULT_OK.
 */
package com.android.xyzn.activity.photo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.xyzn.R;
import com.android.xyzn.TestBackend;
import com.android.xyzn.view.dialog.GotoLoginDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static com.android.xyzn.activity.photo.PhotoUploadActivityTest.call;
import static com.android.xyzn.activity.photo.PhotoUploadActivityTest.chip;
import static com.android.xyzn.activity.photo.PhotoUploadActivityTest.jpeg;
import static com.android.xyzn.activity.photo.PhotoUploadActivityTest.list;
import static com.android.xyzn.activity.photo.PhotoUploadActivityTest.send;
import static com.android.xyzn.activity.photo.PhotoUploadActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdatePhotoActivityTest {
    @Before
    public void reset() throws Exception {
        // Clears static state that an earlier test in the same JVM may have left behind.
        PhotoUploadActivityTest.resetStatics();
    }

    @Test
    public void editsARecordedQuestion() throws Exception {
        TestBackend.logIn("13800060011");
        // The upload answers with the stored path, which becomes problem_image so the editor has a
        // photo to load. jpeg(200, 100) supplies the image bytes.
        String photo = send("api/image_upload_photo", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "shop.jpg", RequestBody.create(null, jpeg(200, 100))).build())
                .getAsJsonObject("data").get("path").getAsString();
        // The assertions below expect subject 3 to show as the 英语 chip and data_type text as 填空题,
        // with two blanks holding a and b.
        String id = call("api/index_save_problem", "subject_id", "3", "data_type", "text", "problem_image", photo,
                "problem_desc", "旧描述", "answer[textNum]", "2", "answer[text][0]", "a", "answer[text][1]", "b")
                .getAsJsonObject("data").get("id").getAsString();

        UpdatePhotoActivity a = edit(id);
        // A chosen chip is drawn in this colour, so comparing text colours shows which chip is
        // selected.
        int on = a.getResources().getColor(R.color.photo_kemu);
        assertEquals("旧描述", ((EditText) a.findViewById(R.id.id_edt_lijie)).getText().toString());
        assertEquals(on, chip(a, R.id.id_recycler_kemu, "英语").getCurrentTextColor());
        assertEquals(on, chip(a, R.id.id_recycler_tixing, "填空题").getCurrentTextColor());
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_layout_selecter).getVisibility());
        // The blank counter shows textNum, and the second row under id_layout_add_selectr holds
        // the second answer.
        assertEquals("2", ((TextView) a.findViewById(R.id.id_tv_selecter)).getText().toString());
        ViewGroup blanks = a.findViewById(R.id.id_layout_add_selectr);
        assertEquals("b", ((EditText) blanks.getChildAt(1).findViewById(R.id.id_edt_selecter)).getText().toString());
        ((EditText) blanks.getChildAt(1).findViewById(R.id.id_edt_selecter)).setText("c");
        ((EditText) a.findViewById(R.id.id_edt_lijie)).setText("新描述");
        // Switching the subject chip to 数学 is read back below as subject_id 2.
        chip(a, R.id.id_recycler_kemu, "数学").performClick();
        save(a);
        JsonObject q = call("api/index_problem", "id", id).getAsJsonObject("data");
        assertEquals("2", q.getAsJsonObject("probleminfo").get("subject_id").getAsString());
        assertEquals("新描述", q.getAsJsonObject("probleminfo").get("problem_desc").getAsString());
        // Only the second blank was edited, so the answers keep their order as a then c.
        assertEquals("[\"a\",\"c\"]", q.getAsJsonObject("problem_answers").get("text").toString());
        assertEquals(2, q.getAsJsonObject("problem_answers").get("textNum").getAsInt());

        // again, now as a true/false question
        a = edit(id);
        chip(a, R.id.id_recycler_tixing, "判断题").performClick();
        a.findViewById(R.id.id_tv_judge_y).performClick();
        save(a);
        q = call("api/index_problem", "id", id).getAsJsonObject("data");
        assertEquals("judge", q.getAsJsonObject("probleminfo").get("problem_type").getAsString());
        assertEquals("1", q.getAsJsonObject("problem_answers").get("judge").getAsString());
        // Both edits updated the same record, so the review list still holds a single question.
        assertEquals(1, list("start_fuxi", "").size());

        // a save the server refuses (the session ended meanwhile) keeps the screen open
        UpdatePhotoActivity refused = edit(id);
        // Ends the session on the server so the next submit is refused.
        call("api/go_out_login");
        refused.findViewById(R.id.id_tv_tijiao).performClick();
        // Waits for either outcome, so a wrong path fails the assertion below instead of hanging.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof GotoLoginDialog || refused.isFinishing());
        assertFalse(refused.isFinishing());
    }

    private static UpdatePhotoActivity edit(String id) {
        // Passes the question id under TIMU_ID, which the activity loads on creation.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UpdatePhotoActivity.class).putExtra(UpdatePhotoActivity.TIMU_ID, id);
        UpdatePhotoActivity a = Robolectric.buildActivity(UpdatePhotoActivity.class, i).setup().get();
        ImageView photo = a.findViewById(R.id.id_img_photo);
        // The photo appears only after the question's data has arrived, so the form is filled when
        // this returns.
        TestBackend.await(() -> shows(photo, true));
        return a;
    }

    private static void save(UpdatePhotoActivity a) {
        a.findViewById(R.id.id_tv_tijiao).performClick();
        // The activity finishes only after the server accepts the save. The result code then tells
        // the caller that the question changed.
        TestBackend.await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }
}
