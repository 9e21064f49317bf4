/*
 * Tests the withdrawal screen against the test backend: its paged history and totals, the amounts
 * the server refuses or accepts, the dialog for amounts above the server's single-withdrawal
 * limit, and a bind check refused after logout. Scholarship sets up the server state through the
 * same HTTP calls the app makes, and Screen reads the texts, toasts and progress dialog. reset()
 * clears MyToast's kept toast and the static login state before each test, so each toast read
 * belongs to this test.
 */
package com.android.xyzn.activity.pay;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.xyzn.R;
import com.android.xyzn.TestBackend;
import com.android.xyzn.activity.my.WaitMessageActivity;
import com.android.xyzn.base.BaseApplication;
import com.android.xyzn.view.dialog.GotoLoginDialog;
import com.android.xyzn.view.dialog.NoTimeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static com.android.xyzn.activity.pay.Screen.progressShowing;
import static com.android.xyzn.activity.pay.Screen.text;
import static com.android.xyzn.activity.pay.Screen.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PutForwardTest {
    @Before
    public void reset() throws ReflectiveOperationException {
        Screen.resetToast();
        BaseApplication.login_token = null;
        BaseApplication.userInfo = null;
    }

    @Test
    public void historyIsPagedWithTheTotals() {
        TestBackend.logIn("13800080003");
        Scholarship.earn(115, 0);
        Scholarship.bind();
        Scholarship.withdraw("1.00", 11);
        PutForwardActivity a = Robolectric.buildActivity(PutForwardActivity.class).setup().get();
        final ListView list = a.findViewById(R.id.id_listview);
        TestBackend.await(() -> list.getAdapter().getCount() == 10);
        assertEquals("奖学金总数：11.50", text(a.findViewById(R.id.id_tv_price_all)));
        assertEquals("已提取奖学金：11.00", text(a.findViewById(R.id.id_tv_usable_price)));
        assertEquals("未提取奖学金：0.50", text(a.findViewById(R.id.id_tv_unusable_price)));
        assertEquals("当前可提取奖学金0.50,", text(a.findViewById(R.id.id_tv_next_price)));
        // getView with a null convertView builds row 0 straight from the adapter, with no list
        // layout needed.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("1.00", text(row.findViewById(R.id.id_tv_price)));
        assertEquals("审核中", text(row.findViewById(R.id.id_tv_status)));

        BGARefreshLayout refresh = a.findViewById(R.id.id_bgrefresh);
        refresh.beginLoadingMore();
        TestBackend.await(() -> list.getAdapter().getCount() == 11);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the footer hides after 300 ms
        // This second load-more finds no page left, so the list stays at 11 and the "no more data"
        // toast shows.
        refresh.beginLoadingMore();
        assertEquals("没有更多数据了", toast());
        assertEquals(11, list.getAdapter().getCount());
    }

    @Test
    public void withdrawalTypedOrAllIsDecidedByTheServer() {
        TestBackend.logIn("13800080004");
        Scholarship.earn(13, 0);
        Scholarship.bind();
        final PutForwardActivity a = Robolectric.buildActivity(PutForwardActivity.class).setup().get();
        final ListView list = a.findViewById(R.id.id_listview);
        final TabLayout tabs = a.findViewById(R.id.id_tabLayout);
        EditText price = a.findViewById(R.id.id_edt_price);
        TestBackend.await(() -> text(a.findViewById(R.id.id_tv_next_price)).equals("当前可提取奖学金1.30,"));
        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_layout_2).getVisibility());

        price.setText("0.5");
        a.findViewById(R.id.id_tv_tixian).performClick();
        // The wait also needs the progress dialog closed, so that the toast read is the server's
        // answer, not one shown before the request.
        TestBackend.await(() -> ShadowToast.getLatestToast() != null && !progressShowing());
        assertEquals("单次提取不能少于1.00元", toast());
        // 9 is above the 1.30 available, so the server refuses it for lack of funds rather than
        // for the minimum.
        price.setText("9");
        a.findViewById(R.id.id_tv_tixian).performClick();
        TestBackend.await(() -> !progressShowing());
        assertEquals("可提取奖学金不足", toast());

        a.findViewById(R.id.id_tv_all_tixian).performClick();
        // "All" fills in the whole available amount, 1.30.
        assertEquals("1.30", price.getText().toString());
        a.findViewById(R.id.id_tv_tixian).performClick();
        TestBackend.await(() -> tabs.getSelectedTabPosition() == 0 && list.getAdapter().getCount() == 1);
        assertEquals("提取申请成功", toast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_layout_1).getVisibility());
        TestBackend.await(() -> text(a.findViewById(R.id.id_tv_usable_price)).equals("已提取奖学金：1.30"));
        // The server is asked directly, so the check does not rest on what the screen shows.
        assertEquals("0.00", Scholarship.call("api/my_reward").getAsJsonObject("data").get("total_can_reward_price").getAsString());

        // above the server's single limit: its message in a dialog that leads to the message screen
        Scholarship.earn(51, 0);
        tabs.getTabAt(1).select();
        price.setText("5.10");
        a.findViewById(R.id.id_tv_tixian).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof NoTimeDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("单次提取超过5.00元，请在线留言联系我们", text(dialog.findViewById(R.id.id_tv_content)));
        dialog.findViewById(R.id.id_tv_right).performClick();
        assertEquals(WaitMessageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
        // The server still reports 5.10 available, so the refused request withdrew nothing.
        assertEquals("5.10", Scholarship.call("api/my_reward").getAsJsonObject("data").get("total_can_reward_price").getAsString());
    }

    @Test
    public void aRefusedBindCheckClosesTheProgressDialog() {
        TestBackend.logIn("13800080005");
        final PutForwardActivity a = Robolectric.buildActivity(PutForwardActivity.class).setup().get();
        TestBackend.await(() -> !progressShowing());
        // Logging the token out on the server makes the next bind check answer with a refusal,
        // which shows GotoLoginDialog.
        Scholarship.call("api/go_out_login");
        ((TabLayout) a.findViewById(R.id.id_tabLayout)).getTabAt(1).select();
        ((EditText) a.findViewById(R.id.id_edt_price)).setText("1");
        a.findViewById(R.id.id_tv_tixian).performClick();
        assertTrue(progressShowing());
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof GotoLoginDialog);
        assertFalse(progressShowing());
    }
}
