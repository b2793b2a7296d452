/*
 * Robolectric tests of the user's own screens: changing the avatar through the album and crop
 * screens, settings (clearing the cache, logging out, checking for and downloading updates), the
 * points ledger, invited friends and their FC, the mine tab of HomeActivity, the invite poster
 * sheet, and the my-tasks lists. Seed data is written straight into the test server's store and
 * TaskRoutes; the app is then started and polled with waitUntil until its views or the server show
 * the expected result. Helpers answer the album and crop requests an activity makes, find
 * fragments in a container, and flatten list rows into "title reward;" text. One test swaps a
 * server route to hold back a response, checking that an answer arriving after the user has
 * switched list type does not leak into the new list.
 */
package com.dorlara.facecoin;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlara.facecoin.aanew4.activity.AdminActivity;
import com.dorlara.facecoin.aanew4.activity.BlankActivity;
import com.dorlara.facecoin.aanew4.activity.HomeActivity;
import com.dorlara.facecoin.aanew4.activity.InviteActivity;
import com.dorlara.facecoin.aanew4.activity.MyScoreActivity;
import com.dorlara.facecoin.aanew4.activity.MyTaskContainerActivity;
import com.dorlara.facecoin.aanew4.activity.TaskDetailRobinActivity;
import com.dorlara.facecoin.aanew4.activity.TaskDetailVideoActivity;
import com.dorlara.facecoin.aanew4.fragment.MineFragment;
import com.dorlara.facecoin.aanew4.fragment.MyTaskDoingFragment;
import com.dorlara.facecoin.aanew4.fragment.MyTaskFinishFragment;
import com.dorlara.facecoin.activity.SettingActivity;
import com.dorlara.facecoin.manager.SpManager;
import com.dorlara.facecoin.server.ApiServer;
import com.dorlara.facecoin.server.MineRoutes;
import com.dorlara.facecoin.server.QiniuStorage;
import com.dorlara.facecoin.server.Store;
import com.dorlara.facecoin.server.TaskRoutes;
import com.dorlara.facecoin.service.AppDownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class V4MineTabTest extends AppTestCase {

    /**
     * Casts the latest dialog Robolectric has seen to the support AlertDialog; a
     * ClassCastException here means the latest dialog was of another kind.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The device's album and crop screens answer the activity's requests. */
    private static void answerAlbumAndCrop(Activity activity, byte[] picture) throws Exception {
        // A temp file stands in for the album's chosen picture; its bytes become the crop screen's
        // input.
        File picked = File.createTempFile("album", ".jpg");
        Files.write(picked.toPath(), picture);
        // The activity must ask for the album pick first and the crop second; each
        // getNextStartedActivityForResult call consumes one request, so the order of the asserts
        // matters.
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop request must be fed the Uri the album returned.
        assertEquals(Uri.fromFile(picked), crop.getData());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes the picture to the crop's EXTRA_OUTPUT path itself and then returns a
        // result with no data, so the activity has to read the cropped image from that file.
        Files.write(new File(output.getPath()).toPath(), picture);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
    }

    @Test
    public void changeAvatarFromAlbumUploadsAndSavesIt() throws Exception {
        Store.User user = signIn("ann", true, 1001);
        BlankActivity blank = start(BlankActivity.class);
        // Item 1 of the chooser list is the album choice, as answerAlbumAndCrop's ACTION_PICK
        // assert confirms.
        latestDialog().getListView().performItemClick(null, 1, 1);
        byte[] picture = {9, 8, 7, 0, 13, 10, (byte) 200};
        answerAlbumAndCrop(blank, picture);

        // BlankActivity finishes only after the upload and the profile save are done.
        waitUntil("the avatar is saved", blank::isFinishing);
        // The new avatar URL points at the test server's qiniu route; the part after "qiniu/" is
        // the storage key, and the bytes stored under it must equal the picture.
        assertTrue(user.headimgurl.startsWith(server.url() + "qiniu/portrait_"));
        String key = user.headimgurl.substring((server.url() + "qiniu/").length());
        assertArrayEquals(picture, server.module(QiniuStorage.class).files.get(key));
    }

    @Test
    public void settingsClearCacheAndLogOut() throws Exception {
        signIn("ann", true, 1001);
        Application app = RuntimeEnvironment.getApplication();
        // A 2048-byte cache file must be shown as "2.00KB".
        Files.write(new File(app.getCacheDir(), "img.cache").toPath(), new byte[2048]);
        SettingActivity setting = start(SettingActivity.class);
        assertEquals("2.00KB", text(setting, R.id.txt_cache));

        setting.findViewById(R.id.rl_clearCache).performClick();
        waitUntil("the cache is cleared", () -> "无需清理".equals(text(setting, R.id.txt_cache)));
        // Clearing leaves the cache directory empty, not just the file written above.
        assertEquals(0, app.getCacheDir().listFiles().length);

        setting.findViewById(R.id.btn_logout).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent login = waitForStarted(setting, com.dorlara.facecoin.aanew4.activity.LoginActivity.class);
        // Login is started with FLAG_ACTIVITY_CLEAR_TASK, and the token preference is reset to ""
        // rather than removed, since a removed key would return the null default instead.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", prefs().getString("login_token", null));
        // Once logged out, the logout button is no longer visible.
        assertEquals(View.INVISIBLE, setting.findViewById(R.id.btn_logout).getVisibility());
    }

    @Test
    public void updateCheckDownloadsTheOfferedApk() throws Exception {
        signIn("ann", true, 1001);
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted up front because the update is written to external storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity setting = start(SettingActivity.class);

        byte[] apk = {80, 75, 3, 4, 1, 2, 3};
        // Publishes an update on the test server whose download serves exactly these APK bytes.
        server.module(MineRoutes.class).publish(41, 0, "4.1", "修复问题", apk);
        setting.findViewById(R.id.rl_version).performClick();
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The service is started through the application context, so the application's shadow is
        // checked for it rather than the activity's.
        waitUntil("the download", () -> shadowOf(app).peekNextStartedService() != null);
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(AppDownloadService.class.getName(), download.getComponent().getClassName());
        // Runs the recorded service by hand; when it finishes it starts an ACTION_VIEW activity
        // whose data path is the downloaded file.
        Robolectric.buildService(AppDownloadService.class, download).create().startCommand(0, 1);
        waitUntil("the installer", () -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf(app).getNextStartedActivity();
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void forcedUpdateDialogStaysOnBack() {
        signIn("ann", true, 1001);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity setting = start(SettingActivity.class);
        server.module(MineRoutes.class).publish(41, 41, "4.1", "必须更新", new byte[]{80, 75, 3, 4});
        setting.findViewById(R.id.rl_version).performClick();
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // For a forced update, pressing back must leave the dialog showing once the looper has
        // idled.
        latestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void pointsListTheLedger() {
        Store.User user = signIn("ann", true, 1001);
        // The ledger holds +30 and −10, so the balance reads 20 and the adapter has three items.
        addIntegral(user, 30, "分享任务");
        addIntegral(user, -10, "兑换");
        MyScoreActivity score = start(MyScoreActivity.class);
        waitUntil("the points", () -> "20".equals(text(score, R.id.txt_score)));
        RecyclerView list = (RecyclerView) score.findViewById(R.id.recycler);
        assertEquals(3, list.getAdapter().getItemCount()); // two rows and the footer
    }

    @Test
    public void friendsContributionCountsBothInviteLevels() {
        Store.User bob = signIn("bob", true, 0);
        Store.User cid = signIn("cid", true, 0);
        // Ann signs in last, so she is the current user whose friends are listed.
        Store.User ann = signIn("ann", true, 1001);
        // An invite code is the inviter's mobile: ann invited bob (first level) and bob invited
        // cid (second level).
        bob.inviteCode = ann.mobile;
        cid.inviteCode = bob.mobile;
        // The expected values are a tenth of each friend's net FC: bob's 100 gives 10.0FC, and
        // cid's 100 − 50 = 50 gives 5.0FC.
        addFc(bob, 100);
        addFc(cid, 100);
        addFc(cid, -50);
        com.dorlara.facecoin.activity.FriendFcListActivity list = start(com.dorlara.facecoin.activity.FriendFcListActivity.class);
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycler);
        waitUntil("the friends", () -> recycler.getAdapter().getItemCount() == 3);
        // The list is measured and laid out by hand, so its row views exist and can be read.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 800);
        assertEquals("10.0FC", text(recycler.getChildAt(0), R.id.txt_right));
        assertEquals("cid", text(recycler.getChildAt(1), R.id.txt_left));
        assertEquals("5.0FC", text(recycler.getChildAt(1), R.id.txt_right));
    }

    /** Opens the mine tab of the v4 home screen, once the home tab has marked whether the user is an employee. */
    private View mineTab(HomeActivity home, Store.User user) {
        // The home tab stores whether the user is an employee (a non-zero enterprise id); the mine
        // tab's content depends on that flag, so the test waits for it before switching tabs.
        waitUntil("the home tab", () -> SpManager.isCompanyUser(prefs()) == (user.enterpriseId != 0));
        home.findViewById(R.id.txt_tab3).performClick();
        waitUntil("the mine tab", () -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MineFragment && f.getView() != null));
        View mine = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get().getView();
        // The greeting with the user's real name shows that the profile has arrived.
        waitUntil("the profile", () -> ("Hi~，" + user.trueName).equals(text(mine, R.id.txt_name)));
        return mine;
    }

    @Test
    public void mineTabShowsTheProfileOpensItsEntriesAndTakesTheNewAvatar() throws Exception {
        Store.User ann = signIn("ann", true, 1001);
        ann.isAdmin = true;
        addFc(ann, 12.5);
        addIntegral(ann, 7, "分享任务");
        // Two customer events, one now and one at time 0, so the today count is 1 while the total
        // is 2.
        for (long time : new long[]{System.currentTimeMillis(), 0}) {
            Store.Event customer = new Store.Event();
            customer.userId = ann.id;
            customer.kind = "customer";
            customer.time = time;
            server.store.events.add(customer);
        }
        ann.headimgurl = server.url() + "task/image/avatar.png";
        HomeActivity home = start(HomeActivity.class);
        View mine = mineTab(home, ann);
        // Expected: 12.5 FC, 7 points, 1 customer today and 2 in total.
        assertEquals("12.5FC 7 1 2", text(mine, R.id.txt_YuE) + " " + text(mine, R.id.txt_score) + " "
                + text(mine, R.id.txt_todayPerson) + " " + text(mine, R.id.txt_personCount));
        // Parallel arrays: clicking entries[i] must start screens[i], so both arrays must stay the
        // same length and order.
        int[] entries = {R.id.txt_adminIn, R.id.ll_invite, R.id.ll_task, R.id.img_setting, R.id.ll_jifen};
        Class<?>[] screens = {AdminActivity.class, InviteActivity.class, MyTaskContainerActivity.class,
                SettingActivity.class, MyScoreActivity.class};
        for (int i = 0; i < entries.length; i++) {
            mine.findViewById(entries[i]).performClick();
            waitForStarted(home, screens[i].asSubclass(Activity.class));
        }

        ImageView portrait = (ImageView) mine.findViewById(R.id.img_portrait);
        waitUntil("the avatar", () -> portrait.getDrawable() != null);
        // The old drawable is kept so that its replacement can be detected by identity.
        Drawable before = portrait.getDrawable();
        portrait.performClick();
        // Robolectric only records the started activity, so BlankActivity is built from that
        // recorded intent.
        BlankActivity blank = start(BlankActivity.class, waitForStarted(home, BlankActivity.class));
        latestDialog().getListView().performItemClick(null, 1, 1);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An 8×8 JPEG that can be decoded, unlike the raw bytes in the first test, because this
        // time the portrait view has to display the result.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        answerAlbumAndCrop(blank, jpeg.toByteArray());
        waitUntil("the new avatar", () -> portrait.getDrawable() != null && portrait.getDrawable() != before);

        // Bob has no enterprise, so the score slot shows the non-employee label and the admin
        // entry is gone.
        Store.User bob = signIn("bob", true, 0);
        bob.headimgurl = ann.headimgurl;
        View other = mineTab(start(HomeActivity.class), bob);
        assertEquals("非员工", text(other, R.id.txt_score));
        assertEquals(View.GONE, other.findViewById(R.id.txt_adminIn).getVisibility());
    }

    @Test
    public void mineTabSharesTheInvitePoster() {
        Store.User ann = signIn("ann", true, 1001);
        ann.headimgurl = server.url() + "task/image/avatar.png";
        // The poster sheet is opened from the mine tab here and from the invite screen in the next
        // test.
        mineTab(start(HomeActivity.class), ann).findViewById(R.id.img_showInviteDialog).performClick();
        shareThePoster();
    }

    @Test
    public void inviteShowsFriendsCopiesTheCodeAndSharesThePoster() {
        Store.User bob = signIn("bob", true, 0);
        Store.User cid = signIn("cid", true, 0);
        Store.User ann = signIn("ann", true, 1001);
        bob.inviteCode = ann.mobile;
        cid.inviteCode = bob.mobile;
        addFc(bob, 100);
        InviteActivity invite = start(InviteActivity.class);
        // Two friends in all (bob and cid) and one at the second level; cid has no FC in this
        // test, so the 10.0FC total comes from bob's 100 alone.
        waitUntil("the invite info", () -> "2人".equals(text(invite, R.id.txt_friendNumber)));
        assertEquals("1人", text(invite, R.id.txt_friendNumberTwo));
        assertEquals("10.0FC", text(invite, R.id.txt_allFc));

        invite.findViewById(R.id.txt_copyInviteCode).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied invite code is ann's mobile number.
        assertEquals(ann.mobile, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        invite.findViewById(R.id.btn_invite).performClick();
        shareThePoster();
        invite.findViewById(R.id.ll_friendNumberOne).performClick();
        waitForStarted(invite, com.dorlara.facecoin.activity.FriendFcListActivity.class);
    }

    /** The poster sheet shows, and a share to WeChat closes it. */
    private void shareThePoster() {
        // Waits until the share sheet is showing; clicking WeChat must then close it at once,
        // without any further waiting.
        waitUntil("the share sheet", () -> popup() != null && popup().isShowing());
        PopupWindow sheet = popup();
        assertEquals(View.VISIBLE, sheet.getContentView().findViewById(R.id.img_sharePic).getVisibility());
        sheet.getContentView().findViewById(R.id.txt_wxChat).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void myTasksListRunningAndEndedTakesByTypeAndOpenTheirDetails() {
        Store.User ann = signIn("ann", true, 1001);
        // Takes are seeded straight into the server; marking the second task ended also changes
        // the shared task object, which moves that take to the finished list.
        TaskRoutes.Task article = take(ann, "新品发布会全程回顾");
        take(ann, "企业年度报告解读").ended = true;
        TaskRoutes.Task video = take(ann, "产品宣传片");
        // HomeActivity never runs here, so the employee flag is set directly; with it, the rows
        // show the points part of the reward.
        SpManager.saveIsCompanyUser(prefs(), true); // as the home tab marks ann
        MyTaskContainerActivity page = start(MyTaskContainerActivity.class);

        View doing = taskPage(page, MyTaskDoingFragment.class);
        assertEquals("新品发布会全程回顾 1FC | 2积分;", taskRows(doing));
        ((RecyclerView) doing.findViewById(R.id.recycler)).getChildAt(0).performClick();
        assertEquals("" + article.id, waitForStarted(page, TaskDetailRobinActivity.class).getStringExtra("string_id"));
        // txt_tab2 inside the running page switches its list from articles to videos.
        doing.findViewById(R.id.txt_tab2).performClick();
        waitUntil("the videos", () -> taskRows(doing).startsWith("产品宣传片"));
        ((RecyclerView) doing.findViewById(R.id.recycler)).getChildAt(0).performClick();
        assertEquals("" + video.id, waitForStarted(page, TaskDetailVideoActivity.class).getStringExtra("string_id"));

        // ll_tab2 of the container switches to the finished-tasks page.
        page.findViewById(R.id.ll_tab2).performClick();
        assertEquals("企业年度报告解读 1FC | 2积分;", taskRows(taskPage(page, MyTaskFinishFragment.class)));
    }

    @Test
    public void endedTakesOfATypeLeftBeforeTheyCameStayOutOfTheNextType() {
        Store.User ann = signIn("ann", true, 1001);
        take(ann, "企业年度报告解读").ended = true;
        TaskRoutes.Task video = take(ann, "产品宣传片");
        video.ended = true;
        // the server is slow with the ended articles: they come only after the user has moved on to the videos
        Map<String, ApiServer.Handler> routes = ReflectionHelpers.getField(server, "routes");
        ApiServer.Handler myTasks = routes.get("api/cpctask/my_task_list");
        // 1 holds the request back, 0 releases it, and −1 records that the article answer has been
        // produced.
        AtomicInteger held = new AtomicInteger(1);
        // Only the ended-articles request (state 1, type 1) is held; every other call passes
        // straight through to the original handler.
        server.route("api/cpctask/my_task_list", call -> {
            boolean articles = "1".equals(call.param("state")) && "1".equals(call.param("type"));
            // The loop re-checks held after each wake-up, so a wake-up that is not the release
            // puts the handler back to waiting.
            while (articles && held.get() == 1) {
                try {
                    server.wait();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            Object answer = myTasks.handle(call);
            if (articles) {
                held.set(-1);
            }
            return answer;
        });
        MyTaskContainerActivity page = start(MyTaskContainerActivity.class);
        // Opening the ended page sends the article request, which stays blocked; the test then
        // switches to videos while that request is still pending.
        page.findViewById(R.id.ll_tab2).performClick();
        View ended = taskPage(page, MyTaskFinishFragment.class);
        ended.findViewById(R.id.txt_tab2).performClick();
        waitUntil("the videos", () -> taskRows(ended).startsWith("产品宣传片"));
        // Releasing under the server's monitor and calling notifyAll wakes the waiting handler.
        synchronized (server) {
            held.set(0);
            server.notifyAll();
        }
        waitUntil("the articles answered", () -> held.get() == -1);
        // One more second lets the late article answer reach the UI; the list must still hold only
        // the video take.
        long settled = System.currentTimeMillis() + 1000;
        waitUntil("the answer delivered", () -> System.currentTimeMillis() > settled);
        String rows = taskRows(ended);
        assertTrue(rows, rows.startsWith("产品宣传片") && !rows.contains("企业年度报告解读"));
        ((RecyclerView) ended.findViewById(R.id.recycler)).getChildAt(0).performClick();
        assertEquals("" + video.id, waitForStarted(page, TaskDetailVideoActivity.class).getStringExtra("string_id"));
    }

    /**
     * Adds a take for the named seed task; an unknown name makes get() throw
     * NoSuchElementException.
     */
    private TaskRoutes.Task take(Store.User user, String name) {
        TaskRoutes routes = server.module(TaskRoutes.class);
        TaskRoutes.Take take = new TaskRoutes.Take();
        take.task = routes.tasks.stream().filter(t -> t.name.equals(name)).findFirst().get();
        take.user = user;
        routes.takes.add(take);
        return take.task;
    }

    /**
     * Waits until a fragment of the given type has a view, then returns the first such fragment's
     * view.
     */
    private View taskPage(MyTaskContainerActivity page, Class<? extends Fragment> type) {
        waitUntil(type.getSimpleName(), () -> page.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> type.isInstance(f) && f.getView() != null));
        return page.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().getView();
    }

    /** The rows' titles and share rewards, once the list has rows. */
    private String taskRows(View list) {
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycler);
        // As in the task tab's list, one item is the extra row, so more than one means data has
        // arrived.
        waitUntil("rows", () -> recycler.getAdapter().getItemCount() > 1 && recycler.getChildCount() > 1);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            // Only rows with a title are read; each adds "title info;", for example "新品发布会全程回顾 1FC
            // | 2积分;".
            if (row.findViewById(R.id.txt_taskTitle) != null) {
                rows.append(((TextView) row.findViewById(R.id.txt_taskTitle)).getText()).append(' ')
                        .append(((TextView) row.findViewById(R.id.txt_info1)).getText()).append(';');
            }
        }
        return rows.toString();
    }

    /**
     * FC entries are passed to store.add, while point entries below are appended straight to
     * store.ledger.
     */
    private void addFc(Store.User user, double fc) {
        Store.Entry entry = new Store.Entry();
        entry.userId = user.id;
        entry.fc = fc;
        entry.type = "cpc";
        server.store.add(entry);
    }

    private void addIntegral(Store.User user, int integral, String remark) {
        Store.Entry entry = new Store.Entry();
        entry.userId = user.id;
        entry.integral = integral;
        entry.type = "cpc";
        entry.remark = remark;
        server.store.ledger.add(entry);
    }
}
