/*
 * Robolectric tests of AllTimuActivity against the test backend. Each test logs in a fresh phone
 * number, records questions for it with HomeFragmentTest.record and opens the screen. It then
 * waits with TestBackend.await until the RecyclerView shows the expected number of rows. The list
 * helper lays the RecyclerView out again on each call, so rows and row always count against the
 * adapter's latest data. The tests cover paging and filtering by subject, editing a question and
 * its remark, and the paths taken without a network.
 */
package com.android.xyzn.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.xyzn.R;
import com.android.xyzn.TestBackend;
import com.android.xyzn.activity.photo.UpdatePhotoActivity;
import com.android.xyzn.base.BaseApplication;
import com.android.xyzn.fragment.HomeFragmentTest;
import com.github.fenlaza.view.HorizontalListView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.android.xyzn.fragment.HomeFragmentTest.post;
import static com.android.xyzn.fragment.HomeFragmentTest.record;
import static com.android.xyzn.fragment.HomeFragmentTest.str;
import static com.android.xyzn.fragment.HomeFragmentTest.toast;
import static com.android.xyzn.fragment.HomeFragmentTest.vis;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllTimuActivityTest {
    private AllTimuActivity all;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // The token and user info are static on BaseApplication and outlive a test, so each test
        // starts logged out until its own logIn.
        BaseApplication.login_token = null;
        BaseApplication.userInfo = null;
        HomeFragmentTest.resetToasts();
    }

    @Test
    public void allQuestionsBySubjectPaged() {
        String token = HomeFragmentTest.logIn("13800050012");
        // Twelve questions in all: one under subject 3 of type select and eleven under subject 1.
        // The test expects ten on the first page and the other two after one load-more.
        record(token, "3", "select", "answer[select][0]", "B");
        for (int i = 0; i < 11; i++) {
            record(token, "1", "recall");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.id_fuxi_all_layout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        all = Robolectric.buildActivity(AllTimuActivity.class, intent).setup().get();
        // Polls because the rows arrive through a network callback on the main looper, not during
        // setup.
        TestBackend.await(() -> rows() == 10);
        BGARefreshLayout refresh = all.findViewById(R.id.id_bgrefresh);
        refresh.beginLoadingMore();
        TestBackend.await(() -> rows() == 12 && !refresh.isLoadingMore());
        HomeFragmentTest.idle(3);
        // With all twelve rows loaded, another load-more must end at once with a toast instead of
        // leaving the spinner running.
        refresh.beginLoadingMore();
        assertEquals("没有更多数据了", toast());
        assertFalse(refresh.isLoadingMore());
        HorizontalListView kemu = all.findViewById(R.id.id_listview_kemu);
        // Position 3 of the subject strip is expected to be the subject of the single select
        // question, so the list narrows to that one row.
        kemu.performItemClick(null, 3, 3);
        TestBackend.await(() -> rows() == 1);
        View row = row(0);
        assertEquals("英语", str(row, R.id.id_tv_kemu));
        assertEquals(View.VISIBLE, vis(row, R.id.id_layout_choice));
    }

    @Test
    public void editRemarkAndZoom() {
        String token = HomeFragmentTest.logIn("13800050013");
        String id = record(token, "2", "recall");
        all = Robolectric.buildActivity(AllTimuActivity.class).setup().get();
        TestBackend.await(() -> rows() == 1);
        // Tapping the question's image opens a dialog, which is dismissed before the next step.
        row(0).findViewById(R.id.id_img).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        row(0).findViewById(R.id.id_tv_xiugai).performClick();
        Intent edit = shadowOf(all).getNextStartedActivity();
        assertEquals(UpdatePhotoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(id, edit.getStringExtra("TIMU_ID"));
        // The edit screen saves the question.
        post("api/index_save_problem", "login_token", token, "id", id, "subject_id", "2", "data_type", "recall",
                "problem_image", HomeFragmentTest.upload(token), "problem_desc", "分数约分");
        // UpdatePhotoActivity itself is not run: the save is posted directly above, and the
        // RESULT_OK return alone must make the screen reload and show the new description.
        shadowOf(all).receiveResult(edit, Activity.RESULT_OK, new Intent());
        TestBackend.await(() -> "分数约分".equals(str(row(0), R.id.id_tv_remark)));

        // remark returns the progress dialog shown while the remark is being sent.
        Dialog progress = HomeFragmentTest.remark(row(0), "约到最简");
        assertTrue(progress.isShowing());
        TestBackend.await(() -> !progress.isShowing() && vis(row(0), R.id.id_layout_beizhu) == View.VISIBLE);
        assertEquals("约到最简", str(row(0), R.id.id_tv_add_beizhu));
        // The server's own list confirms that the remark was stored, not only drawn.
        assertEquals("约到最简", post("api/all_timu_list", "login_token", token).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("problem_remark").getAsString());
    }

    @Test
    public void networkFailureEndsTheSpinnerAndSaysSo() {
        String token = HomeFragmentTest.logIn("13800050014");
        // Eleven questions give a full first page of ten plus one more, so a load-more still has a
        // request to make.
        for (int i = 0; i < 11; i++) {
            record(token, "1", "recall");
        }
        all = Robolectric.buildActivity(AllTimuActivity.class).setup().get();
        TestBackend.await(() -> rows() == 10);
        BGARefreshLayout refresh = all.findViewById(R.id.id_bgrefresh);
        TestBackend.offline(() -> {
            refresh.beginRefreshing();
            TestBackend.await(() -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
            assertEquals("网络异常", toast());
            // The count is kept because the load-more's toast repeats the same text, so only a
            // rising count shows that it arrived.
            int failed = ShadowToast.shownToastCount();
            refresh.beginLoadingMore();
            TestBackend.await(() -> ShadowToast.shownToastCount() > failed);
            HomeFragmentTest.idle(1);
            assertFalse(refresh.isLoadingMore());
            // the remark isn't saved: the user is told
            int shown = ShadowToast.shownToastCount();
            Dialog progress = HomeFragmentTest.remark(row(0), "约到最简");
            TestBackend.await(() -> !progress.isShowing());
            assertEquals(shown + 1, ShadowToast.shownToastCount());
            assertEquals("网络异常", toast());
        });
    }

    private RecyclerView list() {
        RecyclerView list = all.findViewById(R.id.id_listview_timu);
        // Robolectric does no layout on its own, and a RecyclerView attaches only the rows that
        // fit its height. Measuring it 40000 pixels tall on each call lets every loaded row become
        // a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list;
    }

    private int rows() {
        return list().getChildCount();
    }

    private View row(int i) {
        return list().getChildAt(i);
    }
}
