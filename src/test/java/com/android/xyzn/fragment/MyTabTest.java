/*
 * Robolectric tests that drive MainActivity's bottom tabs against a test backend: a test logs in a
 * phone number, opens a tab by clicking its radio button and idling the main looper, then finds
 * the shown fragment by class and waits with TestBackend.await until the backend's answers have
 * filled its views before asserting. The field main is set by onTab or by a test itself and is
 * then read by fragment() and the assertions, so a test must build its activity before looking up
 * fragments. The tests cover the profile statistics, the shortcuts, the grid's screens, views made
 * anew while loading, the logged-out panel, the older my page, WeChat sharing, the course page's
 * script bridge and the paged article lists.
 */
package com.android.xyzn.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.android.xyzn.R;
import com.android.xyzn.TestBackend;
import com.android.xyzn.activity.MainActivity;
import com.android.xyzn.activity.login.LoginActivity;
import com.android.xyzn.activity.login.RegisterActivity;
import com.android.xyzn.activity.my.AnliListActivity;
import com.android.xyzn.activity.my.HelpCenterActivity;
import com.android.xyzn.activity.my.MyPages;
import com.android.xyzn.activity.my.MyRewardActivity;
import com.android.xyzn.activity.my.MyWaitMessageActivity;
import com.android.xyzn.activity.my.UpdateLoginPasswordActivity;
import com.android.xyzn.activity.my.UsageTimeActivity;
import com.android.xyzn.activity.my.WaitMessageActivity;
import com.android.xyzn.activity.web.WebActivity;
import com.android.xyzn.constants.Api;
import com.android.xyzn.constants.Web;
import com.android.xyzn.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.android.xyzn.fragment.HomeFragmentTest.remake;
import static com.android.xyzn.fragment.HomeFragmentTest.until;
import static org.robolectric.Shadows.shadowOf;

/** The "my" tab (MyFragment4_new, MyFragment4), the course tab (MyFragment2) and the articles tab (MyFragment3). */
public class MyTabTest extends MyPages {
    /**
     * Activity built by the latest onTab call or by the test itself; fragment() searches its
     * fragment manager, so it must be set first.
     */
    private MainActivity main;
    /**
     * Login token from logIn, kept so expected page URLs can end with it.
     */
    private String token;

    /**
     * Opens the fourth tab and returns its view once it has settled in either state: a filled name
     * when logged in, or the shown no-login layout when logged out.
     */
    private View myTab() {
        onTab(R.id.id_rbtn_4);
        View tab = fragment(MyFragment4_new.class).getView();
        TestBackend.await(() -> !text(tab, R.id.id_tv_name).isEmpty() || tab.findViewById(R.id.id_no_login_layout).isShown());
        return tab;
    }

    /**
     * setup() creates, starts and resumes a new activity; idling the looper after the click runs
     * the tab switch before fragment() looks for the new fragment.
     */
    private MainActivity onTab(int id) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(id).performClick();
        shadowOf(main.getMainLooper()).idle();
        return main;
    }

    /**
     * Returns the first attached fragment that is an instance of cls, subclasses included, or null
     * when none matches.
     */
    private Fragment fragment(Class<?> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void profileStatisticsAndVersion() {
        logIn("13800070001");
        // One saved select problem for subject 2 gives this account a count of 1 in the statistics
        // checked below.
        post("api/index_save_problem", "subject_id", "2", "data_type", "select", "problem_image", "static/p.png", "answer[select][0]", "B");
        View v = myTab();
        // id_jilu_4 turning to "1" marks that the statistics answer has been applied.
        TestBackend.await(() -> text(v, R.id.id_jilu_4).equals("1"));
        assertEquals("陈小华", text(v, R.id.id_tv_name));
        assertEquals("海淀实验小学 四年级3班", text(v, R.id.id_tv_info));
        assertEquals("V:1.0", text(v, R.id.id_tv_banben));
        // Four rows of four fields each; ids are looked up by name, e.g. n = 1 and "jilu" gives
        // id_jilu_1, and each row is joined with trailing spaces into "1 1 0 0.10 ".
        for (int n = 1; n <= 4; n++) {
            String shown = "";
            for (String field : new String[]{"jilu", "jiejue", "fuxi", "jiangli"}) {
                shown += text(v, main.getResources().getIdentifier("id_" + field + "_" + n, "id", main.getPackageName())) + " ";
            }
            assertEquals("1 1 0 0.10 ", shown);
        }
        assertTrue(text(v, R.id.id_xuexi_1).endsWith("分钟"));
        ImageView head = v.findViewById(R.id.id_img_head);
        // The avatar counts as loaded only once it is shown as a RoundedBitmapDrawable.
        TestBackend.await(() -> head.getDrawable() instanceof RoundedBitmapDrawable);
    }

    @Test
    public void shortcutsOpenTheHomeTabLists() {
        logIn("13800070011");
        View v = myTab();
        // shortcuts[i] pairs with lists[i]: start with fuxi, today with jiti, next with daijie.
        int[] shortcuts = {R.id.id_layout_start, R.id.id_layout_today, R.id.id_layout_next};
        int[] lists = {R.id.id_layout_fuxi, R.id.id_layout_jiti, R.id.id_layout_daijie};
        for (int i = 0; i < 3; i++) {
            // Each round first returns to the my tab, because the previous shortcut switched to
            // the home tab.
            main.findViewById(R.id.id_rbtn_4).performClick();
            v.findViewById(shortcuts[i]).performClick();
            shadowOf(main.getMainLooper()).idle();
            assertTrue(((RadioButton) main.findViewById(R.id.id_rbtn_1)).isChecked());
            Fragment home = fragment(HomeFragment.class);
            assertTrue(home.isVisible() && fragment(MyFragment4_new.class).isHidden());
            for (int j = 0; j < 3; j++) {
                // Only the list paired with shortcut i is shown; the other two are hidden.
                assertEquals(i == j, home.getView().findViewById(lists[j]).isShown());
            }
        }
    }

    @Test
    public void gridOpensEachOfItsScreens() {
        RecyclerView grid = logInAndGrid("13800070012");
        // Parallel to names; index 7 (方法分享) opens a share popup rather than a screen, so it is
        // only checked by name here.
        Class<?>[] screens = {WebActivity.class, HelpCenterActivity.class, MyRewardActivity.class, AnliListActivity.class,
                WaitMessageActivity.class, MyWaitMessageActivity.class, UsageTimeActivity.class, null, WebActivity.class,
                UpdateLoginPasswordActivity.class};
        String[] names = {"学习方法", "帮助中心", "奖励提现", "使用感受", "在线留言", "我的留言", "使用时限", "方法分享", "关于我们", "修改密码"};
        assertEquals(10, grid.getAdapter().getItemCount());
        for (int i = 0; i < 10; i++) {
            assertEquals(names[i], text(row(grid, i), R.id.id_tv_name));
            if (screens[i] != null) {
                tap(grid, i, R.id.id_all_layout);
                Intent opened = started(screens[i]);
                // Only the reward screen at index 2 carries USER_NAME, set to the student's name.
                assertEquals(i == 2 ? "学生0012" : null, opened.getStringExtra("USER_NAME"));
            }
        }
    }

    @Test
    public void myTabMadeAnewWhileLoadingKeepsItsTenEntries() throws Exception {
        logIn("13800070016");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.id_rbtn_4).performClick();
        // Runs the pending tab transaction directly rather than idling the looper, so the fragment
        // is attached before its answers are handled.
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment my = fragment(MyFragment4_new.class);
        // the user, then the statistics answer with no view
        remake(my);
        // Waits for the name through until between the two remake calls, so the first view is made
        // anew while answers are still arriving.
        until(() -> text(my.getView(), R.id.id_tv_name).equals("学生0016"));
        remake(my);
        // Read only after the last remake; a view taken earlier would not be the one now shown.
        View v = my.getView();
        TestBackend.await(() -> text(v, R.id.id_tv_name).equals("学生0016") && text(v, R.id.id_xuexi_1).endsWith("分钟"));
        assertEquals(10, ((RecyclerView) v.findViewById(R.id.id_recycler)).getAdapter().getItemCount());
    }

    /**
     * Stores the token for URL checks and returns the my tab's grid.
     */
    private RecyclerView logInAndGrid(String phone) {
        token = logIn(phone);
        return myTab().findViewById(R.id.id_recycler);
    }

    @Test
    public void learningMethodAndAboutUsPages() {
        RecyclerView grid = logInAndGrid("13800070013");
        String[] pages = {Web.MY_COURES, Web.ABOUT_US};
        String[] titles = {"<title>学习方法</title>", "<title>关于我们</title>"};
        for (int i = 0; i < 2; i++) {
            // i * 8 picks rows 0 and 8, 学习方法 and 关于我们, both opening WebActivity.
            tap(grid, i * 8, R.id.id_all_layout);
            WebActivity web = open(started(WebActivity.class), WebActivity.class);
            String url = shadowOf((WebView) web.findViewById(R.id.id_webView)).getLastLoadedUrl();
            // The token is appended directly to the page constant, with no separator added here.
            assertEquals(pages[i] + token, url);
            String page = get(url);
            // Fetches the page from the backend to check it is served to a signed-in user.
            assertTrue(page.contains(titles[i]) && !page.contains("请先登录"));
        }
    }

    @Test
    public void loggedOutPanelLeadsToLoginAndRegistrationAndExpiredHidesStatistics() {
        View v = myTab();
        // Nobody is logged in yet, so the logged-in layout stays hidden.
        assertFalse(v.findViewById(R.id.id_login_layout).isShown());
        v.findViewById(R.id.id_tv_to_login).performClick();
        IntentForResult toLogin = startedForResult(main, LoginActivity.class);
        // The account is logged in on the backend before RESULT_OK is delivered, so the tab's
        // reload after the result finds it.
        logIn("13800070002");
        shadowOf(main).receiveResult(toLogin.intent, Activity.RESULT_OK, null);
        TestBackend.await(() -> text(v, R.id.id_tv_name).equals("刘小雨"));
        assertTrue(v.findViewById(R.id.id_login_layout).isShown());
        // For this account the time layout is gone, which the test's name ties to an expired
        // account.
        assertEquals(View.GONE, v.findViewById(R.id.id_layout_time).getVisibility());

        // Logging out must bring the no-login panel back before registration is tried.
        v.findViewById(R.id.id_tv_out).performClick();
        TestBackend.await(() -> v.findViewById(R.id.id_no_login_layout).isShown());
        v.findViewById(R.id.id_tv_to_register).performClick();
        IntentForResult toRegister = startedForResult(main, RegisterActivity.class);
        logIn("13800070014");
        shadowOf(main).receiveResult(toRegister.intent, Activity.RESULT_OK, null);
        TestBackend.await(() -> text(v, R.id.id_tv_name).equals("学生0014"));
        // The newly registered account does show the time layout.
        assertTrue(v.findViewById(R.id.id_layout_time).isShown());
    }

    @Test
    public void olderMyPageLogsInFromItsRowAndOpensRewardsWithTheName() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow attaches the older fragment synchronously, so its view exists on the next
        // line.
        main.getSupportFragmentManager().beginTransaction().add(R.id.id_fragment, new MyFragment4()).commitNow();
        View v = fragment(MyFragment4.class).getView();
        // The login row is shown while logged out and hidden once a user is loaded.
        TestBackend.await(() -> v.findViewById(R.id.id_rlayout_2).isShown());
        v.findViewById(R.id.id_rlayout_2).performClick();
        IntentForResult toLogin = startedForResult(main, LoginActivity.class);
        logIn("13800070015");
        shadowOf(main).receiveResult(toLogin.intent, Activity.RESULT_OK, null);
        TestBackend.await(() -> text(v, R.id.id_tv_name).equals("学生0015"));
        assertFalse(v.findViewById(R.id.id_rlayout_2).isShown());
        // The reward entry hands over the loaded user's name as USER_NAME.
        v.findViewById(R.id.id_layout4).performClick();
        assertEquals("学生0015", started(MyRewardActivity.class).getStringExtra("USER_NAME"));
        // the user, then the statistics answer with no view; a new view shows them
        Fragment older = fragment(MyFragment4.class);
        // Two remake calls before the name has loaded, one after it; the last view must still show
        // both name and usage time.
        remake(older);
        remake(older);
        until(() -> text(older.getView(), R.id.id_tv_name).equals("学生0015"));
        remake(older);
        TestBackend.await(() -> text(older.getView(), R.id.id_tv_name).equals("学生0015") && text(older.getView(), R.id.id_xuexi_1).endsWith("分钟"));
    }

    @Test
    public void sharesTheAppPageToAChatOrMomentsAndTakesWeChatsAnswer() {
        RecyclerView grid = logInAndGrid("13800070021");
        // no WeChat app here: the SDK would refuse, so what the app hands it is kept instead
        assertFalse(MyFragment4_new.wxapi.isWXAppInstalled());
        List<SendMessageToWX.Req> sent = new ArrayList<>();
        // Every call made on the proxy records its first argument as a request, and the proxy
        // returns the result of add.
        MyFragment4_new.wxapi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> sent.add((SendMessageToWX.Req) args[0]));
        int[] choices = {R.id.id_layout1, R.id.id_layout2};
        // Choice layout1 must send to a chat, layout2 to moments.
        int[] scenes = {SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline};
        for (int i = 0; i < 2; i++) {
            // Row 7 (方法分享) opens the share popup.
            tap(grid, 7, R.id.id_all_layout);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            // The window is dimmed to 0.5 while the popup shows and restored to 1 once a choice
            // closes it.
            assertEquals(0.5f, main.getWindow().getAttributes().alpha, 0);
            popup.getContentView().findViewById(choices[i]).performClick();
            assertFalse(popup.isShowing());
            assertEquals(1f, main.getWindow().getAttributes().alpha, 0);
            // One request is recorded per round, so round i reads entry i.
            SendMessageToWX.Req req = sent.get(i);
            assertEquals(scenes[i], req.scene);
            // checkArgs is the SDK's own validation; the transaction must start with "webpage".
            assertTrue(req.checkArgs() && req.transaction.startsWith("webpage"));
            assertEquals(Web.SHARE_URL, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            assertEquals("课程介绍 进入学习", req.message.title);
            // The thumbnail bytes must decode to a bitmap.
            assertNotNull(BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length));
        }

        // WeChat answers the share: success closes the answer screen (no sign-in), a cancel says so
        SendMessageToWX.Resp ok = new SendMessageToWX.Resp();
        // Answers the second share with the default error code, the success case.
        ok.transaction = sent.get(1).transaction;
        assertTrue(open(weChatAnswer(ok), WXEntryActivity.class).isFinishing());
        toastGone();
        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        // A user cancel must still finish the entry screen and show the cancel toast.
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        assertTrue(open(weChatAnswer(cancelled), WXEntryActivity.class).isFinishing());
        assertEquals("已取消", toast());
    }

    /** The Intent WeChat sends back to the app's WXEntryActivity, made by the SDK's own channel. */
    private static Intent weChatAnswer(BaseResp resp) {
        // Builds the arguments as WeChat would, aimed at this app's package with the response
        // written into the bundle.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // send must report success; the intent it started is then read back through started and
        // given wx_token_key with the same token.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        return started(WXEntryActivity.class).putExtra("wx_token_key", args.token);
    }

    @Test
    public void coursePageGoesBackAndItsBridgeLogsInRechargesAndOpensPages() throws Exception {
        onTab(R.id.id_rbtn_2);
        WebView web = main.findViewById(R.id.id_webView);
        // The WebView's parent holds the tab's title bar.
        View tab = (View) web.getParent();
        ShadowWebView page = shadowOf(web);
        // Before login the course page is loaded with an empty login_token.
        String anonymous = Web.COURES_JIESHAO + "?login_token=";
        assertEquals(anonymous, page.getLastLoadedUrl());
        // The anonymous page offers the GotoLogin bridge call.
        assertTrue(get(anonymous).contains("Xyzn.GotoLogin()"));

        // the page loads with its title; a link followed inside it can be gone back from
        page.getWebChromeClient().onReceivedTitle(web, "课程介绍");
        assertEquals("课程介绍", text(tab, R.id.titlebar_tv));
        String link = Api.BASE_URL + "web/about_us.html";
        // Two history entries make going back possible, so the left arrow shows after the linked
        // page finishes.
        page.pushEntryToHistory(anonymous);
        page.pushEntryToHistory(link);
        page.getWebViewClient().onPageFinished(web, link);
        assertTrue(tab.findViewById(R.id.titlebar_iv_left).isShown());
        tab.findViewById(R.id.titlebar_iv_left).performClick();
        // Going back returns to the anonymous page; finishing it hides the arrow again.
        assertEquals(anonymous, web.getUrl());
        page.getWebViewClient().onPageFinished(web, anonymous);
        assertEquals(View.GONE, tab.findViewById(R.id.titlebar_iv_left).getVisibility());

        js(web, "GotoRecharge");
        // Recharging before login reports the expired state in a toast.
        assertEquals("已过期,请到家长端充值", toast());

        js(web, "GotoLogin");
        IntentForResult toLogin = startedForResult(main, LoginActivity.class);
        token = logIn("13800070031");
        shadowOf(main).receiveResult(toLogin.intent, Activity.RESULT_OK, null);
        // After the login result the page is reloaded with the new token appended.
        assertEquals(anonymous + token, page.getLastLoadedUrl());
        assertTrue(get(page.getLastLoadedUrl()).contains("Xyzn.GotoWeb('web/my_course.html')"));

        js(web, "GotoWeb", "web/my_course.html");
        // A my_course path maps to MY_COURES plus token, while a news path like news_id=3 maps to
        // NEWS_INFO + "3&login_token=" + token.
        assertEquals(Web.MY_COURES + token, started(WebActivity.class).getStringExtra(WebActivity.WEB_URL));
        js(web, "GotoWeb", "student.php/news/newsinfo.html?news_id=3");
        assertEquals(Web.NEWS_INFO + "3&login_token=" + token, started(WebActivity.class).getStringExtra(WebActivity.WEB_URL));
    }

    /** Calls the page's bridge as the page's script would. */
    private static void js(WebView view, String name, Object... args) throws Exception {
        // Every declared method with the given name is invoked with the same arguments;
        // setAccessible allows calling it on a non-public bridge class, and a name with no match
        // does nothing.
        Object bridge = shadowOf(view).getJavascriptInterface("Xyzn");
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                m.invoke(bridge, args);
            }
        }
    }

    @Test
    public void threeArticleCategoriesPagedEachArticleOpensItsPage() {
        // The third tab shows the article categories.
        onTab(R.id.id_rbtn_3);
        TabLayout tabs = main.findViewById(R.id.id_tabLayout);
        ViewPager pager = main.findViewById(R.id.id_viewPager);
        String[] names = {"使用感受", "励志格言", "特别鼓励"};
        // Parallel to names: expected row count, first article's news id and title per category.
        int[] counts = {2, 2, 3};
        String[] ids = {"2", "4", "7"};
        String[] titles = {"孩子自己会整理题本了", "不积跬步，无以至千里", "期中考试加油"};
        View list = null;
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText().toString());
            tabs.getTabAt(i).select();
            shadowOf(main.getMainLooper()).idle();
            // instantiateItem returns the fragment the pager already holds for position i.
            list = ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
            RecyclerView rows = list.findViewById(R.id.id_recycler);
            int count = counts[i];
            // count is copied to a local so the lambda can capture it.
            TestBackend.await(() -> rows.getAdapter().getItemCount() == count);
            assertEquals(titles[i], text(row(rows, 0), R.id.id_tv_1));
            assertEquals(View.GONE, row(rows, 0).findViewById(R.id.id_tv_status).getVisibility());
            tap(rows, 0, R.id.id_layout_all);
            String url = started(WebActivity.class).getStringExtra(WebActivity.WEB_URL);
            // Articles open by news id alone, without the login_token the bridge adds.
            assertEquals(Api.BASE_URL + "student.php/news/newsinfo.html?news_id=" + ids[i], url);
            assertTrue(get(url).contains("<title>" + titles[i] + "</title>"));
        }

        // one page only: pulling up asks for no more, pulling down reloads the same page
        BGARefreshLayout refresh = list.findViewById(R.id.id_bgrefresh);
        RecyclerView rows = list.findViewById(R.id.id_recycler);
        toastGone();
        refresh.beginLoadingMore();
        assertEquals("没有更多数据了", toast());
        refresh.beginRefreshing();
        assertEquals(BGARefreshLayout.RefreshStatus.REFRESHING, refresh.getCurrentRefreshStatus());
        // The reload must finish back at IDLE with the same three rows.
        TestBackend.await(() -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
        assertEquals(3, rows.getAdapter().getItemCount());
        // no network: the pull ends and says so, the list stays
        toastGone();
        // With the backend unreachable the refresh must still end at IDLE, toast the error and
        // keep the list.
        TestBackend.offline(() -> {
            refresh.beginRefreshing();
            TestBackend.await(() -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
        });
        assertEquals("网络异常", toast());
        assertEquals(3, rows.getAdapter().getItemCount());
    }
}
