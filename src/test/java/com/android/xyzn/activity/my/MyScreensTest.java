/*
 * Robolectric tests of the "my" section's list and form screens, run against the test backend:
 * help articles, the user's posts with their review state and the publish flow, leaving a message
 * and the message list, and the usage-time screen. Each test logs in, opens an activity, waits
 * with TestBackend.await for asynchronous loads, and checks rows, toasts and started intents. A
 * page holds 10 items, so lists of 11 items exercise one load-more that adds a single row, and a
 * second load-more that shows the end-of-data toast.
 */
package com.android.xyzn.activity.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.xyzn.R;
import com.android.xyzn.TestBackend;
import com.android.xyzn.activity.web.WebActivity;
import com.android.xyzn.constants.Web;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyScreensTest extends MyPages {

    @Test
    public void helpArticlesPagedEachOpeningItsPage() {
        // Each test logs in with its own phone number, so its posts and messages belong to a
        // separate account.
        String token = logIn("13800070041");
        HelpCenterActivity help = open(null, HelpCenterActivity.class);
        RecyclerView list = help.findViewById(R.id.id_recycler);
        // The first page shows 10 rows, and the 11th article only appears after a load-more.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("如何分享给同学", text(row(list, 0), R.id.id_tv_title));
        BGARefreshLayout refresh = help.findViewById(R.id.id_bgrefresh);
        refresh.beginLoadingMore();
        TestBackend.await(() -> list.getAdapter().getItemCount() == 11);
        // MyToast reuses one shared toast, so the earlier toast must expire before toast() can
        // read the next text.
        toastGone();
        refresh.beginLoadingMore();
        // Asserted without an await, so the end-of-data toast is expected at once, with no request
        // to wait on.
        assertEquals("没有更多数据了", toast());
        tap(list, 10, R.id.id_layout_all);
        String url = started(WebActivity.class).getStringExtra(WebActivity.WEB_URL);
        // The URL is Web.NEWS_INFO, then the article id, then the login token; the row at position
        // 10 holds article 8 in the seeded data.
        assertEquals(Web.NEWS_INFO + "8&login_token=" + token, url);
        // Fetching the URL checks that the backend serves that article's page under this id.
        assertTrue(get(url).contains("<title>如何记录一道错题</title>"));
        refresh.beginRefreshing();
        // A refresh brings the list back to a single page of 10.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 10);
        // a refresh that fails offline ends, and keeps the list and the page that follows it
        TestBackend.offline(() -> {
            refresh.beginRefreshing();
            TestBackend.await(() -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
        });
        refresh.beginLoadingMore();
        // Waits for any change from 10, then requires exactly 11, so the load-more after the
        // failed refresh must fetch the one remaining item.
        TestBackend.await(() -> list.getAdapter().getItemCount() != 10);
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void myPostsPagedWithTheirReviewStatePublishRefusesEmptyFieldsThenListsTheNewPost() {
        logIn("13800070051");
        // Creates 11 posts directly through the API; the list shows the newest first, so the
        // eleventh post is row 0.
        for (int i = 1; i <= 11; i++) {
            post("api/anli_save", "title", "感受" + i, "category_id", "1", "content", "内容" + i);
        }
        // Review state "1" shows states[0] and state "2" shows states[1]; the ninth post, never
        // reviewed, shows states[2]. The expected colors follow colors[] by row.
        TestBackend.server().reviewPost("感受11", "1");
        TestBackend.server().reviewPost("感受10", "2");
        AnliListActivity list = open(null, AnliListActivity.class);
        RecyclerView rows = list.findViewById(R.id.id_recycler);
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 10);
        String[] states = {"审核通过", "审核未通过", "待审核"};
        int[] colors = {R.color.shenhe_blue, R.color.shenhe_red, R.color.shenhe_red};
        for (int i = 0; i < 3; i++) {
            TextView status = row(rows, i).findViewById(R.id.id_tv_status);
            assertEquals("感受" + (11 - i), text(row(rows, i), R.id.id_tv_1));
            assertEquals(states[i], status.getText().toString());
            // The resolved color resource is compared with the color the status view actually
            // uses.
            assertEquals(list.getResources().getColor(colors[i]), status.getCurrentTextColor());
        }
        BGARefreshLayout refresh = list.findViewById(R.id.id_bgrefresh);
        refresh.beginLoadingMore();
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 11);
        toastGone();
        refresh.beginLoadingMore();
        assertEquals("没有更多数据了", toast());

        // The publish screen is started for a result, and that result is handed back below so the
        // list reloads.
        list.findViewById(R.id.titlebar_tv_right).performClick();
        IntentForResult toPublish = startedForResult(list, AnliPublishActivity.class);
        AnliPublishActivity publish = open(toPublish.intent, AnliPublishActivity.class);
        String[] refusals = {"标题不能为空", "内容不能为空", "来源不能为空"};
        // Each click refuses the first field still empty, in the order title, content, source. The
        // loop fills the title after the first refusal and the content after the second, so the
        // third click fails only on the source.
        for (int i = 0; i < 3; i++) {
            toastGone();
            publish.findViewById(R.id.titlebar_tv_right).performClick();
            assertEquals(refusals[i], toast());
            ((EditText) publish.findViewById(i == 0 ? R.id.id_edt_title : R.id.id_edt_content)).setText("每天复习十分钟");
        }
        // The source is picked on its own screen, started for a result; position 1 is tapped, and
        // its name must then appear in the publish form.
        publish.findViewById(R.id.id_layout_laiyuan).performClick();
        IntentForResult toSource = startedForResult(publish, SelecterAnliLaiyuanActivity.class);
        SelecterAnliLaiyuanActivity source = open(toSource.intent, SelecterAnliLaiyuanActivity.class);
        RecyclerView sources = source.findViewById(R.id.id_recycler);
        TestBackend.await(() -> sources.getAdapter().getItemCount() == 3);
        assertEquals("家长", text(row(sources, 1), R.id.id_tv_name));
        tap(sources, 1, R.id.id_rlayout_all);
        answer(publish, toSource, source);
        assertEquals("家长", text(publish, R.id.id_tv_laiyuan));
        publish.findViewById(R.id.titlebar_tv_right).performClick();
        // The publish screen finishes only once the backend has accepted the post.
        TestBackend.await(publish::isFinishing);
        assertEquals("发布成功", toast());
        answer(list, toPublish, publish);
        // The count is already 10 before the reload, so the await also needs the new post's title
        // at the top to know the reload has happened.
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 10 && text(row(rows, 0), R.id.id_tv_1).equals("每天复习十分钟"));
        // A newly published post starts out waiting for review.
        assertEquals("待审核", text(row(rows, 0), R.id.id_tv_status));
        tap(rows, 0, R.id.id_layout_all);
        assertTrue(get(started(WebActivity.class).getStringExtra(WebActivity.WEB_URL)).contains("<title>每天复习十分钟</title>"));
    }

    @Test
    public void leaveAMessageEmptyRefusedThenMyMessagesPagedWithTheirReplies() {
        logIn("13800070061");
        WaitMessageActivity leave = open(null, WaitMessageActivity.class);
        EditText content = leave.findViewById(R.id.id_edt_content);
        // Content of only spaces is refused like empty content; no request is made, so the toast
        // is read without waiting.
        content.setText("  ");
        leave.findViewById(R.id.id_tv_liuyan).performClick();
        assertEquals("还未填写内容", toast());
        toastGone();
        content.setText("第1条");
        leave.findViewById(R.id.id_tv_liuyan).performClick();
        TestBackend.await(leave::isFinishing);
        assertEquals("留言成功", toast());
        // With only the first message stored, the reply attaches to it; the test checks that later
        // on the oldest row.
        TestBackend.server().reply("13800070061", "已为你处理");
        // Messages 2 to 11 are added through the API, making 11 in all, one more than a page.
        for (int i = 2; i <= 11; i++) {
            post("api/wait_message", "content", "第" + i + "条");
        }
        MyWaitMessageActivity mine = open(null, MyWaitMessageActivity.class);
        ListView list = mine.findViewById(R.id.id_listview);
        TestBackend.await(() -> list.getAdapter().getCount() == 10);
        // A ListView row is built straight from the adapter, with no layout pass needed.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("第11条", text(newest, R.id.id_tv_message));
        assertEquals("学生0061", text(newest, R.id.id_tv_name));
        // A message without a reply hides the reply view; the oldest row below shows it.
        assertEquals(View.GONE, newest.findViewById(R.id.id_tv_ohter_message).getVisibility());
        ((BGARefreshLayout) mine.findViewById(R.id.id_bgrefresh)).beginLoadingMore();
        TestBackend.await(() -> list.getAdapter().getCount() == 11);
        View oldest = list.getAdapter().getView(10, null, list);
        assertEquals("第1条", text(oldest, R.id.id_tv_message));
        assertEquals("回复：已为你处理", text(oldest, R.id.id_tv_ohter_message));
        assertEquals(View.VISIBLE, oldest.findViewById(R.id.id_tv_ohter_message).getVisibility());
    }

    @Test
    public void usageTimeEndDateOrNotRechargedDaysLeftOrExpired() {
        // The expected text gives 30 days for an end date 29 days after today.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 29);
        // Each row lists a phone number, then the expected end-date text, days-left text and
        // pay-button text; the second and third accounts are expected to be seeded as expired and
        // never recharged.
        String[][] cases = {
                {"13800070071", new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()), "剩余30天过期", "延长使用时限"},
                {"13800070002", "2024-03-31", "已过期", "购买参加学习"},
                {"13800070003", "未充值", "", "购买参加学习"}};
        for (String[] c : cases) {
            logIn(c[0]);
            UsageTimeActivity usage = open(null, UsageTimeActivity.class);
            // The pay button's text is set once the backend answers, so a non-empty value means
            // the screen has loaded.
            TestBackend.await(() -> !text(usage, R.id.id_tv_pay).isEmpty());
            assertEquals(c[1], text(usage, R.id.id_tv_time));
            assertEquals(c[2], text(usage, R.id.id_next_time));
            assertEquals(c[3], text(usage, R.id.id_tv_pay));
        }
    }
}
