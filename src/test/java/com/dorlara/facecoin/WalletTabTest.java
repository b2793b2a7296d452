/*
 * Tests for the wallet tab of HomeActivity and the bill, withdrawal and invite screens, run
 * against the test server's in-memory store. Users are signed in with signIn, and income or
 * spending is seeded directly into server.store.ledger through entry() before an activity starts.
 * Each test then waits for views to show figures taken from the store, or for a click to start the
 * expected activity. The last test holds a bill request open with latches. It destroys the screen
 * before the answer arrives and fails if the main thread then throws.
 */
package com.dorlara.facecoin;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.content.Intent;
import android.os.Looper;

import com.dorlara.facecoin.activity.FriendFcListActivity;
import com.dorlara.facecoin.activity.HomeActivity;
import com.dorlara.facecoin.activity.InviteActivity;
import com.dorlara.facecoin.activity.MineBillListActivity;
import com.dorlara.facecoin.activity.MineFcWithdrawActivity;
import com.dorlara.facecoin.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletTabTest extends AppTestCase {

    /**
     * Adds one ledger row of type "adtask" for the user: positive fc is income and negative fc is
     * spending, and the remark is what the bill shows as the row's title.
     */
    private void entry(Store.User user, double fc, String remark) {
        Store.Entry entry = new Store.Entry();
        entry.userId = user.id;
        entry.fc = fc;
        entry.type = "adtask";
        entry.remark = remark;
        server.store.ledger.add(entry);
    }

    @Test
    public void walletTabOpensTheBillWithdrawalAndInvite() {
        Store.User ann = signIn("ann", true, 0);
        entry(ann, 12, "分享广告");
        // Index 3 is the wallet tab here; the test depends on that tab order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("int_index", 3);
        HomeActivity home = start(HomeActivity.class, intent);
        // The single entry of 12 gives the balance "12FC", whole coins with no decimals.
        waitUntil("the wallet", () -> text(home, R.id.txt_fcNumber).equals("12FC"));
        home.findViewById(R.id.txt_myBill).performClick();
        waitForStarted(home, MineBillListActivity.class);
        home.findViewById(R.id.txt_withdraw).performClick();
        waitForStarted(home, MineFcWithdrawActivity.class);
        home.findViewById(R.id.txt_getMore).performClick();
        waitForStarted(home, InviteActivity.class);
    }

    @Test
    public void inviteShowsFriendsAndCodeAndOpensTheirContributions() {
        Store.User ann = signIn("ann", true, 0);
        Store.User bob = signIn("bob", true, 0);
        // Setting bob's inviteCode to ann's mobile makes ann his inviter in the store.
        bob.inviteCode = ann.mobile;
        // Signing ann in again, after bob, makes the invite screen show her figures.
        signIn("ann", true, 0);
        InviteActivity invite = start(InviteActivity.class);
        waitUntil("the invite figures", () -> ann.mobile.equals(text(invite, R.id.txt_mineInviteCode)));
        // bob is the only invited friend, so the count reads 1人.
        assertEquals("1人", text(invite, R.id.txt_friendNumberOne));
        invite.findViewById(R.id.txt_copyInviteCode).performClick();
        waitForText(invite, "邀请码已复制到粘贴板");
        invite.findViewById(R.id.ll_friendNumberTwo).performClick();
        waitForStarted(invite, FriendFcListActivity.class);
    }

    @Test
    public void billListsIncomeAndSpendingNewestFirst() {
        Store.User ann = signIn("ann", true, 0);
        entry(ann, 12, "分享广告");
        entry(ann, -10, "提现1元");
        MineBillListActivity bill = start(MineBillListActivity.class);
        RecyclerView recycler = (RecyclerView) bill.findViewById(R.id.recycler);
        // Two entries give three adapter items, one beyond the entries. A child count above 1
        // makes sure rows are laid out before findViewByPosition is used.
        waitUntil("the bill", () -> recycler.getAdapter().getItemCount() == 3 && recycler.getChildCount() > 1);
        View first = recycler.getLayoutManager().findViewByPosition(0);
        // The -10 entry was added last, yet it sits at position 0, so the list puts the newest
        // entry first.
        assertEquals("提现1元", text(first, R.id.txt_title));
        assertEquals("-10FC", text(first, R.id.txt_money));
        // Income carries a plus sign, "+12FC", and spending a minus sign, "-10FC".
        assertEquals("+12FC", text(recycler.getLayoutManager().findViewByPosition(1), R.id.txt_money));
    }

    @Test
    public void billLeftWhileLoadingIgnoresTheLateAnswer() throws Exception {
        signIn("ann", true, 0);
        // asked opens when the server gets the request, answer lets the handler reply, and
        // answered opens once the reply is made.
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        CountDownLatch answered = new CountDownLatch(1);
        // Replaces the bill-list handler with one that blocks the server thread until the test
        // releases it, then returns an empty list.
        server.route("api/my/balancelog_list", call -> {
            asked.countDown();
            try {
                answer.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            answered.countDown();
            return new ArrayList<>();
        });
        // setup() creates, starts and resumes the activity, which sends the request.
        ActivityController<MineBillListActivity> bill = Robolectric.buildActivity(MineBillListActivity.class).setup();
        waitUntil("the request", () -> asked.getCount() == 0);
        // The screen is destroyed while the server is still holding the request.
        bill.pause().stop().destroy();

        List<Throwable> crashes = new ArrayList<>();
        Thread main = Looper.getMainLooper().getThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        // Exceptions thrown on the main thread are collected instead of ending the run; the
        // previous handler is put back in the finally block.
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            answer.countDown();
            // Waiting here makes sure the reply has left the handler before the main looper is
            // idled.
            answered.await();
            // Up to 20 rounds, each idling the looper for 100 ms and sleeping 50 ms of real time
            // so the network thread can post the response; the loop stops at the first crash.
            for (int i = 0; i < 20 && crashes.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
        } finally {
            main.setUncaughtExceptionHandler(handler);
        }
        assertTrue("crashed: " + crashes, crashes.isEmpty());
    }
}
