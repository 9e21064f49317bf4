/*
 * Tests the home fragment of MainActivity under Robolectric against the local TestBackend. The
 * areas covered are the login gate and statistics, the ticker and news lists, question filters,
 * review timing in ImagePagerNewActivity, how answers are shown, remarks, the study session and
 * its idle dialog, expired accounts, refresh, the offline error view and answers that arrive after
 * the view is gone. Test data is made directly through the synchronous helpers post, record and
 * upload, while the app's own requests run on OkHttpUtils' client. start() sets main and root, so
 * it must run before any helper that reads them. Time moves only when the tests idle the main
 * looper, which makes the timed rules checkable in seconds.
 */
package com.android.xyzn.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.TextView;

import com.android.xyzn.R;
import com.android.xyzn.TestBackend;
import com.android.xyzn.activity.MainActivity;
import com.android.xyzn.activity.login.LoginActivity;
import com.android.xyzn.activity.login.RegisterActivity;
import com.android.xyzn.activity.photo.ImagePagerNewActivity;
import com.android.xyzn.activity.photo.PhotoUploadActivity;
import com.android.xyzn.activity.web.WebActivity;
import com.android.xyzn.base.BaseApplication;
import com.android.xyzn.constants.Api;
import com.android.xyzn.utils.marquee.SimpleMarqueeView;
import com.android.xyzn.view.MyToast2;
import com.android.xyzn.view.dialog.GotoLoginDialog;
import com.android.xyzn.view.dialog.NoTimeDialog;
import com.github.fenlaza.view.HorizontalListView;
import com.github.fenlaza.util.PreferencesUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Used only for the test's own synchronous calls to the backend.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    /**
     * main and root are set by start() and are null before it.
     */
    private MainActivity main;
    private View root;

    @Before
    public void setUp() throws ReflectiveOperationException {
        TestBackend.server();
        BaseApplication.login_token = null;
        BaseApplication.userInfo = null;
        // Without this, toast() could read a toast left over from an earlier test.
        resetToasts();
    }

    /** MyToast2 keeps its last Toast, and its text, until a timer that a new test never runs. */
    public static void resetToasts() throws ReflectiveOperationException {
        // mToast is static, so the reflective set takes null as its target.
        Field f = MyToast2.class.getDeclaredField("mToast");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void loggedOutGatedThenStatisticsAfterRegistering() {
        start();
        View noLogin = root.findViewById(R.id.id_tv_no_login);
        // The logged-out state appears only after the fragment's first requests are answered.
        TestBackend.await(() -> noLogin.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, vis(root, R.id.id_layout_login));
        assertNull(ShadowDialog.getLatestDialog());
        root.findViewById(R.id.id_img_photo).performClick();
        // While logged out, the photo shortcut leads to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        text(R.id.id_tv_all_fuxi).performClick();
        assertEquals("已过期,请到家长端充值", toast());
        noLogin.performClick();
        Intent register = shadowOf(main).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // Registered, then logged in on the login screen it hands on to.
        String token = TestBackend.logIn("13800050001");
        record(token, "1", "recall");
        record(token, "2", "select");
        // Delivering the register screen's OK result makes the fragment load again, now as the
        // user logged in above.
        shadowOf(main).receiveResult(register, Activity.RESULT_OK, new Intent());
        // Two questions were recorded. The server reports one as solved and a reward of 0.20, as
        // asserted below.
        TestBackend.await(() -> "2".equals(str(root, R.id.id_jilu_1)) && noLogin.getVisibility() == View.GONE);
        assertEquals("1", str(root, R.id.id_jiejue_1));
        assertEquals("0.20", str(root, R.id.id_jiangli_1));
        assertEquals("2", str(root, R.id.id_jilu_2));
        assertEquals(View.VISIBLE, vis(root, R.id.id_layout_login));
        root.findViewById(R.id.id_img_photo).performClick();
        assertEquals(PhotoUploadActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tickerOpensArticlePage() {
        start();
        SimpleMarqueeView marquee = root.findViewById(R.id.id_marqueeView);
        // The backend serves three ticker items.
        TestBackend.await(() -> marquee.getChildCount() == 3);
        String title = ((TextView) marquee.getCurrentView()).getText().toString();
        marquee.performClick();
        String url = shadowOf(main).getNextStartedActivity().getStringExtra(WebActivity.WEB_URL);
        assertTrue(url, url.startsWith(Api.BASE_URL + "student.php/news/newsinfo.html?news_id="));
        // The article page must contain the title the ticker showed.
        assertTrue(get(url).contains(title));
    }

    @Test
    public void listsCountedAndFilteredBySubject() {
        String token = logIn("13800050003");
        record(token, "1", "recall");
        record(token, "2", "select");
        // A judge question needs its answer, given here as "1".
        record(token, "2", "judge", "answer[judge]", "1");
        start();
        TestBackend.await(() -> rows() == 3);
        text(R.id.id_tv_jiti).performClick();
        TextView jiti = text(R.id.id_tv_jiti_num);
        TestBackend.await(() -> jiti.getText().toString().equals("今天记录3道题，已解决2道题"));
        HorizontalListView kemu = root.findViewById(R.id.id_listview_kemu);
        // Position 2 leaves two questions, matching the two recorded with subject 2, one of which
        // is solved.
        kemu.performItemClick(null, 2, 2);
        TestBackend.await(() -> jiti.getText().toString().equals("今天记录2道题，已解决1道题"));
        assertEquals(2, rows());
        text(R.id.id_tv_daijie).performClick();
        TestBackend.await(() -> str(root, R.id.id_tv_daijie_num).equals("待解1道题目"));
        assertEquals(1, rows());
        // A pending row offers the answer button and hides the remark button.
        assertEquals(View.VISIBLE, vis(row(0), R.id.id_tv_dati));
        assertEquals(View.GONE, vis(row(0), R.id.id_tv_beizhu));
        // The "my" tab's shortcuts: back to review, then to the pending list.
        main.selecterFragment(1, "start_fuxi");
        TestBackend.await(() -> rows() == 3);
        main.selecterFragment(1, "daijie_fuxi");
        TestBackend.await(() -> rows() == 1);
        assertEquals(View.VISIBLE, vis(root, R.id.id_view3));
        assertEquals(View.VISIBLE, vis(root, R.id.id_layout_daijie));
    }

    @Test
    public void reviewOneForItsTimeThenAll() {
        String token = logIn("13800050004");
        String id = record(token, "3", "recall");
        start();
        TestBackend.await(() -> rows() == 1);
        TextView label = row(0).findViewById(R.id.id_tv_fuxi);
        assertEquals("点击图片复习", label.getText().toString());
        row(0).findViewById(R.id.id_img).performClick();
        Intent review = shadowOf(main).getNextStartedActivity();
        assertEquals(id, review.getStringExtra("TIMU_ID"));
        // A subject-3 recall question gets a review time of 10 seconds, passed to the pager as
        // TIMU_TIME.
        assertEquals(10, review.getIntExtra("TIMU_TIME", 0));
        // Closed too early: no review.
        ImagePagerNewActivity pager = Robolectric.buildActivity(ImagePagerNewActivity.class, review).setup().get();
        // Tapping before the 10 seconds pass closes with a toast and RESULT_CANCELED.
        pager.findViewById(R.id.id_all_layout).performClick();
        assertEquals("复习时间不到10秒，本次复习不达标", toast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pager).getResultCode());
        // Left by back: none either when its time would have come.
        ActivityController<ImagePagerNewActivity> back = Robolectric.buildActivity(ImagePagerNewActivity.class, review).setup();
        back.get().onBackPressed();
        // The pager is destroyed before its time could end. After 11 more seconds the jump button
        // is still visible and the server's review_num stays 0.
        back.pause().stop().destroy();
        idle(11);
        assertEquals(View.VISIBLE, back.get().findViewById(R.id.sp_jump_btn).getVisibility());
        assertEquals(0, problem(token, "start_fuxi").get("review_num").getAsInt());
        // Looked at for the set time.
        idle(2);
        pager = Robolectric.buildActivity(ImagePagerNewActivity.class, review).setup().get();
        // This time the full 10 seconds pass on a live pager. The review is counted, the jump
        // button is hidden, and can_review becomes false.
        idle(10);
        TestBackend.await(() -> "复习是为了记住，多看一会".equals(toast()));
        assertEquals(View.GONE, pager.findViewById(R.id.sp_jump_btn).getVisibility());
        JsonObject p = problem(token, "start_fuxi");
        assertEquals(1, p.get("review_num").getAsInt());
        assertFalse(p.get("can_review").getAsBoolean());
        pager.findViewById(R.id.id_all_layout).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pager).getResultCode());
        // Passing the OK result back makes the row's label read 已复习.
        shadowOf(main).receiveResult(review, Activity.RESULT_OK, shadowOf(pager).getResultIntent());
        assertEquals("已复习", str(row(0), R.id.id_tv_fuxi));
        // Review all makes every question reviewable again.
        idle(2);
        // Review-all resets can_review on the server and restores the row's review label.
        text(R.id.id_tv_all_fuxi).performClick();
        TestBackend.await(() -> "全部复习成功".equals(toast()));
        assertEquals("点击图片复习", str(row(0), R.id.id_tv_fuxi));
        assertTrue(problem(token, "start_fuxi").get("can_review").getAsBoolean());
        // Looking at it from the day's list counts no review.
        text(R.id.id_tv_jiti).performClick();
        // The day's list hides the review label, and viewing from it leaves review_num at 1.
        TestBackend.await(() -> rows() == 1 && vis(row(0), R.id.id_tv_fuxi) == View.GONE);
        row(0).findViewById(R.id.id_img).performClick();
        pager = Robolectric.buildActivity(ImagePagerNewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle(11);
        pager.findViewById(R.id.id_all_layout).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pager).getResultCode());
        assertEquals(1, problem(token, "start_fuxi").get("review_num").getAsInt());
    }

    @Test
    public void answerShownByType() {
        String token = logIn("13800050005");
        // Five types are recorded. The list shows newest first, so row 0 is the recall question
        // and row 4 is the select question.
        record(token, "2", "select", "answer[select][0]", "A", "answer[select][1]", "C");
        // A judge answer of -1 highlights the cross and not the tick.
        record(token, "2", "judge", "answer[judge]", "-1");
        record(token, "1", "text", "answer[textNum]", "2", "answer[text][0]", "春", "answer[text][1]", "秋");
        // The uploaded photo becomes the textarea question's answer image.
        String photo = upload(token);
        record(token, "6", "textarea", "answer[have_images]", "true", "answer[images]", photo);
        record(token, "3", "recall");
        start();
        TestBackend.await(() -> rows() == 5);
        assertEquals(View.GONE, vis(row(0), R.id.id_tv_answer));
        assertEquals(View.GONE, vis(row(0), R.id.id_layout_choice));
        ImageView answerPhoto = row(1).findViewById(R.id.id_daan_photo);
        assertEquals(View.VISIBLE, answerPhoto.getVisibility());
        // The text blanks are joined with a full-width semicolon after the 答案 label.
        assertEquals("答案:春；秋", str(row(2), R.id.id_tv_answer));
        assertEquals(View.VISIBLE, vis(row(3), R.id.id_layout_judge));
        assertTrue(on(row(3), R.id.id_tv_judge_x));
        assertFalse(on(row(3), R.id.id_tv_judge_y));
        assertEquals(View.VISIBLE, vis(row(4), R.id.id_layout_choice));
        assertTrue(on(row(4), R.id.id_tv_choice_a) && on(row(4), R.id.id_tv_choice_c));
        assertFalse(on(row(4), R.id.id_tv_choice_b) || on(row(4), R.id.id_tv_choice_d));
        answerPhoto.performClick();
        // Tapping the answer photo opens a dialog showing it.
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
    }

    @Test
    public void remarkSavedAndEmptyRefused() {
        String token = logIn("13800050006");
        record(token, "2", "recall");
        start();
        TestBackend.await(() -> rows() == 1);
        // An empty remark keeps the remark dialog open, so it is still the latest dialog. It shows
        // a toast and saves nothing.
        assertTrue(remark(row(0), "").isShowing());
        assertEquals("还未输入备注", toast());
        assertEquals("", problem(token, "start_fuxi").get("problem_remark").getAsString());
        // A non-empty remark replaces the input dialog with a progress dialog that closes when the
        // server answers.
        Dialog progress = remark(row(0), "进位忘了加");
        assertTrue(progress.isShowing());
        TestBackend.await(() -> !progress.isShowing() && vis(row(0), R.id.id_layout_beizhu) == View.VISIBLE);
        assertEquals("进位忘了加", str(row(0), R.id.id_tv_add_beizhu));
        assertEquals("进位忘了加", problem(token, "start_fuxi").get("problem_remark").getAsString());
        // Signed out elsewhere: the server refuses, the progress dialog still closes.
        post("api/go_out_login", "login_token", token);
        Dialog progress2 = remark(row(0), "再看一遍");
        TestBackend.await(() -> !progress2.isShowing() && ShadowDialog.getLatestDialog() instanceof GotoLoginDialog);
    }

    @Test
    public void newsByCategoryOpenArticlePage() {
        String token = logIn("13800050007");
        start();
        ListView news = root.findViewById(R.id.id_listview_news);
        // The default news category holds two items, and each category button reloads the list.
        TestBackend.await(() -> news.getAdapter().getCount() == 2);
        assertEquals("孩子自己会整理题本了", title(news, 0));
        text(R.id.id_tv_zixun).performClick();
        TestBackend.await(() -> "不积跬步，无以至千里".equals(title(news, 0)));
        text(R.id.id_tv_guli).performClick();
        TestBackend.await(() -> news.getAdapter().getCount() == 3 && "期中考试加油".equals(title(news, 0)));
        assertEquals(View.VISIBLE, vis(root, R.id.id_view_guli));
        news.getAdapter().getView(0, null, news).findViewById(R.id.id_layout_all).performClick();
        String url = shadowOf(main).getNextStartedActivity().getStringExtra(WebActivity.WEB_URL);
        // The article URL is the news id with the stored token appended.
        assertEquals(Api.BASE_URL + "student.php/news/newsinfo.html?news_id=7&login_token=" + token, url);
        assertTrue(get(url).contains("期中考试加油"));
    }

    @Test
    public void studySessionAndIdleDialog() {
        logIn("13800050008");
        start();
        // studying() asks the server whether a session is open for this phone.
        TestBackend.await(() -> studying());
        // A touch within five minutes keeps the session going.
        idle(200);
        root.findViewById(R.id.id_scroll).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(200);
        assertFalse(ShadowDialog.getLatestDialog() instanceof NoTimeDialog);
        idle(102);
        Dialog idleDialog = ShadowDialog.getLatestDialog();
        assertTrue(idleDialog instanceof NoTimeDialog && idleDialog.isShowing());
        assertEquals("5分钟未触摸", ((TextView) idleDialog.findViewById(R.id.id_tv_content)).getText().toString());
        // The idle dialog ends the session on the server, and its right button starts a new one.
        TestBackend.await(() -> !studying());
        idleDialog.findViewById(R.id.id_tv_right).performClick();
        assertFalse(idleDialog.isShowing());
        TestBackend.await(() -> studying());
        // Leaving the tab closes the session.
        main.selecterFragment(3, "start_fuxi");
        TestBackend.await(() -> !studying());
    }

    @Test
    public void expiredAccountRemindedAndGated() {
        // Logs in an account the backend reports as expired, and stores the token the way logIn
        // does.
        String token = post("api/app_login", "user_name", "13800050099", "password", "123456").getAsJsonObject("data").get("login_token").getAsString();
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "MY_TOKEN_CONTENT", token);
        start();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof NoTimeDialog);
        assertEquals("您的使用期限已于2024-06-30到期，请到家长端充值", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_right).performClick();
        TestBackend.await(() -> vis(root, R.id.id_layout_login) == View.VISIBLE);
        text(R.id.id_tv_jiti).performClick();
        assertEquals("已过期,请到家长端充值", toast());
        // For an expired account the filtered list stays closed and the photo shortcut starts
        // nothing.
        assertEquals(View.GONE, vis(root, R.id.id_view2));
        idle(3);
        root.findViewById(R.id.id_img_photo).performClick();
        assertEquals("已过期,请到家长端充值", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void pullToRefreshReloads() {
        String token = logIn("13800050011");
        start();
        BGARefreshLayout refresh = root.findViewById(R.id.content_view);
        // Waits until the first load has finished and shows zero records, so the refresh below is
        // the only change.
        TestBackend.await(() -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE && str(root, R.id.id_jilu_1).equals("0"));
        record(token, "5", "recall");
        refresh.beginRefreshing();
        // beginRefreshing changes the status at once. It returns to IDLE only once the reload has
        // been answered.
        assertEquals(BGARefreshLayout.RefreshStatus.REFRESHING, refresh.getCurrentRefreshStatus());
        TestBackend.await(() -> rows() == 1 && refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
        assertEquals("1", str(root, R.id.id_jilu_1));
    }

    @Test
    public void userUnreachableShowsTheErrorWhoseRetryLoads() {
        // Requests fail only inside this block, so the error view shows. The retry below then
        // reaches the server and finds no login.
        TestBackend.offline(() -> {
            start();
            TestBackend.await(() -> errorView() != null && errorView().getVisibility() == View.VISIBLE);
        });
        View error = errorView();
        error.performClick();
        TestBackend.await(() -> error.getVisibility() == View.GONE && vis(root, R.id.id_tv_no_login) == View.VISIBLE);
    }

    @Test
    public void answersComingAfterTheViewIsGoneAreLeft() throws Exception {
        String token = logIn("13800050015");
        record(token, "1", "recall");
        start();
        TestBackend.await(() -> rows() == 1);
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.id_fragment);
        // the day's list, then the user and the ticker, then the statistics answer with no view
        text(R.id.id_tv_jiti).performClick();
        // Each remake drops the view while answers are still pending and then builds a new one,
        // which asks again.
        remake(home);
        remake(home);
        // Steps the looper only until the content shows, so the statistics answer is still pending
        // when the view goes for the third time.
        until(() -> home.getView().findViewById(R.id.content_view).getVisibility() == View.VISIBLE);
        remake(home);
        // The new view still shows the counts for the one recorded question after the earlier
        // answers were dropped.
        TestBackend.await(() -> str(home.getView(), R.id.id_tv_jiti_num).equals("今天记录1道题，已解决1道题"));
    }

    // ---- helpers

    /** Waits, without running the main looper, until every request's answer is queued there. */
    public static void answered() {
        // Polls every 10 ms for up to 10 s until the app's client has no running or queued call.
        // Answers are then posted to the main looper, which this does not run.
        Dispatcher d = OkHttpUtils.getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 10000;
        while (d.runningCallsCount() + d.queuedCallsCount() > 0) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            LockSupport.parkNanos(10000000);
        }
    }

    /** Runs the main looper one task at a time until the condition holds, so that it takes no answer asked for on the way. */
    public static void until(Callable<Boolean> condition) throws Exception {
        // One task at a time lets the condition be checked between tasks. When the looper has
        // nothing queued, it sleeps 10 ms and checks again.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                LockSupport.parkNanos(10000000);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    /** The fragment's view goes before the answers asked for come, as when the screen is left; then a new one is made. */
    public static void remake(Fragment f) {
        // All answers are queued before the detach, so the looper idled next delivers them to a
        // fragment without a view.
        answered();
        FragmentManager fm = f.getFragmentManager();
        // commitNow applies the detach at once, which destroys the view.
        fm.beginTransaction().detach(f).commitNow();
        ShadowLooper.idleMainLooper();
        // Attaching builds a new view, which issues fresh requests.
        fm.beginTransaction().attach(f).commitNow();
    }

    /** The status view's error view, once it has been made. */
    private View errorView() {
        ViewGroup status = root.findViewById(R.id.id_multipleStatusView);
        // The error view is added last and is recognised by its retry text. It is null before it
        // has been made.
        View last = status.getChildAt(status.getChildCount() - 1);
        return last instanceof TextView && "加载失败，点击重试".equals(((TextView) last).getText().toString()) ? last : null;
    }

    public static String logIn(String phone) {
        String token = TestBackend.logIn(phone);
        // MainActivity started after this loads as the user whose token is stored under
        // MY_TOKEN_CONTENT.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "MY_TOKEN_CONTENT", token);
        return token;
    }

    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the queued startup tasks so the fragment is attached before root is looked up.
        ShadowLooper.idleMainLooper();
        root = main.findViewById(R.id.id_fragment);
    }

    private TextView text(int id) {
        return root.findViewById(id);
    }

    private ListView list() {
        ListView list = root.findViewById(R.id.id_listview_timu);
        // ListView creates children only after layout. It is measured 1080 wide with unbounded
        // height so that every row, five for example, becomes a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private int rows() {
        return list().getChildCount();
    }

    private View row(int i) {
        return list().getChildAt(i);
    }

    private static boolean studying() {
        // The phone is the one studySessionAndIdleDialog logs in with.
        return TestBackend.server().studying("13800050008");
    }

    /** Writes a remark on the row's question; gives the dialog shown last. */
    public static Dialog remark(View row, String text) {
        // Opens the row's remark dialog, types the text and confirms. The dialog shown last is
        // either the input dialog still open or the progress dialog that replaced it.
        row.findViewById(R.id.id_tv_beizhu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.id_edt_remark)).setText(text);
        dialog.findViewById(R.id.id_tv_right).performClick();
        return ShadowDialog.getLatestDialog();
    }

    public static String str(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static int vis(View v, int id) {
        return v.findViewById(id).getVisibility();
    }

    private static String title(ListView list, int i) {
        // Builds a fresh row from the adapter, so the title can be read without a layout pass.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.id_tv_1)).getText().toString();
    }

    private boolean on(View row, int id) {
        // A highlighted choice is drawn in the photo_kemu colour.
        return ((TextView) row.findViewById(id)).getCurrentTextColor() == main.getResources().getColor(R.color.photo_kemu);
    }

    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // MyToast2 puts its text in id_tv_toast inside its own view. This returns null if no toast
        // was shown.
        return t == null ? null : str(t.getView(), R.id.id_tv_toast);
    }

    public static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /** The newest question of the list as the server now has it. */
    static JsonObject problem(String token, String type) {
        // Throws if the list is empty, because the first element is read.
        return post("api/home_timu_list", "login_token", token, "type", type).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject();
    }

    static String get(String url) {
        return body(new Request.Builder().url(url).build());
    }

    public static String upload(String token) {
        // The body is a short JPEG-marked byte array, which is enough for the backend to store and
        // return a path.
        RequestBody file = RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2});
        return call(new Request.Builder().url(TestBackend.server().baseUrl() + "api/image_upload_photo").post(new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("login_token", token)
                .addFormDataPart("file", "shop.jpg", file).build()).build()).getAsJsonObject("data").get("path").getAsString();
    }

    /** Records a question through the server's own calls, as PhotoUploadActivity does. */
    public static String record(String token, String subject, String type, String... answer) {
        // Each call uploads a fresh image. Extra answer pairs go after the base fields.
        List<String> kv = new ArrayList<>(Arrays.asList("login_token", token, "subject_id", subject, "data_type", type, "problem_image", upload(token)));
        kv.addAll(Arrays.asList(answer));
        return post("api/index_save_problem", kv.toArray(new String[0])).getAsJsonObject("data").get("id").getAsString();
    }

    public static JsonObject post(String path, String... kv) {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        // kv holds key and value in turn. An odd length throws when the last key has no value.
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        return call(new Request.Builder().url(TestBackend.server().baseUrl() + path).post(form.build()).build());
    }

    private static JsonObject call(Request request) {
        return new JsonParser().parse(body(request)).getAsJsonObject();
    }

    private static String body(Request request) {
        try {
            // Runs synchronously. An I/O failure becomes an AssertionError, so the test fails
            // instead of needing a checked exception.
            return HTTP.newCall(request).execute().body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
