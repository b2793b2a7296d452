/*
 * Robolectric tests that drive the task tab of HomeActivity and the article, video and poster
 * detail screens against the in-process test server, then check both the views and the server's
 * state. Small helpers look up seeded tasks by name, count store events per user and kind, and
 * build detail intents that carry the task id. Two further helpers open one page of the task tab
 * and flatten its visible rows into text. Each test signs a user in, seeds or changes tasks and
 * takes on the server, starts activities, and waits with waitUntil until the screen catches up. It
 * then asserts on the texts, on the started intents, and on the server's takes and events. The
 * third argument of signIn decides which enterprise tasks the user may see: tests pass 1001 or 0.
 */
package com.dorlara.facecoin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlara.facecoin.aanew4.activity.AdminActivity;
import com.dorlara.facecoin.aanew4.activity.HomeActivity;
import com.dorlara.facecoin.aanew4.activity.MyStatisticsActivity;
import com.dorlara.facecoin.aanew4.activity.TaskDetailPlaybillActivity;
import com.dorlara.facecoin.aanew4.activity.TaskDetailRobinActivity;
import com.dorlara.facecoin.aanew4.activity.TaskDetailVideoActivity;
import com.dorlara.facecoin.aanew4.fragment.AdminDepartOneFragment;
import com.dorlara.facecoin.aanew4.fragment.TaskContainerFragment;
import com.dorlara.facecoin.server.Store;
import com.dorlara.facecoin.server.TaskRoutes;
import com.dorlara.facecoin.service.DownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TaskTabTest extends AppTestCase {

    /**
     * The TaskRoutes module registered on the test server; its tasks and takes lists are the
     * server-side state these tests read and mutate directly.
     */
    private TaskRoutes tasks() {
        return server.module(TaskRoutes.class);
    }

    /**
     * Linear search by exact name that returns the first match; an unknown name throws
     * AssertionError carrying that name, so a renamed seed task fails loudly instead of returning
     * null.
     */
    private TaskRoutes.Task task(String name) {
        for (TaskRoutes.Task task : tasks().tasks) {
            if (task.name.equals(name)) {
                return task;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Counts every event in the shared store whose user id and kind both match; writing
     * kind.equals(e.kind) keeps events with a null kind from throwing.
     */
    private long events(Store.User user, String kind) {
        return server.store.events.stream().filter(e -> e.userId == user.id && kind.equals(e.kind)).count();
    }

    /**
     * The detail screens read the task id from the "string_id" extra as a String, so the numeric
     * id is turned into text by concatenating it with "".
     */
    private Intent detail(Class<?> type, TaskRoutes.Task task) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("string_id", "" + task.id);
    }

    /** Opens the task tab from the bottom bar and returns its pager's list of the given page. */
    private RecyclerView openTaskList(HomeActivity home, int page) {
        ((ViewGroup) home.findViewById(R.id.ll_tabs)).getChildAt(1).performClick();
        // The bottom-bar click shows the task tab only after fragment transactions run, so the
        // test waits until a TaskContainerFragment exists and has a view before touching it.
        waitUntil("task tab", () -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof TaskContainerFragment && f.getView() != null));
        Fragment container = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TaskContainerFragment).findFirst().get();
        // The page index 0, 1 or 2 picks ll_tab1, ll_tab2 or ll_tab3; any other index throws
        // ArrayIndexOutOfBoundsException.
        container.getView().findViewById(new int[]{R.id.ll_tab1, R.id.ll_tab2, R.id.ll_tab3}[page]).performClick();
        // Waits until all three child pages exist; get(page) then relies on the child fragments
        // being held in the same order as the tabs.
        waitUntil("page " + page, () -> container.getChildFragmentManager().getFragments().size() == 3);
        return (RecyclerView) container.getChildFragmentManager().getFragments().get(page).getView().findViewById(R.id.recycler);
    }

    /** The rows' titles and status texts, once the list has rows. */
    private String rows(RecyclerView recycler) {
        // The adapter counts one row more than the data (twelve articles give 12 + 1 below), so
        // more than one item means data has arrived, and more than one child means rows are laid
        // out to read.
        waitUntil("rows", () -> recycler.getAdapter().getItemCount() > 1 && recycler.getChildCount() > 1);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            // Rows without txt_title, such as the extra trailing row, are skipped; each data row
            // adds "title status;", for example "工厂参观视频 去分享;".
            if (row.findViewById(R.id.txt_title) != null) {
                rows.append(text(row, R.id.txt_title)).append(' ').append(text(row, R.id.txt_taskStatus)).append(';');
            }
        }
        return rows.toString();
    }

    @Test
    public void taskTabListsArticlesVideosAndPostersAndOpensTheirDetails() {
        // Ann belongs to enterprise 1001 here, so the lists include that enterprise's tasks.
        signIn("ann", true, 1001);
        HomeActivity home = start(HomeActivity.class);

        RecyclerView articles = openTaskList(home, 0);
        assertEquals("客户案例：智慧门店 去分享;企业年度报告解读 去分享;新品发布会全程回顾 去分享;", rows(articles));
        // Child 1 is the second article row, so the started detail must carry the id of the second
        // listed task.
        articles.getChildAt(1).performClick();
        Intent intent = waitForStarted(home, TaskDetailRobinActivity.class);
        assertEquals("" + task("企业年度报告解读").id, intent.getStringExtra("string_id"));

        RecyclerView videos = openTaskList(home, 1);
        assertEquals("工厂参观视频 去分享;产品宣传片 去分享;", rows(videos));
        videos.getChildAt(0).performClick();
        assertEquals("" + task("工厂参观视频").id,
                waitForStarted(home, TaskDetailVideoActivity.class).getStringExtra("string_id"));

        RecyclerView posters = openTaskList(home, 2);
        assertEquals("招聘海报 去分享;双十一活动海报 去分享;", rows(posters));
        posters.getChildAt(1).performClick();
        assertEquals("" + task("双十一活动海报").id,
                waitForStarted(home, TaskDetailPlaybillActivity.class).getStringExtra("string_id"));
    }

    @Test
    public void theListLoadsMorePagesAsItScrolls() {
        signIn("ann", true, 0);
        for (int i = 1; i <= 12; i++) {
            tasks().add(1, "公开文章" + i);
        }
        HomeActivity home = start(HomeActivity.class);
        RecyclerView articles = openTaskList(home, 0);
        rows(articles);
        // tasks of enterprise 1001 stay hidden from a user outside it: 12 public articles, 10 per page
        assertEquals(10 + 1, articles.getAdapter().getItemCount());
        // The first page fills positions 0 to 9, so scrolling to position 10 reaches the extra row
        // and asks for the next page; the second page brings the total to the 12 articles plus
        // that row.
        articles.smoothScrollToPosition(10);
        waitUntil("second page", () -> articles.getAdapter().getItemCount() == 12 + 1);
    }

    @Test
    public void sharingAnArticleTakesTheTaskOnceAndMarksItsRowShared() throws Exception {
        Store.User ann = signIn("ann", true, 1001);
        TaskRoutes.Task article = task("企业年度报告解读");
        HomeActivity home = start(HomeActivity.class);
        RecyclerView articles = openTaskList(home, 0);
        rows(articles);

        TaskDetailRobinActivity detail = start(TaskDetailRobinActivity.class, detail(TaskDetailRobinActivity.class, article));
        waitUntil("detail", () -> text(detail, R.id.txt_taskTitle).equals(article.name));
        // No take exists yet, so the participant count starts at zero.
        assertEquals("已有0人参与", text(detail, R.id.txt_joinTaskNumber));
        // the home tab has marked ann as a company user: rewards show points too
        assertEquals("文章转发奖励1FC/2积分", text(detail, R.id.txt_taskInfo1));
        assertEquals("奖励上限10FC/10积分", text(detail, R.id.txt_taskInfo3));
        // The web view loads the article's HTML from the test server, at a path built from the
        // task id.
        assertEquals(server.url() + "task/article/" + article.id + ".html",
                shadowOf((android.webkit.WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());

        // The first WeChat share takes the task; the button then reports 0 views and 1FC/2 points
        // earned.
        detail.findViewById(R.id.img_shareWX).performClick();
        waitUntil("taken", () -> text(detail, R.id.btn_getFcInfo).equals("已获得0次查看，已赚1FC/2积分"));
        assertEquals("已有1人参与", text(detail, R.id.txt_joinTaskNumber));
        // The list opened before the detail must refresh itself: its second row now shows the
        // shared status.
        assertEquals("企业年度报告解读 已分享", rows(articles).split(";")[1]);

        // a second share (to Moments) does not take the task again
        detail.findViewById(R.id.img_shareTimeLine).performClick();
        // Idling the main looper lets any request posted by the second click finish, so the single
        // share event and single take prove it did nothing new.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events(ann, "share"));
        assertEquals(1, tasks().takes.size());
    }

    /** Shares the article from its detail, which takes the task, and returns the user's shared link. */
    private String share(Store.User user, TaskRoutes.Task article) {
        // Waiting for the title confirms the detail loaded before the click, since a share from a
        // detail that failed to load has no effect (see the failed-load test).
        TaskDetailRobinActivity detail = start(TaskDetailRobinActivity.class, detail(TaskDetailRobinActivity.class, article));
        waitUntil("detail", () -> text(detail, R.id.txt_taskTitle).equals(article.name));
        detail.findViewById(R.id.img_shareWX).performClick();
        // Expects exactly one take, so callers must start with no takes on the server.
        waitUntil("taken", () -> tasks().takes.size() == 1);
        // The link is built by the test from the task id and the user id instead of being read
        // from the share, and it is the URL the server answers as the sharer's page.
        return server.url() + "task/share?id=" + article.id + "&uid=" + user.id;
    }

    /** Opens the link as a visitor's browser does. */
    private static void visit(String link) throws Exception {
        // Reading a single byte is enough for the server to handle the GET and record the view.
        try (InputStream in = new URL(link).openStream()) {
            in.read();
        }
    }

    @Test
    public void viewsOfTheSharedLinkPayTheSharerUpToTheTaskCap() throws Exception {
        Store.User ann = signIn("ann", true, 1001);
        TaskRoutes.Task article = task("新品发布会全程回顾");
        String link = share(ann, article);
        // Twelve visits would earn 1 + 12 = 13 FC, which is above the cap, so the screen must show
        // 10.
        for (int i = 0; i < 12; i++) {
            visit(link);
        }
        assertEquals(12, events(ann, "view"));
        TaskDetailRobinActivity again = start(TaskDetailRobinActivity.class, detail(TaskDetailRobinActivity.class, article));
        // 1 FC for the share and 1 per view, capped at 10
        waitUntil("earnings", () -> text(again, R.id.btn_getFcInfo).equals("已获得12次查看，已赚10FC"));
    }

    @Test
    public void visitorsOfTheSharedLinkAreCustomersAndALinkPassedOnIsAReShare() throws Exception {
        Store.User ann = signIn("ann", true, 1001);
        // The flag is set on the stored user, so the server answers ann's later admin requests as
        // an admin's.
        ann.isAdmin = true;
        String link = share(ann, task("客户案例：智慧门店"));
        // v1 opens ann's link and passes it on to v2, who opens it twice
        for (String visitor : new String[]{"&visitor=v1", "&visitor=v2&from=v1", "&visitor=v2&from=v1"}) {
            // The query suffix names the visitor and, for a passed-on link, the visitor it came
            // from: v1 and v2 are two customers, and v2's two visits from v1 count as one
            // re-share.
            visit(link + visitor);
        }
        MyStatisticsActivity mine = start(MyStatisticsActivity.class);
        // Two new customers and one re-share are expected, with the percent text reading 100%.
        waitUntil("my statistics", () -> text(mine, R.id.txt_newIn).equals("2") && text(mine, R.id.txt_sendNumber).equals("1"));
        assertEquals("100%", text(mine, R.id.txt_sendPercent));

        AdminActivity admin = start(AdminActivity.class);
        waitUntil("the enterprise's statistics", () -> text(admin, R.id.txt_kehuCount).equals("2") && text(admin, R.id.txt_sendNumber).equals("1"));
        admin.findViewById(R.id.txt_tabRank).performClick();
        // Waits until the ranking list in AdminDepartOneFragment shows its rows; ann must rank
        // first with her two customers.
        waitUntil("the ranking", () -> RankTabTest.shows(RankTabTest.list(admin, AdminDepartOneFragment.class), 3));
        RecyclerView people = RankTabTest.list(admin, AdminDepartOneFragment.class);
        assertEquals("ann", text(row(people, 0), R.id.txt_userName));
        assertEquals("2", text(row(people, 0), R.id.txt_kehuNumber));
    }

    @Test
    public void downloadingAVideoSavesTheServedFileAndTakesTheTask() throws Exception {
        Store.User ann = signIn("ann", true, 1001);
        TaskRoutes.Task video = task("产品宣传片");
        TaskDetailVideoActivity detail = start(TaskDetailVideoActivity.class, detail(TaskDetailVideoActivity.class, video));
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) detail.findViewById(R.id.jcVideo);
        // The player's url being set to the server's video path for this task is the sign that the
        // detail has loaded.
        waitUntil("video", () -> (server.url() + "task/video/" + video.id + ".mp4").equals(player.url));

        detail.findViewById(R.id.txt_downVideo).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the dialog asks for the download service; Robolectric only records the
        // started service, so the test runs it itself below.
        waitUntil("download", () -> shadowOf(detail).peekNextStartedService() != null);
        Intent download = shadowOf(detail).getNextStartedService();
        assertEquals(player.url, download.getStringExtra("string_url"));
        // Starting the download also takes the task, which adds exactly one share event for ann.
        waitUntil("taken", () -> text(detail, R.id.txt_joinTaskNumber).equals("已有1人参与"));
        assertEquals(1, events(ann, "share"));

        // The service is created and started by hand with the recorded intent; it must save the
        // served bytes under FaceCoin_video/<task id>.mp4 on external storage.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        File file = new File(Environment.getExternalStorageDirectory(), "FaceCoin_video/" + video.id + ".mp4");
        // The test waits on the file length first, so the full contents can be compared after the
        // write is complete.
        waitUntil("file", () -> file.length() == TaskRoutes.VIDEO.length);
        assertArrayEquals(TaskRoutes.VIDEO, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void sharingAPosterTakesTheTask() {
        Store.User ann = signIn("ann", true, 1001);
        TaskRoutes.Task poster = task("招聘海报");
        TaskDetailPlaybillActivity detail = start(TaskDetailPlaybillActivity.class, detail(TaskDetailPlaybillActivity.class, poster));
        // The poster image becoming visible marks the detail as loaded.
        waitUntil("poster", () -> detail.findViewById(R.id.img_playbillPic).getVisibility() == View.VISIBLE);
        // HomeActivity never runs in this test, so the user is not marked as a company user and
        // the reward shows FC without points.
        assertEquals("文章转发奖励1FC", text(detail, R.id.txt_taskInfo1));

        detail.findViewById(R.id.img_shareTimeLine).performClick();
        waitUntil("taken", () -> events(ann, "share") == 1);
        // The single take recorded on the server must point at the poster task itself.
        assertEquals(poster, tasks().takes.get(0).task);
    }

    @Test
    public void sharingOrDownloadingFromADetailThatFailedToLoadDoesNothing() {
        // ann is outside enterprise 1001: the server answers that its tasks do not exist
        signIn("ann", true, 0);
        // Each detail opens a task hidden from this user; the test waits for the error text before
        // clicking, so each click happens on a screen that failed to load.
        TaskDetailRobinActivity article = start(TaskDetailRobinActivity.class, detail(TaskDetailRobinActivity.class, task("企业年度报告解读")));
        waitForText(article, "任务不存在");
        article.findViewById(R.id.img_shareWX).performClick();
        TaskDetailPlaybillActivity poster = start(TaskDetailPlaybillActivity.class, detail(TaskDetailPlaybillActivity.class, task("招聘海报")));
        waitForText(poster, "任务不存在");
        poster.findViewById(R.id.img_shareTimeLine).performClick();
        TaskDetailVideoActivity video = start(TaskDetailVideoActivity.class, detail(TaskDetailVideoActivity.class, task("产品宣传片")));
        waitForText(video, "任务不存在");
        video.findViewById(R.id.txt_downVideo).performClick();
        // After the looper has run whatever the three clicks queued, zero takes shows that none of
        // them reached the server.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tasks().takes.size());
    }

    @Test
    public void aTaskTakenByMoreThanFourShowsTheFirstFourPortraits() {
        signIn("ann", true, 1001);
        TaskRoutes.Task article = task("企业年度报告解读");
        TaskRoutes.Task video = task("产品宣传片");
        // Five WeChat users each take both tasks, inserted straight into the server's takes
        // without any UI share.
        for (int i = 1; i <= 5; i++) {
            Store.User user = server.store.wechatUser("union_taker" + i, "open_taker" + i);
            for (TaskRoutes.Task task : new TaskRoutes.Task[]{article, video}) {
                TaskRoutes.Take take = new TaskRoutes.Take();
                take.task = task;
                take.user = user;
                tasks().takes.add(take);
            }
        }
        waitForPortraits(start(TaskDetailRobinActivity.class, detail(TaskDetailRobinActivity.class, article)));
        waitForPortraits(start(TaskDetailVideoActivity.class, detail(TaskDetailVideoActivity.class, video)));
    }

    /**
     * With five takers the count reads 5, the "more" marker is visible, and each of the first four
     * portrait views must get a drawable once its image loads.
     */
    private void waitForPortraits(Activity detail) {
        waitUntil("5 takers", () -> "已有5人参与".equals(text(detail, R.id.txt_joinTaskNumber)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_portraitMore).getVisibility());
        for (int id : new int[]{R.id.img_portrait1, R.id.img_portrait2, R.id.img_portrait3, R.id.img_portrait4}) {
            waitUntil("portrait", () -> ((ImageView) detail.findViewById(id)).getDrawable() != null);
        }
    }

    @Test
    public void anEndedTaskOpensTheCloseDialog() {
        signIn("ann", true, 1001);
        TaskRoutes.Task video = task("工厂参观视频");
        // The ended flag is set on the server's task before the detail asks for it.
        video.ended = true;
        TaskDetailVideoActivity detail = start(TaskDetailVideoActivity.class, detail(TaskDetailVideoActivity.class, video));
        // The dialog is found by its fragment tag; the test waits for both the fragment and its
        // view, because the view exists only after the dialog is created.
        waitUntil("close dialog", () -> dialog(detail) != null && dialog(detail).getView() != null);
        dialog(detail).getView().findViewById(R.id.img_close).performClick();
        waitUntil("dismissed", () -> dialog(detail) == null);
    }

    /**
     * Returns null when no fragment carries the tag, which is how the test detects that the dialog
     * was dismissed.
     */
    private static DialogFragment dialog(FragmentActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("task_close_dialog");
    }
}
