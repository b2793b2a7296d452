/*
 * Covers the find tab of the home screen and the screens it leads to: friend news, company tasks
 * and company auth. Each test signs a user in, shapes the discover routes' state on the server,
 * and starts a screen. Company auth state is kept per user in authState, and the find tab routes
 * its company entry by that state. Clicks on list rows trigger background requests, so results are
 * polled with waitUntil. Dialog input goes through the first EditText found in the dialog's view
 * tree.
 */
package com.dorlara.facecoin;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dorlara.facecoin.activity.AdTaskDetailActivity_3;
import com.dorlara.facecoin.activity.CompanyAuthActivity;
import com.dorlara.facecoin.activity.CpcCompanyActivity;
import com.dorlara.facecoin.activity.CpcGamesListActivity;
import com.dorlara.facecoin.activity.FriendNewsActivity;
import com.dorlara.facecoin.activity.HomeActivity;
import com.dorlara.facecoin.server.DiscoverRoutes;
import com.dorlara.facecoin.server.Store;

import org.junit.Test;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DiscoverTabTest extends AppTestCase {

    /**
     * Opens the home screen with int_index 2, the extra these tests use to land on the find tab.
     */
    private HomeActivity findTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("int_index", 2);
        return start(HomeActivity.class, intent);
    }

    /** Clicks until the click opens the screen with the expected status (the status loads in the background). */
    private Intent clickUntilStarted(HomeActivity home, int viewId, Class<?> target, int status) {
        // A one-element array lets the lambda hand back the intent it saw, since captured locals
        // must be effectively final.
        Intent[] started = new Intent[1];
        waitUntil(target.getSimpleName(), () -> {
            // Each poll clicks again and takes the next started intent, so an intent from a click
            // made before the status loaded is consumed and dropped on a later round.
            home.findViewById(viewId).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            started[0] = next;
            // The default of getIntExtra is the expected status, so an intent that carries no
            // company_auth_status extra also matches; the CpcCompanyActivity case with status 0
            // relies on this.
            return next != null && next.getComponent().getClassName().equals(target.getName())
                    && next.getIntExtra("company_auth_status", status) == status;
        });
        return started[0];
    }

    /**
     * Depth-first over the view tree: it returns the first EditText in child order, or null when
     * the tree has none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void findTabShowsRedDotsAndOpensItsEntries() {
        Store.User ann = signIn("ann", true, 0);
        DiscoverRoutes discover = server.module(DiscoverRoutes.class);
        // The task belongs to enterprise 1001 and has no password; ann is not yet authorised for
        // that enterprise.
        discover.addCompanyTask(1001, "新品推广", null, 1, 10);
        HomeActivity home = findTab();
        waitUntil("the news dot", () -> home.findViewById(R.id.img_newsRedPoint).getVisibility() == View.VISIBLE);
        // With no auth state set for ann the company dot stays hidden, while the news dot lights
        // up.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.img_companyRedPoint).getVisibility());
        clickUntilStarted(home, R.id.rl_companyNews, CompanyAuthActivity.class, 0);
        home.findViewById(R.id.rl_game).performClick();
        waitForStarted(home, CpcGamesListActivity.class);
        home.findViewById(R.id.rl_news).performClick();
        waitForStarted(home, FriendNewsActivity.class);

        // Status 2 is what the auth screen reaches after a valid code (see the last test); a fresh
        // home screen is needed so the tab reloads it.
        discover.authState.put(ann.id, 2);
        HomeActivity again = findTab();
        clickUntilStarted(again, R.id.rl_companyNews, CompanyAuthActivity.class, 2);
        // Status 1 lights the company dot and sends the entry to the company task screen instead
        // of the auth screen.
        discover.authState.put(ann.id, 1);
        HomeActivity authorised = findTab();
        waitUntil("the company dot", () -> authorised.findViewById(R.id.img_companyRedPoint).getVisibility() == View.VISIBLE);
        clickUntilStarted(authorised, R.id.rl_companyNews, CpcCompanyActivity.class, 0);
    }

    @Test
    public void friendNewsListsShareTasksAndOpensOne() {
        signIn("ann", true, 0);
        FriendNewsActivity news = start(FriendNewsActivity.class);
        RecyclerView recycler = (RecyclerView) news.findViewById(R.id.recycler);
        waitUntil("the share tasks", () -> recycler.getChildCount() > 1);
        View row = recycler.getLayoutManager().findViewByPosition(0);
        assertEquals("多拉拉新品上市", text(row, R.id.txt_title));
        assertEquals("去分享", text(row, R.id.txt_taskStatus));
        row.performClick();
        Intent detail = waitForStarted(news, AdTaskDetailActivity_3.class);
        assertEquals("5", detail.getStringExtra("string_fc"));
    }

    @Test
    public void companyTasksAskForTheirPasswordAndSwitchTabs() {
        Store.User ann = signIn("ann", true, 0);
        DiscoverRoutes discover = server.module(DiscoverRoutes.class);
        discover.authState.put(ann.id, 1);
        // The "1234" password is what makes the first row show its lock icon.
        DiscoverRoutes.CompanyTask task = discover.addCompanyTask(1001, "新品推广", "1234", 1, 10);
        CpcCompanyActivity company = start(CpcCompanyActivity.class);
        RecyclerView recycler = (RecyclerView) company.findViewById(R.id.recycler);
        waitUntil("the company tasks", () -> recycler.getChildCount() > 1);
        View row = recycler.getLayoutManager().findViewByPosition(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_lock).getVisibility());

        row.performClick();
        // The row click opens the password prompt, which is the latest dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText("9999");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The wrong code must produce the refusal text anywhere in the screen's window.
        waitForText(company, "密码错误");
        row.performClick();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(again.getWindow().getDecorView()).setText("1234");
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The row is looked up again on each poll because rebinding after the unlock may replace
        // the view at position 0.
        waitUntil("the unlock", () -> recycler.getLayoutManager().findViewByPosition(0).findViewById(R.id.img_lock).getVisibility() == View.GONE);
        // The server must also record ann in the task's unlockedBy set, not just the screen.
        assertEquals(true, task.unlockedBy.contains(ann.id));

        company.findViewById(R.id.rl_game).performClick();
        // The game entry switches the screen's pager to its second page, index 1.
        assertEquals(1, ((ViewPager) company.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void aLockedCompanyTaskBelowEndedOnesShowsItsReward() {
        Store.User ann = signIn("ann", true, 0);
        DiscoverRoutes discover = server.module(DiscoverRoutes.class);
        discover.authState.put(ann.id, 1);
        // Eight ended tasks come first, so the locked task is expected at position 8, below them.
        for (int i = 0; i < 8; i++) {
            discover.addCompanyTask(1001, "春季推广" + i, null, 1, 10).task.ended = true;
        }
        discover.addCompanyTask(1001, "新品推广", "1234", 1, 10);
        CpcCompanyActivity company = start(CpcCompanyActivity.class);
        RecyclerView recycler = (RecyclerView) company.findViewById(R.id.recycler);
        waitUntil("the company tasks", () -> recycler.getChildCount() > 1);
        // scrolled down as by a finger: the rows that leave the top come back below
        waitUntil("the locked task", () -> {
            // Moves 100 pixels per poll until position 8 has been laid out.
            recycler.scrollBy(0, 100);
            return recycler.getLayoutManager().findViewByPosition(8) != null;
        });
        View row = recycler.getLayoutManager().findViewByPosition(8);
        // Even while locked, that row shows its reward text.
        assertEquals(View.VISIBLE, row.findViewById(R.id.txt_singleText).getVisibility());
        assertEquals("最多可得10FC", text(row, R.id.txt_singleText));
    }

    @Test
    public void companyAuthRefusesAWrongCodeThenGoesUnderReview() {
        Store.User ann = signIn("ann", true, 0);
        CompanyAuthActivity activity = start(CompanyAuthActivity.class);
        EditText code = (EditText) activity.findViewById(R.id.edit_authCode);
        // A short code is refused: the error dialog appears and its OK button closes it before the
        // second try.
        code.setText("123");
        activity.findViewById(R.id.btn_auth).performClick();
        waitUntil("the refusal", () -> activity.findViewById(R.id.ll_dialog).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.btn_ok).performClick();

        // This code is accepted; the screen then shows under review and the server stores status 2
        // for ann.
        code.setText("1001001");
        activity.findViewById(R.id.btn_auth).performClick();
        waitUntil("under review", () -> activity.findViewById(R.id.txt_auditing).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_dialog).getVisibility());
        assertEquals(2, (int) server.module(DiscoverRoutes.class).authState.get(ann.id));
    }
}
