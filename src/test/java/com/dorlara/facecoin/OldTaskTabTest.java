/*
 * Covers the task tab's ad list, reading an ad for a reward, and the task help dialog. Alongside
 * these tests it holds package-visible static helpers that walk the view tree: page finds a
 * fragment, texts and find read or locate shown text, click taps it and scrollToEnd moves a list
 * to its last row. Views are found by the text they show rather than by id, looking only inside
 * visible subtrees. A tap on a text goes to its nearest clickable ancestor. Rewards are checked by
 * summing the store's ledger entries for a user.
 */
package com.dorlara.facecoin;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorlara.facecoin.activity.AdSeeActivity;
import com.dorlara.facecoin.activity.HomeActivity;
import com.dorlara.facecoin.activity.TipsGetFcDialogActivity;
import com.dorlara.facecoin.activity.TipsTaskDialogActivity;
import com.dorlara.facecoin.activity.WebViewActivity;
import com.dorlara.facecoin.activity.fm.TaskContainerFragment;
import com.dorlara.facecoin.activity.fm.TaskListFragment;
import com.dorlara.facecoin.server.AdTaskRoutes;
import com.dorlara.facecoin.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OldTaskTabTest extends AppTestCase {

    @Test
    public void taskTabListsCurrentAdsThenPastOnesAndOpensHelp() {
        signIn("ann", true, 1001);
        HomeActivity home = start(HomeActivity.class);
        // After the tab click, page searches the activity's fragments and every nested child
        // manager, so it also finds a list fragment inside another fragment.
        home.findViewById(R.id.txt_tab1).performClick();
        View ads = page(home, TaskListFragment.class).getView();
        waitUntil("the current ads", () -> texts(ads).contains("新品上市，转发朋友圈有奖"));
        // Past ads are listed only once the footer asks for them, so an ended one must not show at
        // first.
        assertFalse(texts(ads).contains("春季活动已结束"));

        // The footer is the last row, so it is bound only once the list is scrolled to the end.
        scrollToEnd(ads);
        waitUntil("the footer", () -> texts(ads).contains("点击显示往期任务"));
        click(ads, "点击显示往期任务");
        // the ads' pictures fill the screen's width: the past ones come below the current ones
        waitUntil("the past ads", () -> {
            // Scrolling again on each poll keeps the last row in view while new rows are appended
            // below.
            scrollToEnd(ads);
            return texts(ads).contains("春季活动已结束");
        });
        // a tap on the footer once the past ads are in lists them no second time
        waitUntil("the footer's end", () -> {
            scrollToEnd(ads);
            return texts(ads).contains("已加载全部任务");
        });
        // The count is taken before the tap on the finished footer, so the comparison after it
        // shows that no rows were appended.
        int rows = ((RecyclerView) ads.findViewById(R.id.recycler)).getAdapter().getItemCount();
        click(ads, "已加载全部任务");
        // The wait ends once Robolectric's latest dialog is hidden, marking the end of the load
        // that the tap started before the count is compared.
        waitUntil("the footer's load to end", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(rows, ((RecyclerView) ads.findViewById(R.id.recycler)).getAdapter().getItemCount());

        click(home.findViewById(R.id.txt_rightText));
        // The help entry opens the web page with int_index 3; the extra's default of 0 makes a
        // missing extra fail.
        assertEquals(3, waitForStarted(home, WebViewActivity.class).getIntExtra("int_index", 0));
    }

    @Test
    public void readingAnAdPaysOnceShowsTheRewardAndMarksTheRow() {
        Store.User ann = signIn("ann", true, 1001);
        // The ad with id 2 is fetched from the routes so that its adcopy can serve as the row text
        // to tap.
        AdTaskRoutes.Ad ad = server.module(AdTaskRoutes.class).ad(2);
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.txt_tab1).performClick();
        View ads = page(home, TaskListFragment.class).getView();
        waitUntil("the ads", () -> texts(ads).contains(ad.adcopy));
        click(ads, ad.adcopy);

        Intent intent = waitForStarted(home, AdSeeActivity.class);
        // The ad id travels to the reading page as a string extra.
        assertEquals("2", intent.getStringExtra("string_id"));
        AdSeeActivity see = readAd(intent);
        Intent tips = waitForStarted(see, TipsGetFcDialogActivity.class);
        assertEquals("0.5", tips.getStringExtra("string_fc"));
        // fcOf sums every ledger entry of ann, so the total shows exactly one 0.5 payment; a delta
        // of 0 works because 0.5 is exact in binary.
        assertEquals(0.5, fcOf(ann), 0);
        waitUntil("the row marked read", () -> texts(ads).contains("已阅读"));
        // The reward dialog is started from the captured intent to check that it shows the
        // string_fc value followed by its unit.
        TipsGetFcDialogActivity dialog = start(TipsGetFcDialogActivity.class, tips);
        assertEquals("0.5 FC", text(dialog, R.id.txt_fc));

        // a second read pays nothing
        AdSeeActivity again = readAd(intent);
        waitUntil("the countdown to end", () -> again.findViewById(R.id.rl_adTimer).getVisibility() == View.GONE);
        assertEquals(0.5, fcOf(ann), 0);
    }

    @Test
    public void helpDialogOpensItsSectionsAndCloses() {
        signIn("ann", true, 1001);
        TipsTaskDialogActivity tips = start(TipsTaskDialogActivity.class);
        View content = tips.findViewById(R.id.ll_content2);
        // The arrow toggles its section: the first click shows the content, the second hides it
        // again.
        tips.findViewById(R.id.img_arrow2).performClick();
        assertEquals(View.VISIBLE, content.getVisibility());
        tips.findViewById(R.id.img_arrow2).performClick();
        assertEquals(View.GONE, content.getVisibility());
        tips.findViewById(R.id.img_close).performClick();
        waitUntil("the dialog to close", tips::isFinishing);
    }

    /** Opens the ad page, lets it finish loading and waits out the 5 s countdown. */
    private AdSeeActivity readAd(Intent intent) {
        AdSeeActivity see = start(AdSeeActivity.class, intent);
        WebView webView = (WebView) see.findViewById(R.id.webView);
        // The WebView's shadow records the URL passed to it; a null URL means the activity has not
        // loaded the page yet.
        waitUntil("the ad page to load", () -> shadowOf(webView).getLastLoadedUrl() != null);
        // Robolectric renders no page, so onPageFinished is called by hand on the activity's own
        // client with that URL, driving whatever the activity does after a load.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        return see;
    }

    private double fcOf(Store.User user) {
        double fc = 0;
        for (Store.Entry entry : server.store.ledger) {
            // Entries of other users add 0, so the sum is this user's balance; an empty ledger
            // gives 0.
            fc += entry.userId == user.id ? entry.fc : 0;
        }
        return fc;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = new ArrayList<>();
        addAll(fragments, activity.getSupportFragmentManager().getFragments());
        // The list grows while it is walked, making this a breadth-first search over every nesting
        // level, and the first match in that order is returned; an index loop is used because an
        // enhanced for would throw ConcurrentModificationException.
        for (int i = 0; i < fragments.size(); i++) {
            if (type.isInstance(fragments.get(i))) {
                return (T) fragments.get(i);
            }
            addAll(fragments, fragments.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void addAll(List<Fragment> all, List<Fragment> some) {
        // A null list of fragments adds nothing.
        if (some != null) {
            all.addAll(some);
        }
    }

    /** Scrolls the page's list to its last row, as the user would. */
    static void scrollToEnd(View page) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler);
        // Scrolling to the last adapter position brings that row into view so that it gets bound;
        // callers then wait for its text.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    /** The texts of the shown TextViews under root. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // A hidden root yields nothing, so the texts of GONE or INVISIBLE rows and their children
        // never match; the result is in depth-first order.
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Returns the first visible TextView, in depth-first order, whose whole text equals text
     * exactly, or null if there is none.
     */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the shown text under root, as a tap reaches its clickable parent. */
    static void click(View root, String text) {
        View view = find(root, text);
        // On failure the message lists every shown text, to show what was on screen instead.
        assertTrue("no " + text + " in " + texts(root), view != null);
        click(view);
    }

    static void click(View view) {
        // A TextView inside a row is often not clickable itself, so the click climbs parents to
        // the nearest clickable view, much as touch handling passes a tap to its clickable parent.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

}
