/*
 * Exercises the reward screens after Scholarship has made the server record questions, review
 * some, bind and withdraw. The first test checks the totals shown for a pupil whose name comes in
 * the intent extra, and that the title-bar and reward buttons start AwardRecordActivity and
 * PutForwardActivity. The second walks AwardRecordActivity's five tabs, reads each page's fragment
 * from the pager adapter, and checks each period's sum and row count. Then it recreates the
 * activity while a page loads and checks that the new page still shows its period's sum. The
 * static login state is cleared before each test.
 */
package com.android.xyzn.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.xyzn.R;
import com.android.xyzn.TestBackend;
import com.android.xyzn.activity.pay.PutForwardActivity;
import com.android.xyzn.activity.pay.Scholarship;
import com.android.xyzn.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.android.xyzn.fragment.HomeFragmentTest.answered;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardTest {
    @Before
    public void reset() {
        BaseApplication.login_token = null;
        BaseApplication.userInfo = null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void myRewardShowsTheServersTotalsUnderThePupilsName() {
        TestBackend.logIn("13800080001");
        Scholarship.earn(12, 2);
        Scholarship.bind();
        Scholarship.withdraw("1.00", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyRewardActivity.class)
                .putExtra(MyRewardActivity.USER_NAME, "学生0001");
        final MyRewardActivity a = Robolectric.buildActivity(MyRewardActivity.class, intent).setup().get();
        TestBackend.await(() -> text(a, R.id.id_tv_all_reward).equals("1.30"));
        assertEquals("未提取奖学金：0.30", text(a, R.id.id_tv_can_reward));
        assertEquals("已提取奖学金：1.00", text(a, R.id.id_tv_yj_reward));
        assertEquals("学生0001同学奖学金总额", text(a, R.id.id_tv_name));

        a.findViewById(R.id.titlebar_tv_right).performClick();
        // getNextStartedActivity takes the intent off the queue, so the next check sees only the
        // second click's activity.
        assertEquals(AwardRecordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.id_tv_reward).performClick();
        assertEquals(PutForwardActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void awardRecordsListEachPeriodWithItsSum() {
        TestBackend.logIn("13800080002");
        Scholarship.earn(3, 1);
        ActivityController<AwardRecordActivity> c = Robolectric.buildActivity(AwardRecordActivity.class).setup();
        AwardRecordActivity a = c.get();
        TabLayout tabs = a.findViewById(R.id.id_tabLayout);
        final ViewPager pager = a.findViewById(R.id.id_viewPager);
        String[] sums = {"合计：0.35", "合计：0.00", "合计：0.35", "合计：0.35", "合计：0.35"};
        for (int i = 0; i < 5; i++) {
            tabs.getTabAt(i).select();
            // Asks the pager's adapter for page i so that its view and list can be read directly.
            final Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            final String sum = sums[i];
            // The fragment's view is null until it has been created, so the null check comes
            // before the text is read.
            TestBackend.await(() -> f.getView() != null
                    && ((TextView) f.getView().findViewById(R.id.id_tv_all_reward)).getText().toString().equals(sum));
            RecyclerView list = f.getView().findViewById(R.id.id_recycler);
            assertEquals(i == 1 ? 0 : 4, list.getAdapter().getItemCount());
            if (i == 0) {
                list.measure(0, 0);
                // The height of 2000 lets all four rows lay out, so that row(list, 2, ...) finds a
                // child.
                list.layout(0, 0, 480, 2000);
                // newest first: the third question recorded, ..., the first one's review, its record
                assertEquals("记录奖励", row(list, 0, R.id.id_tv_title));
                assertEquals("记录了一道数学题", row(list, 0, R.id.id_tv_content));
                assertEquals("0.10", row(list, 0, R.id.id_tv_price));
                assertEquals("复习奖励", row(list, 2, R.id.id_tv_title));
                assertEquals("0.05", row(list, 2, R.id.id_tv_price));
            }
        }

        // turned while the week's pages load: their answers find no view; the pages made anew keep their periods
        tabs.getTabAt(2).select();
        answered();
        // recreate() tears the activity down and builds it anew; the page asked for is the
        // recreated pager's current one, not a fixed index.
        final ViewPager turned = c.recreate().get().findViewById(R.id.id_viewPager);
        final Fragment week = (Fragment) turned.getAdapter().instantiateItem(turned, turned.getCurrentItem());
        TestBackend.await(() -> ((TextView) week.getView().findViewById(R.id.id_tv_all_reward)).getText().toString().equals("合计：0.35"));
    }
}
