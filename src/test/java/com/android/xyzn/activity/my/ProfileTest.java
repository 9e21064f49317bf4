/*
 * Robolectric tests of the account and profile screens. They cover changing the password and then
 * logging out from the "my" tab, the password form's checks and its go-to-login dialog when the
 * session has ended, and the profile rows edited through selecter activities and a remark dialog.
 * Setup, teardown and the login and toast helpers come from AccountTest, not MyPages. openProfile
 * logs in the seeded account, opens the main screen's fourth tab and follows its header row to the
 * profile screen. Selecters are started for a result, and pick or the test hands each answer back
 * through receiveResult.
 */
package com.android.xyzn.activity.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.xyzn.R;
import com.android.xyzn.TestBackend;
import com.android.xyzn.activity.MainActivity;
import com.android.xyzn.activity.login.AccountTest;
import com.android.xyzn.activity.login.LoginActivity;
import com.android.xyzn.base.BaseApplication;
import com.android.xyzn.fragment.MyFragment4_new;
import com.android.xyzn.view.dialog.GotoLoginDialog;
import com.github.fenlaza.util.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.android.xyzn.activity.login.AccountTest.awaitToast;
import static com.android.xyzn.activity.login.AccountTest.keepToken;
import static com.android.xyzn.activity.login.AccountTest.login;
import static com.android.xyzn.activity.login.AccountTest.started;
import static com.android.xyzn.activity.login.AccountTest.toast;
import static com.android.xyzn.activity.login.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Before
    public void setUp() {
        // A throwaway AccountTest instance is created only to run its setup for this class, and
        // its teardown below.
        new AccountTest().setUp();
    }

    @After
    public void tearDown() {
        new AccountTest().tearDown();
    }

    @Test
    public void changePasswordThenLogOut() {
        // The new account's password is 123456, which the old-password field and the later logins
        // rely on.
        keepToken(TestBackend.signUp("13800040201"));
        UpdateLoginPasswordActivity a = Robolectric.buildActivity(UpdateLoginPasswordActivity.class).setup().get();
        type(a.findViewById(R.id.id_edt_old), "123456");
        type(a.findViewById(R.id.id_edt_new), "abc1234");
        type(a.findViewById(R.id.id_edt_new2), "abc1234");
        a.findViewById(R.id.titlebar_tv_right).performClick();
        // awaitToast waits because this toast comes after a backend round trip, while the field
        // checks below use toast() because they are shown at once.
        assertEquals("修改成功", awaitToast());
        assertTrue(a.isFinishing());
        // Login fails with the old password and works with the new one, so the change reached the
        // backend.
        assertNull(login("13800040201", "123456"));
        assertNotNull(login("13800040201", "abc1234"));

        // The token is kept before logging out, so the backend can be asked about it afterwards.
        String token = BaseApplication.login_token;
        View my = myTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The log-out button only shows once the tab has loaded the logged-in user's info.
        TestBackend.await(() -> my.findViewById(R.id.id_tv_out).isShown());
        my.findViewById(R.id.id_tv_out).performClick();
        TestBackend.await(() -> my.findViewById(R.id.id_no_login_layout).isShown());
        assertFalse(my.findViewById(R.id.id_rlayout_1).isShown());
        // Logging out sets the static token and the stored preference to an empty string, and
        // keeps userInfo but marks it as logged out.
        assertEquals("", BaseApplication.login_token);
        assertEquals("", PreferencesUtils.getString(a, "MY_TOKEN_CONTENT"));
        assertFalse(BaseApplication.userInfo.getData().isIsLogin());
        // The old token no longer counts as logged in, so the log-out was also sent to the
        // backend.
        assertFalse(AccountTest.post("api/check_token", "login_token", token).getAsJsonObject("data").get("isLogin").getAsBoolean());
    }

    @Test
    public void changePasswordChecksFieldsOldPasswordAndLogin() {
        keepToken(TestBackend.signUp("13800040202"));
        UpdateLoginPasswordActivity a = Robolectric.buildActivity(UpdateLoginPasswordActivity.class).setup().get();
        View done = a.findViewById(R.id.titlebar_tv_right);
        // Checks run in a fixed order: old password empty, new password empty, the two new entries
        // differ, and only then the 6-18 length rule. That is why a five-letter "abcde" entered
        // twice is refused for its length only.
        done.performClick();
        assertEquals("旧密码不能为空", toast());
        type(a.findViewById(R.id.id_edt_old), "1234567");
        done.performClick();
        assertEquals("新密码不能为空", toast());
        type(a.findViewById(R.id.id_edt_new), "abcde");
        done.performClick();
        assertEquals("两次密码不一致", toast());
        type(a.findViewById(R.id.id_edt_new2), "abcde");
        done.performClick();
        assertEquals("密码必须是6-18位", toast());
        // Six letters pass every local check, so the request reaches the backend, which refuses
        // the wrong old password.
        type(a.findViewById(R.id.id_edt_new), "abcdef");
        type(a.findViewById(R.id.id_edt_new2), "abcdef");
        done.performClick();
        assertEquals("原密码错误", awaitToast());
        assertFalse(a.isFinishing());

        // Ends the session on the backend directly, so the next submit meets an invalid token and
        // the app shows the go-to-login dialog.
        AccountTest.post("api/go_out_login", "login_token", BaseApplication.login_token);
        done.performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof GotoLoginDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("请先登录", ((TextView) d.findViewById(R.id.id_tv_content)).getText().toString());
        d.findViewById(R.id.id_tv_right).performClick();
        assertFalse(d.isShowing());
        // The dialog's right button closes it and starts the login screen with IS_GOTO_LOGIN set.
        assertTrue(started(LoginActivity.class).getBooleanExtra(LoginActivity.IS_GOTO_LOGIN, false));
        // The failed attempts left the original password in place.
        assertNotNull(login("13800040202", "123456"));
    }

    @Test
    public void profileRowsGoThroughTheSelecters() {
        // The profile shows the seeded account's stored values.
        MyInfoActivity info = openProfile();
        assertEquals("王小明", text(info, R.id.id_tv_name));
        assertEquals("男", text(info, R.id.id_tv_sex));
        assertEquals("北京市 东城区", text(info, R.id.id_tv_city));
        assertEquals("三年级", text(info, R.id.id_tv_nianji));
        assertEquals("2班", text(info, R.id.id_tv_banji));

        Intent school = open(info, R.id.id_layout_school);
        // The school selecter is given the county id of the profile's district.
        assertEquals("110101", school.getStringExtra(SelecterSchoolActivity.COUNTY_ID));
        // pick returns the names listed and chooses position 1; changing the school clears the
        // class row.
        assertEquals(Arrays.asList("东城第一小学", "东城实验中学"), pick(info, school, 1));
        assertEquals("东城实验中学", text(info, R.id.id_tv_school));
        assertEquals("", text(info, R.id.id_tv_banji));

        assertEquals("五年级", pick(info, open(info, R.id.id_layout_nianji), 4).get(4));
        assertEquals("五年级", text(info, R.id.id_tv_nianji));
        Intent banji = open(info, R.id.id_layout_banji);
        // The class selecter now gets the ids of the school and grade just picked; an unchanged
        // profile passes "11" and "3", as the next test shows.
        assertEquals("12", banji.getStringExtra(SelecterClassActivity.SCHOOL_ID));
        assertEquals("5", banji.getStringExtra(SelecterClassActivity.GRADE_ID));
        assertEquals("3班", pick(info, banji, 2).get(2));
        assertEquals("3班", text(info, R.id.id_tv_banji));

        info.findViewById(R.id.id_layout_remark).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.id_tv_right).performClick();
        // An empty remark is refused and the dialog stays open; a filled one closes it and updates
        // the row.
        assertEquals("还未输入学校/年级/班级", toast());
        type(d.findViewById(R.id.id_edt_school), "实验班");
        d.findViewById(R.id.id_tv_right).performClick();
        assertFalse(d.isShowing());
        assertEquals("实验班", text(info, R.id.id_tv_remark));
    }

    @Test
    public void profileKeepsItsRowsWhenNothingIsChosen() {
        MyInfoActivity info = openProfile();
        Intent banji = open(info, R.id.id_layout_banji);
        assertEquals("11", banji.getStringExtra(SelecterClassActivity.SCHOOL_ID));
        assertEquals("3", banji.getStringExtra(SelecterClassActivity.GRADE_ID));
        Activity selecter = Robolectric.buildActivity(SelecterClassActivity.class, banji).setup().get();
        assertEquals(Arrays.asList("1班", "2班", "3班", "4班"), rows(selecter));
        // The left title button leaves without choosing. The result is still delivered, and the
        // class row keeps its earlier value.
        selecter.findViewById(R.id.titlebar_iv_left).performClick();
        shadowOf(info).receiveResult(banji, shadowOf(selecter).getResultCode(), shadowOf(selecter).getResultIntent());
        assertEquals("2班", text(info, R.id.id_tv_banji));

        info.findViewById(R.id.id_layout_remark).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        type(d.findViewById(R.id.id_edt_school), "实验班");
        // The close button throws away the typed text, so the remark row stays empty.
        d.findViewById(R.id.id_tv_close).performClick();
        assertFalse(d.isShowing());
        assertEquals("", text(info, R.id.id_tv_remark));
    }

    private static View myTab(MainActivity main) {
        main.findViewById(R.id.id_rbtn_4).performClick();
        // Idling the main looper commits the tab's fragment transaction, so the fragment list
        // below contains the new fragment.
        shadowMainLooper().idle();
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment4_new) {
                return ((MyFragment4_new) f).getView();
            }
        }
        throw new AssertionError("no my tab");
    }

    /** The seeded account's profile, opened from the header row of the "my" tab. */
    private static MyInfoActivity openProfile() {
        keepToken(login("13800040001", "123456"));
        View my = myTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        TestBackend.await(() -> my.findViewById(R.id.id_rlayout_1).isShown());
        my.findViewById(R.id.id_rlayout_1).performClick();
        // The intent started by the header click is used to build the profile screen, so any
        // extras it carries reach the activity.
        return Robolectric.buildActivity(MyInfoActivity.class, started(MyInfoActivity.class)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent open(Activity info, int row) {
        info.findViewById(row).performClick();
        // There is no null check: a row that starts nothing for a result throws here.
        return shadowOf(info).getNextStartedActivityForResult().intent;
    }

    private static List<String> rows(Activity selecter) {
        RecyclerView r = selecter.findViewById(R.id.id_recycler);
        TestBackend.await(() -> r.getAdapter().getItemCount() > 0);
        // A fixed height of 4000 lays out and binds every row of a short selecter list, so each
        // position has a holder.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < r.getAdapter().getItemCount(); i++) {
            names.add(((TextView) r.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.id_tv_name)).getText().toString());
        }
        return names;
    }

    /** Shows the selecter the row started, taps its row at position and hands the result back. */
    private static List<String> pick(Activity info, Intent intent, int position) {
        Activity selecter;
        try {
            // The selecter class is read from the intent's component name, so one helper serves
            // the school, grade and class rows alike.
            selecter = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        List<String> names = rows(selecter);
        RecyclerView r = selecter.findViewById(R.id.id_recycler);
        r.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.id_rlayout_all).performClick();
        // The selecter must finish itself after the tap; its result code and intent are then
        // delivered to the profile screen.
        assertTrue(selecter.isFinishing());
        shadowOf(info).receiveResult(intent, shadowOf(selecter).getResultCode(), shadowOf(selecter).getResultIntent());
        return names;
    }
}
