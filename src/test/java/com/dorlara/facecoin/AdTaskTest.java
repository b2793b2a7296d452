/*
 * Robolectric tests that drive the ad sharing tasks end to end against the test server. They cover
 * taking an ad from the task list or from the older detail screen, and copying its text. They
 * cover uploading a screenshot and having it reviewed for coins. They cover the own-task list with
 * its countdown, refusal reason and resubmit, and the two-hour submit rule. Each test signs a user
 * in, works the screens through clicks and waits, and checks the server's takes, stored files and
 * coin ledger. Private helpers seed takes, find state pages, return a picked image and press
 * dialog buttons.
 */
package com.dorlara.facecoin;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.dorlara.facecoin.activity.AdListActivity;
import com.dorlara.facecoin.activity.AdSubmitActivity;
import com.dorlara.facecoin.activity.AdTaskDetailActivity;
import com.dorlara.facecoin.activity.AdTaskDetailActivity_3;
import com.dorlara.facecoin.activity.HomeActivity;
import com.dorlara.facecoin.activity.MineTaskActivity;
import com.dorlara.facecoin.activity.TipsGetFcDialogActivity;
import com.dorlara.facecoin.activity.TipsTaskDialogActivity;
import com.dorlara.facecoin.activity.VideoNativeActivity;
import com.dorlara.facecoin.activity.fm.AdListFragment;
import com.dorlara.facecoin.activity.fm.MyTaskListFragment;
import com.dorlara.facecoin.activity.fm.TaskListFragment;
import com.dorlara.facecoin.server.AdTaskRoutes;
import com.dorlara.facecoin.server.QiniuStorage;
import com.dorlara.facecoin.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.dorlara.facecoin.OldTaskTabTest.click;
import static com.dorlara.facecoin.OldTaskTabTest.page;
import static com.dorlara.facecoin.OldTaskTabTest.scrollToEnd;
import static com.dorlara.facecoin.OldTaskTabTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdTaskTest extends AppTestCase {

    @Test
    public void sharingAnAdTakesTheTaskAndTheScreenshotGoesToReview() throws IOException {
        Store.User ann = signIn("ann", true, 1001);
        AdTaskRoutes ads = server.module(AdTaskRoutes.class);
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.txt_tab1).performClick();
        View list = page(home, TaskListFragment.class).getView();
        // The list loads asynchronously, so the test waits for the share text before clicking it.
        waitUntil("the ads", () -> texts(list).contains("分享"));
        click(list, "分享");

        // The click only records the started intent; start then builds the detail screen from it.
        Intent detailIntent = waitForStarted(home, AdTaskDetailActivity_3.class);
        AdTaskDetailActivity_3 detail = start(AdTaskDetailActivity_3.class, detailIntent);
        waitUntil("the ad", () -> text(detail, R.id.txt_adTitle).equals("多拉拉新品上市"));
        detail.findViewById(R.id.txt_copyText).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying must put exactly the ad's share text on the clipboard.
        assertEquals("新品上市，转发朋友圈有奖", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        detail.findViewById(R.id.ll_getTask).performClick();
        // Checks the positive button's label, then presses it to take the task.
        button(DialogInterface.BUTTON_POSITIVE, "分享到微信");
        // The take is recorded by the server in the background, so the test polls for it.
        waitUntil("the take", () -> !ads.takes.isEmpty());
        AdTaskRoutes.Take take = ads.takes.get(0);
        assertEquals(ann.id, take.userId);
        assertEquals(1, take.adId);
        // Scrolling to the end before each check lets rows lower down be laid out, so their text
        // can be read.
        waitUntil("the row marked shared", () -> {
            scrollToEnd(list);
            return texts(list).contains("已分享");
        });
        detail.findViewById(R.id.txt_taskStatusMsg).performClick();
        // Before the delay has passed, tapping the status still opens the submit screen, carrying
        // the take id as string_id.
        assertEquals(String.valueOf(take.id), waitForStarted(detail, AdSubmitActivity.class).getStringExtra("string_id"));

        // 2 hours later the detail leads to the screenshot
        take.time -= AdTaskRoutes.SUBMIT_AFTER;
        // Reopening from the same intent reads the aged take from the server, so the status now
        // offers the screenshot submit.
        AdTaskDetailActivity_3 again = start(AdTaskDetailActivity_3.class, detailIntent);
        waitUntil("the submit button", () -> text(again, R.id.txt_taskStatusMsg).equals("提交截图"));
        again.findViewById(R.id.txt_taskStatusMsg).performClick();
        AdSubmitActivity submit = start(AdSubmitActivity.class, waitForStarted(again, AdSubmitActivity.class));
        waitUntil("the task", () -> text(submit, R.id.txt_headTitle).equals("多拉拉新品上市"));
        pickScreenshot(submit);
        submit.findViewById(R.id.btn_submit).performClick();

        // A successful submit shows the tips with 5.0 coins. The take moves to state 1 with review
        // state 0 and its image is stored, but the ledger pays nothing yet.
        Intent tips = waitForStarted(submit, TipsGetFcDialogActivity.class);
        assertEquals("5.0", tips.getStringExtra("string_fc"));
        assertEquals(1, take.state);
        assertEquals(0, take.shState);
        assertTrue(server.module(QiniuStorage.class).files.containsKey(take.image));
        // A delta of 0 compares the double coin sum exactly.
        assertEquals(0, fc(ann), 0);

        // Reviewing with a null reason moves the take to state 2 and credits the 5 coins, as the
        // asserts check.
        ads.review(take.id, null);
        assertEquals(2, take.state);
        assertEquals(5, fc(ann), 0);
    }

    @Test
    public void myTasksShowCountdownRefusalAndResubmit() {
        Store.User ann = signIn("ann", true, 1001);
        AdTaskRoutes ads = server.module(AdTaskRoutes.class);
        // Seeds two takes: a submitted one on ad 2 refused with a reason, and an unsubmitted one
        // on ad 1.
        AdTaskRoutes.Take refused = take(ads, ann, 2, 1);
        refused.shState = 2;
        refused.refuseReason = "截图不清晰";
        take(ads, ann, 1, 0);

        MineTaskActivity mine = start(MineTaskActivity.class);
        View tasks = page(mine, MyTaskListFragment.class).getView();
        waitUntil("my tasks", () -> texts(tasks).contains("待提交") && texts(tasks).contains("审核不通过"));
        // The unsubmitted take shows a countdown just under 24 hours; the pattern lets the last
        // minute digit and the seconds vary with test speed.
        assertTrue(texts(tasks).toString(), texts(tasks).toString().matches(".*剩余 23:5\\d:\\d\\d.*"));
        click(tasks, "点击查看原因");
        // The refusal reason appears in the latest dialog's standard message view.
        assertEquals("截图不清晰", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        click(tasks, "重新提交");
        assertEquals(String.valueOf(refused.id), waitForStarted(mine, AdSubmitActivity.class).getStringExtra("string_id"));
        // Tapping the refused ad opens its detail, whose status offers the failure reason.
        click(tasks, "周末特惠");
        AdTaskDetailActivity_3 detail = start(AdTaskDetailActivity_3.class, waitForStarted(mine, AdTaskDetailActivity_3.class));
        waitUntil("the refused task", () -> text(detail, R.id.txt_taskStatusMsg).equals("失败原因"));
        detail.findViewById(R.id.txt_taskStatusMsg).performClick();
        assertEquals("截图不清晰", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // the ad tasks by state, and their help
        AdListActivity byState = start(AdListActivity.class);
        // The list holds one page per state: ad 1 must show under state 0, ad 2 under state 1, and
        // neither under state 2.
        waitUntil("the pages", () -> texts(adPage(byState, "0")).contains("多拉拉新品上市")
                && texts(adPage(byState, "1")).contains("周末特惠"));
        assertTrue(!texts(adPage(byState, "2")).contains("周末特惠") && !texts(adPage(byState, "2")).contains("多拉拉新品上市"));
        click(adPage(byState, "0"), "多拉拉新品上市");
        // A detail opened from this list carries the ad's coin value as string_fc.
        assertEquals("5", waitForStarted(byState, AdTaskDetailActivity_3.class).getStringExtra("string_fc"));
        // The right header icon opens the task help.
        byState.findViewById(R.id.img_right1).performClick();
        waitForStarted(byState, TipsTaskDialogActivity.class);
    }

    @Test
    public void submittingIsRefusedBeforeTwoHoursAndAResubmissionPaysNoMore() throws IOException {
        Store.User ann = signIn("ann", true, 1001);
        AdTaskRoutes ads = server.module(AdTaskRoutes.class);
        AdTaskRoutes.Take take = take(ads, ann, 1, 0);
        // Taken one hour ago, so the submit button counts down the remaining hour starting at
        // 00:59.
        take.time = System.currentTimeMillis() - 3600 * 1000L;

        Intent intent = new Intent().putExtra("string_id", String.valueOf(take.id));
        AdSubmitActivity early = start(AdSubmitActivity.class, intent);
        waitUntil("the countdown", () -> text(early, R.id.btn_submit).startsWith("提交(00:59:"));
        pickScreenshot(early);
        early.findViewById(R.id.btn_submit).performClick();
        // An early submit is refused with the two-hour message and leaves the state at 0.
        waitUntil("the refusal", () -> texts(early.getWindow().getDecorView()).contains("接受任务2小时后才可提交任务"));
        assertEquals(0, take.state);

        // Moves the take another hour back and marks it submitted but refused, which the screen
        // shows as a re-upload.
        take.time -= 3600 * 1000L;
        take.state = 1;
        take.shState = 2;
        AdSubmitActivity resubmit = start(AdSubmitActivity.class, intent);
        waitUntil("the task", () -> text(resubmit, R.id.btn_uploadPic).equals("重新上传"));
        pickScreenshot(resubmit);
        resubmit.findViewById(R.id.btn_submit).performClick();
        // Resubmitting resets the review state to 0; after one approval the ledger holds 5 coins,
        // so the resubmission pays nothing extra.
        waitUntil("the resubmission", () -> take.shState == 0);
        waitUntil("the message", () -> texts(resubmit.getWindow().getDecorView()).contains("提交成功"));
        ads.review(take.id, null);
        assertEquals(5, fc(ann), 0);
    }

    @Test
    public void submittingWorksOnceTheCountdownOnScreenEnds() throws IOException {
        Store.User ann = signIn("ann", true, 1001);
        AdTaskRoutes.Take take = take(server.module(AdTaskRoutes.class), ann, 1, 0);
        // The two-hour delay ends 8 seconds from now, so the countdown starts under ten seconds.
        take.time = System.currentTimeMillis() - AdTaskRoutes.SUBMIT_AFTER + 8000;

        AdSubmitActivity submit = start(AdSubmitActivity.class, new Intent().putExtra("string_id", String.valueOf(take.id)));
        waitUntil("the countdown", () -> text(submit, R.id.btn_submit).startsWith("提交(00:00:0"));
        // Also waits for the clock itself to pass the limit, in case the label turns plain a
        // moment before the server would accept.
        waitUntil("its end", () -> text(submit, R.id.btn_submit).equals("提交")
                && System.currentTimeMillis() >= take.time + AdTaskRoutes.SUBMIT_AFTER);
        pickScreenshot(submit);
        submit.findViewById(R.id.btn_submit).performClick();
        waitForStarted(submit, TipsGetFcDialogActivity.class);
        assertEquals(1, take.state);
    }

    @Test
    public void olderDetailPlaysTheAdVideoAndSharingTakesTheTask() {
        Store.User ann = signIn("ann", true, 1001);
        AdTaskRoutes ads = server.module(AdTaskRoutes.class);
        // A video URL makes the older detail screen show its media section.
        ads.ad(1).video = "http://127.0.0.1/ad_1.mp4";
        Intent intent = new Intent().putExtra("string_id", "1").putExtra("string_fc", "5");
        AdTaskDetailActivity detail = start(AdTaskDetailActivity.class, intent);
        waitUntil("the video", () -> text(detail, R.id.txt_mediaTitle).equals("视频信息"));
        detail.findViewById(R.id.img_play).performClick();
        // The play icon opens the native player with the ad's URL as string_url.
        assertEquals("http://127.0.0.1/ad_1.mp4", waitForStarted(detail, VideoNativeActivity.class).getStringExtra("string_url"));

        detail.findViewById(R.id.ll_getTask).performClick();
        // Taking here first shows an info dialog; after the take a second dialog's button leads to
        // the user's task list.
        button(DialogInterface.BUTTON_POSITIVE, "我知道了");
        waitUntil("the take", () -> !ads.takes.isEmpty());
        assertEquals(ann.id, ads.takes.get(0).userId);
        button(DialogInterface.BUTTON_POSITIVE, "去提交");
        waitForStarted(detail, MineTaskActivity.class);
    }

    @Test
    public void leavingMyTasksWhileTheListLoadsCrashesNothing() throws InterruptedException {
        Store.User ann = signIn("ann", true, 1001);
        take(server.module(AdTaskRoutes.class), ann, 1, 0);
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions from any thread are collected here, and the previous handler is
        // restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            synchronized (server) { // the server answers once the screen is closed
                Robolectric.buildActivity(MineTaskActivity.class).setup().pause().stop().destroy();
            }
            // Idles the main looper for about three seconds so late responses run their callbacks;
            // any exception they throw lands in crashes.
            for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(10)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // Comparing the string form makes a failure print the collected exceptions.
        assertEquals("[]", crashes.toString());
    }

    /**
     * Seeds a take on the server: ids count up from the list size, and inserting at index 0 puts
     * the newest first.
     */
    private AdTaskRoutes.Take take(AdTaskRoutes ads, Store.User user, int adId, int state) {
        AdTaskRoutes.Take take = new AdTaskRoutes.Take();
        take.id = ads.takes.size() + 1;
        take.adId = adId;
        take.userId = user.id;
        take.state = state;
        ads.takes.add(0, take);
        return take;
    }

    /**
     * Makes sure the AdListFragment pages exist, then returns the view of the one whose
     * string_status argument matches, failing if none does.
     */
    private View adPage(AdListActivity activity, String state) {
        page(activity, AdListFragment.class);
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (state.equals(fragment.getArguments().getString("string_status"))) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + state);
    }

    /** Picks a screenshot in the album the upload button opens. */
    private void pickScreenshot(Activity activity) throws IOException {
        activity.findViewById(R.id.btn_uploadPic).performClick();
        // The upload button must start an ACTION_PICK for a result. A three-byte temp png is then
        // returned to it as the picked image's file URI.
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
        File file = File.createTempFile("screenshot", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Finds the last AlertDialog still showing, checks the button's label, then clicks it.
     */
    private static void button(int which, String text) {
        AlertDialog dialog = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown instanceof AlertDialog && shown.isShowing() ? (AlertDialog) shown : dialog;
        }
        assertEquals(text, dialog.getButton(which).getText().toString());
        dialog.getButton(which).performClick();
    }

    /**
     * Sums the coins of every ledger entry for the user; with no entries the sum is 0.
     */
    private double fc(Store.User user) {
        double fc = 0;
        for (Store.Entry entry : server.store.ledger) {
            fc += entry.userId == user.id ? entry.fc : 0;
        }
        return fc;
    }
}
