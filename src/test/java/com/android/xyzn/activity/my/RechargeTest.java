/*
 * Checks, against the test backend, that the usage-time screen's pay button starts
 * RechargeActivity for a result, and that the recharge screen lists three goods. It then checks
 * that neither a WeChat nor an Alipay attempt finishes that screen when nothing is paid. Last, it
 * hands RESULT_OK back to the usage screen: a progress dialog shows, then closes, and the end time
 * read before stays as it was. reset() runs before each test and clears MyToast's kept toast and
 * the static login token and user info, so no earlier test's state carries over.
 */
package com.android.xyzn.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.xyzn.R;
import com.android.xyzn.TestBackend;
import com.android.xyzn.activity.pay.Screen;
import com.android.xyzn.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    @Before
    public void reset() throws ReflectiveOperationException {
        // MyToast's toast is cleared first so that the later "支付失败" assertion reads this test's
        // text, not a toast kept from an earlier test.
        Screen.resetToast();
        BaseApplication.login_token = null;
        BaseApplication.userInfo = null;
    }

    /**
     * Casts the found view to TextView, so an id that names another kind of view fails with
     * ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Uses the child index, not the adapter position, so it is only right after the list has been
     * measured and laid out, and only while no row has scrolled off.
     */
    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void usageTimeOpensRechargeWherePaymentsStayUnpaid() {
        TestBackend.logIn("13800080010");
        final UsageTimeActivity usage = Robolectric.buildActivity(UsageTimeActivity.class).setup().get();
        TestBackend.await(() -> text(usage, R.id.id_tv_pay).equals("延长使用时限"));
        String end = text(usage, R.id.id_tv_time);
        usage.findViewById(R.id.id_tv_pay).performClick();
        ShadowActivity.IntentForResult started = shadowOf(usage).getNextStartedActivityForResult();
        assertEquals(RechargeActivity.class.getName(), started.intent.getComponent().getClassName());

        final RechargeActivity r = Robolectric.buildActivity(RechargeActivity.class, started.intent).setup().get();
        final RecyclerView goods = r.findViewById(R.id.id_recycler);
        TestBackend.await(() -> goods.getAdapter().getItemCount() == 3);
        // Without a measure and layout pass the RecyclerView has no children for row() to read;
        // 480x800 leaves room for all three rows, since rows 0 and 2 are read.
        goods.measure(0, 0);
        goods.layout(0, 0, 480, 800);
        assertEquals("一个月", row(goods, 0, R.id.id_tv_name));
        assertEquals("288.00", row(goods, 2, R.id.id_tv_price));

        // WeChat: the server's pay order goes into the SDK's PayReq, which the SDK does not send without the WeChat app
        r.findViewById(R.id.id_tv_next).performClick();
        TestBackend.await(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq failed")));
        // A failed WeChat request must leave the screen open so the user can try again.
        assertFalse(r.isFinishing());

        // Alipay: PayTask answers on its worker thread, not paid
        r.findViewById(R.id.id_check_zfb).performClick();
        // Picking Alipay unchecks WeChat, so the next tap pays through Alipay alone.
        assertFalse(((CheckBox) r.findViewById(R.id.id_check_vx)).isChecked());
        r.findViewById(R.id.id_tv_next).performClick();
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        // Screen.toast() also idles the main looper for 3 s, so MyToast clears this toast before
        // any later one.
        assertEquals("支付失败", Screen.toast());
        assertFalse(r.isFinishing());

        // a paid recharge's answer reloads the period, which the unpaid orders left as it was
        shadowOf(usage).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(end, text(usage, R.id.id_tv_time));
    }
}
