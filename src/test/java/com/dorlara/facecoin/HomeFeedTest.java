package com.dorlara.facecoin;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorlara.facecoin.aanew4.activity.NoticeListActivity;
import com.dorlara.facecoin.activity.AdSeeActivity;
import com.dorlara.facecoin.activity.HomeActivity;
import com.dorlara.facecoin.activity.MineFcListActivity;
import com.dorlara.facecoin.activity.UserIndexActivity;
import com.dorlara.facecoin.activity.UserWorksDetailActivity;
import com.dorlara.facecoin.server.AdTaskRoutes;
import com.dorlara.facecoin.server.FeedRoutes;
import com.dorlara.facecoin.server.HomeRoutes;
import com.dorlara.facecoin.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Home tab tests run against the local test server; every test signs in before starting an
 * activity.
 */
public class HomeFeedTest extends AppTestCase {

    private FeedRoutes feed() {
        return server.module(FeedRoutes.class);
    }

    /** The hot (0) or following (1) feed's list on the home tab. */
    private RecyclerView feedList(HomeActivity home, int index) {
        // Assumes the home tab is the first fragment the activity registers. The page's view must
        // already exist, or getView() returns null and this throws.
        Fragment homeFragment = home.getSupportFragmentManager().getFragments().get(0);
        ViewPager pager = (ViewPager) homeFragment.getView().findViewById(R.id.viewpager);
        Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return (RecyclerView) page.getView().findViewById(R.id.recycler);
    }

    /**
     * Acts only on the most recent dialog, so call it right after the click that opens the
     * confirmation.
     */
    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void homeTabShowsBalanceAndUnreadAndOpensTheFcHistory() {
        Store.User ann = signIn("ann", true, 0);
        Store.Entry entry = new Store.Entry();
        entry.userId = ann.id;
        entry.fc = 12.5;
        entry.type = "adtask";
        entry.remark = "阅读广告奖励";
        server.store.ledger.add(entry);
        server.module(HomeRoutes.class).addNotice(ann.id, null, 0, "欢迎");

        HomeActivity home = start(HomeActivity.class);
        TextView fc = (TextView) home.findViewById(R.id.txt_fcNumber);
        // The balance comes from the server, so the test waits for it; 12.5 is the single ledger
        // entry added above.
        waitUntil("the balance", () -> "12.5".equals(fc.getText().toString()));
        TextView unread = (TextView) home.findViewById(R.id.txt_unreadNumber);
        // Asserted without its own wait: the unread count must already be on screen once the
        // balance is.
        assertEquals("1", unread.getText().toString());
        assertEquals(View.VISIBLE, unread.getVisibility());

        home.findViewById(R.id.img_message).performClick();
        waitForStarted(home, NoticeListActivity.class);
        // Opening the notices hides the badge at once. INVISIBLE, not GONE, so the header layout
        // does not shift.
        assertEquals(View.INVISIBLE, unread.getVisibility());

        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());

        home.findViewById(R.id.ll_fcNumber).performClick();
        MineFcListActivity history = start(MineFcListActivity.class, waitForStarted(home, MineFcListActivity.class));
        RecyclerView list = (RecyclerView) history.findViewById(R.id.recycler);
        View row = row(list, 0);
        assertEquals("阅读广告奖励", text(row, R.id.txt_remark));
        // Ledger amounts are shown with an explicit sign: 12.5 becomes "+12.5".
        assertEquals("+12.5", text(row, R.id.txt_money));
        assertEquals("12.5", text(history, R.id.txt_fcNumber));
    }

    @Test
    public void hotFeedLikesFollowsSharesAndOpensPostsAndUsers() {
        Store.User ann = signIn("ann", true, 0);
        HomeActivity home = start(HomeActivity.class);
        RecyclerView hot = feedList(home, 0);
        View row = row(hot, 0);
        // The hot feed's first row is the fixture's third photo (index 2), so reordering the
        // fixture or the ranking breaks every row(hot, 0) below.
        FeedRoutes.Photo photo = feed().photos.get(2);
        assertEquals(photo.user.nickname, text(row, R.id.txt_nickname));

        // The first ad not marked past fills row 3 of the hot feed, between posts.
        AdTaskRoutes.Ad ad = server.module(AdTaskRoutes.class).ads.stream().filter(a -> !a.past).findFirst().get();
        assertEquals(ad.advertiserName, text(row(hot, 3), R.id.txt_nickname));
        row(hot, 3).performClick();
        Intent adPage = waitForStarted(home, AdSeeActivity.class);
        // Ids travel as string extras, hence the + "".
        assertEquals(ad.id + "", adPage.getStringExtra("string_id"));
        assertEquals("0.5", adPage.getStringExtra("string_fc"));

        row(hot, 0).findViewById(R.id.rl_nice).performClick();
        // The count goes from nothing to "1", so the photo must start with no likes. The second
        // tap below removes the like.
        waitUntil("the like", () -> "1".equals(text(row(hot, 0), R.id.txt_niceNumber)));
        assertTrue(photo.praises.contains(ann.id));
        row(hot, 0).findViewById(R.id.rl_nice).performClick();
        waitUntil("the unlike", () -> photo.praises.isEmpty());

        row(hot, 0).findViewById(R.id.txt_follow).performClick();
        waitUntil("the follow", () -> "已关注".equals(text(row(hot, 0), R.id.txt_follow)));
        assertTrue(server.store.isFollowing(ann.id, photo.user.id));
        RecyclerView following = feedList(home, 1);
        // Posting this event is what makes the following feed reload. Three items are the followed
        // user's two posts plus the footer.
        EventBus.getDefault().post(true, "delete_photo_success");
        waitUntil("the following feed", () -> following.getAdapter().getItemCount() == 3);// her two posts and the footer

        row(hot, 0).findViewById(R.id.txt_follow).performClick();
        // Unfollowing needs a confirmation dialog; following above does not.
        confirm();
        waitUntil("the unfollow", () -> !server.store.isFollowing(ann.id, photo.user.id));

        row(hot, 0).findViewById(R.id.rl_share).performClick();
        waitUntil("the share sheet", () -> popup() != null && popup().isShowing());
        popup().getContentView().findViewById(R.id.txt_wxChat).performClick();
        // A share counts only once a target is picked in the sheet, and both the server and the
        // row must show 1.
        waitUntil("the share count", () -> photo.shareCount == 1 && "1".equals(text(row(hot, 0), R.id.txt_shareNumber)));

        feed().addPhoto(ann, "新作品", Collections.singletonList("static/new.png"));
        EventBus.getDefault().post(1, "send_photo_success");
        // Row 0 keeps the photo shared above, so the refreshed list puts the new post second.
        waitUntil("the new post after the shared one", () -> "新作品".equals(text(row(hot, 1), R.id.txt_content)));

        row(hot, 0).performClick();
        assertEquals(photo.id + "", waitForStarted(home, UserWorksDetailActivity.class).getStringExtra("string_id"));
        row(hot, 0).findViewById(R.id.img_portrait).performClick();
        assertEquals(photo.user.id + "", waitForStarted(home, UserIndexActivity.class).getStringExtra("string_id"));
    }
}
