/*
 * Drives the profile tab and the pages it opens under Robolectric, against data each test writes
 * straight into the test server's store or adds through FeedRoutes. Each test signs users in,
 * seeds follows, posts or ledger entries, then starts an activity. It waits for the asynchronous
 * loads with waitUntil and checks the shown texts. Clicks on the entries are checked by the
 * activity each one starts, or by what the store holds afterwards.
 */
package com.dorlara.facecoin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import android.content.Intent;

import com.dorlara.facecoin.activity.EditNicknameActivity;
import com.dorlara.facecoin.activity.HomeActivity;
import com.dorlara.facecoin.activity.InviteActivity;
import com.dorlara.facecoin.activity.MineTaskActivity;
import com.dorlara.facecoin.activity.MineWorksActivity;
import com.dorlara.facecoin.activity.SettingActivity;
import com.dorlara.facecoin.activity.WebViewActivity;
import com.dorlara.facecoin.activity.fm.MineFragment;
import com.dorlara.facecoin.activity.fm.WalletFragment;
import com.dorlara.facecoin.server.FeedRoutes;
import com.dorlara.facecoin.activity.FansListActivity;
import com.dorlara.facecoin.activity.FollowListActivity;
import com.dorlara.facecoin.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class MineTabTest extends AppTestCase {

    /**
     * Writes a follow record straight into the store so that user follows target; nothing checks
     * for duplicates, so two calls add two records.
     */
    private void follow(Store.User user, Store.User target) {
        Store.Follow follow = new Store.Follow();
        follow.userId = user.id;
        follow.targetId = target.id;
        server.store.follows.add(follow);
    }

    /**
     * Reads the nickname in the row at position; findViewByPosition gives null for a row that is
     * not laid out, so callers first wait until rows are attached.
     */
    private String rowText(RecyclerView recycler, int position) {
        return text(recycler.getLayoutManager().findViewByPosition(position), R.id.txt_nickname);
    }

    @Test
    public void mineTabShowsTheProfileAndOpensItsEntries() {
        Store.User ann = signIn("ann", true, 0);
        Store.User bob = signIn("bob", true, 0);
        // Signing ann in again after bob leaves ann as the user whose profile the tab shows, as
        // the nickname check below expects; bob only serves as her fan.
        signIn("ann", true, 0);
        // With bob following ann and one photo posted, the expected counts are 1 fan, 0 follows
        // and 1 work.
        follow(bob, ann);
        server.module(FeedRoutes.class).addPhoto(ann, "海边", Arrays.asList("http://127.0.0.1/a.jpg"));
        // The int_index extra picks the tab the home activity opens on; the checks below expect
        // that tab's profile views to be on screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("int_index", 4);
        HomeActivity home = start(HomeActivity.class, intent);
        // The profile arrives asynchronously, so the nickname is polled first; read too early, the
        // counts could still hold layout defaults.
        waitUntil("the profile", () -> text(home, R.id.txt_nickname).equals("ann"));
        assertEquals("1", text(home, R.id.txt_fansNumber));
        assertEquals("0", text(home, R.id.txt_followNumber));
        assertEquals("1", text(home, R.id.txt_worksNumber));
        // No ledger entry is seeded for ann, so the balance reads zero.
        assertEquals("FC: 0", text(home, R.id.txt_fcNumber));

        // Each click is followed at once by its own waitForStarted, so every check pairs with the
        // click just before it.
        home.findViewById(R.id.img_editNickname).performClick();
        waitForStarted(home, EditNicknameActivity.class);
        home.findViewById(R.id.ll_mineWorks).performClick();
        waitForStarted(home, MineWorksActivity.class);
        home.findViewById(R.id.rl_AD).performClick();
        waitForStarted(home, MineTaskActivity.class);
        home.findViewById(R.id.rl_invite).performClick();
        waitForStarted(home, InviteActivity.class);
        home.findViewById(R.id.rl_setting).performClick();
        waitForStarted(home, SettingActivity.class);
        home.findViewById(R.id.txt_adJoin).performClick();
        // The extra's default of 0 differs from the expected 1, so a missing extra fails the
        // check.
        assertEquals(1, waitForStarted(home, WebViewActivity.class).getIntExtra("int_index", 0));

        // The assertion right after the post reads the nickname without waiting, so the fragment
        // must clear it on the event itself, leaving the balance at FC: 0.
        EventBus.getDefault().post(true, "logout_success");
        assertEquals("", text(home, R.id.txt_nickname));
        assertEquals("FC: 0", text(home, R.id.txt_fcNumber));
        // A login event makes the tab load the profile again asynchronously, hence the wait rather
        // than an immediate check.
        EventBus.getDefault().post(true, "login_success");
        waitUntil("the reload", () -> text(home, R.id.txt_nickname).equals("ann"));

        // the FC entry switches to the wallet tab
        home.findViewById(R.id.rl_mineFC).performClick();
        // The tab switch is seen through the fragment manager: the wait passes once some attached
        // WalletFragment is visible.
        waitUntil("the wallet tab", () -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof WalletFragment && f.isVisible()));
    }

    @Test
    public void olderMineFragmentShowsBalanceAndOpensTheAdPages() {
        Store.User ann = signIn("ann", true, 0);
        // This single 12 FC entry is ann's whole balance, so the older fragment's second balance
        // view should read 12 FC.
        Store.Entry entry = new Store.Entry();
        entry.userId = ann.id;
        entry.fc = 12;
        entry.type = "adtask";
        entry.remark = "分享广告";
        server.store.ledger.add(entry);
        HomeActivity home = start(HomeActivity.class);
        // commitNow attaches the fragment synchronously, so its views exist when the wait starts
        // reading them.
        home.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new MineFragment()).commitNow();
        waitUntil("the balance", () -> text(home, R.id.txt_fcNumber2).equals("12 FC"));
        home.findViewById(R.id.rl_mineWorks).performClick();
        waitForStarted(home, MineWorksActivity.class);
    }

    @Test
    public void myWorksGroupsPostsByDate() {
        Store.User ann = signIn("ann", true, 0);
        FeedRoutes feed = server.module(FeedRoutes.class);
        // The first post is moved one day back and the second 1 ms back, so newest first the order
        // is third, second, first even if two posts share a timestamp.
        feed.addPhoto(ann, "昨天的海", Arrays.asList("http://127.0.0.1/a.jpg")).time -= 24 * 3600_000L;
        feed.addPhoto(ann, "今天的面", Arrays.asList("http://127.0.0.1/b.jpg", "http://127.0.0.1/c.jpg")).time -= 1;
        feed.addPhoto(ann, "今天的猫", Arrays.asList("http://127.0.0.1/d.jpg"));
        MineWorksActivity works = start(MineWorksActivity.class);
        RecyclerView recycler = (RecyclerView) works.findViewById(R.id.recycler);
        // Waits for more than three attached child views before rows 0 to 2 are read, since
        // unbound rows give null.
        waitUntil("the posts", () -> recycler.getChildCount() > 3);
        View first = recycler.getLayoutManager().findViewByPosition(0);
        View second = recycler.getLayoutManager().findViewByPosition(1);
        View third = recycler.getLayoutManager().findViewByPosition(2);
        assertEquals("今天的猫", text(first, R.id.txt_des));
        // A date shows on the first post of each day: row 0 starts today, row 1 is the same day
        // and hides it, row 2 starts yesterday.
        assertEquals(View.VISIBLE, first.findViewById(R.id.txt_date).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.txt_date).getVisibility());
        assertEquals(View.VISIBLE, third.findViewById(R.id.txt_date).getVisibility());
        // Row 1 is the second post, which has two pictures, so its grid adapter holds 2 items.
        assertEquals(2, ((android.widget.GridView) second.findViewById(R.id.gridView)).getAdapter().getCount());
    }

    @Test
    public void editNicknameSavesItAndCloses() {
        Store.User ann = signIn("ann", true, 0);
        EditNicknameActivity activity = start(EditNicknameActivity.class);
        ((EditText) activity.findViewById(R.id.edit_nickname)).setText("安妮");
        activity.findViewById(R.id.txt_rightText).performClick();
        // The page closes only after the save, so the check that follows can read the new nickname
        // from the store's user.
        waitUntil("the page to close", activity::isFinishing);
        assertEquals("安妮", ann.nickname);
    }

    @Test
    public void fansAndFollowsListTheirUsers() {
        Store.User ann = signIn("ann", true, 0);
        Store.User bob = signIn("bob", true, 0);
        Store.User cid = signIn("cid", true, 0);
        signIn("ann", true, 0);
        // ann ends with one fan, bob, and one followed user, cid.
        follow(bob, ann);
        follow(ann, cid);

        FansListActivity fans = start(FansListActivity.class);
        RecyclerView recycler = (RecyclerView) fans.findViewById(R.id.recycler);
        // Both lists wait for an adapter count of 2 and at least one attached row before row 0 is
        // read; that row holds the single seeded user.
        waitUntil("the fans", () -> recycler.getAdapter().getItemCount() == 2 && recycler.getChildCount() > 0);
        assertEquals("bob", rowText(recycler, 0));

        FollowListActivity follows = start(FollowListActivity.class);
        RecyclerView followRecycler = (RecyclerView) follows.findViewById(R.id.recycler);
        waitUntil("the follows", () -> followRecycler.getAdapter().getItemCount() == 2 && followRecycler.getChildCount() > 0);
        assertEquals("cid", rowText(followRecycler, 0));
    }
}
