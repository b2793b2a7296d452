/*
 * Exercises the new home screen and the pages its tiles open: company star, news list, banners,
 * site, statistics, wallet, notices and the invite poster. Tests seed the server's store with
 * events and the home routes with articles and notices, sign a user in, then start a screen and
 * poll it. Statistics and the weekly star are computed from the stored events, so each event's
 * time decides which range counts it. Started intents are taken off each screen's queue with
 * waitForStarted and checked for their extras, and dialogs and popups are read from Robolectric
 * shadows.
 */
package com.dorlara.facecoin;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlara.facecoin.aanew4.activity.HomeActivity;
import com.dorlara.facecoin.aanew4.activity.MyQianbaoActivity;
import com.dorlara.facecoin.aanew4.activity.MyStatisticsActivity;
import com.dorlara.facecoin.aanew4.activity.NoticeListActivity;
import com.dorlara.facecoin.aanew4.activity.WebNewsActivity;
import com.dorlara.facecoin.aanew4.bean.HomeNews;
import com.dorlara.facecoin.manager.SpManager;
import com.dorlara.facecoin.server.HomeRoutes;
import com.dorlara.facecoin.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTabTest extends AppTestCase {

    /**
     * Static so other test classes can seed events; the event's time is now minus ago
     * milliseconds, so ago 0 means now.
     */
    static void event(AppTestCase test, Store.User user, int taskId, String kind, long ago) {
        Store.Event event = new Store.Event();
        event.userId = user.id;
        event.taskId = taskId;
        event.kind = kind;
        event.time = System.currentTimeMillis() - ago;
        test.server.store.events.add(event);
    }

    private HomeActivity home() {
        HomeActivity home = start(HomeActivity.class);
        // The news recycler becomes visible only once the company news has loaded, so later
        // asserts can read the page directly.
        waitUntil("the company news", () -> home.findViewById(R.id.recycler).getVisibility() == View.VISIBLE);
        return home;
    }

    @Test
    public void homeShowsCompanyStarsAndNewsAndItsTilesOpenTheirPages() {
        Store.User ann = signIn("ann", true, 1001);
        // signed in through WeChat without a portrait: the star shows the default one
        ann.departmentId = 2;
        // Two customer events from now give this week's count of 2 shown under the star.
        event(this, ann, 7, "customer", 0);
        event(this, ann, 7, "customer", 0);
        HomeActivity home = home();
        assertEquals("多拉拉科技", text(home, R.id.txt_companyName));
        assertEquals("ann", text(home, R.id.txt_starPersonName));
        assertEquals("本周获得2个用户", text(home, R.id.txt_starPersonNameNumber));
        // Department id 2 is shown as 销售部.
        assertEquals("销售部", text(home, R.id.txt_starCompanyName));
        waitUntil("the star's portrait", () -> ((ImageView) home.findViewById(R.id.img_portraitUser)).getDrawable() != null);
        // Loading the home page also stores the company in preferences.
        assertTrue(SpManager.isCompanyUser(prefs()));
        assertEquals("多拉拉科技", SpManager.getCompanyInfo(prefs()).name);

        RecyclerView news = (RecyclerView) home.findViewById(R.id.recycler);
        waitUntil("the news rows", () -> news.getChildCount() > 0);
        // The first news row passes its HomeNews to the web page as a serializable extra.
        news.getChildAt(0).performClick();
        Intent intent = waitForStarted(home, WebNewsActivity.class);
        assertEquals("多拉拉科技年度大会圆满召开", ((HomeNews) intent.getSerializableExtra("domain_home_news")).title);

        android.support.v4.view.ViewPager banners = (android.support.v4.view.ViewPager) home.findViewById(R.id.viewPager);
        banners.getChildAt(0).findViewById(R.id.img_vp_pic).performClick();
        // Banner and site links come back relative and are opened with the server's address in
        // front.
        assertEquals(server.url() + "static/banner1.html", waitForStarted(home, WebNewsActivity.class).getStringExtra("string_url"));
        home.findViewById(R.id.ll_web).performClick();
        assertEquals(server.url() + "static/site1001.html", waitForStarted(home, WebNewsActivity.class).getStringExtra("string_url"));
        home.findViewById(R.id.ll_tongji).performClick();
        waitForStarted(home, MyStatisticsActivity.class);
        home.findViewById(R.id.ll_qianbao).performClick();
        waitForStarted(home, MyQianbaoActivity.class);
        home.findViewById(R.id.img_right1).performClick();
        waitForStarted(home, NoticeListActivity.class);

        home.findViewById(R.id.ll_shop).performClick();
        // The shop tile opens a coming-soon dialog instead of a screen.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("即将上线，敬请期待", ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
        tip.dismiss();

        home.findViewById(R.id.ll_task).performClick();
        // The task tile selects tab 1, shown in the tab_p colour; tab 0 is selected again so the
        // ranking tile is reachable.
        assertEquals(ContextCompat.getColor(home, R.color.tab_p), ((TextView) home.findViewById(R.id.txt_tab1)).getCurrentTextColor());
        home.findViewById(R.id.txt_tab0).performClick();
        home.findViewById(R.id.ll_paihang).performClick();
        assertEquals(ContextCompat.getColor(home, R.color.tab_p), ((TextView) home.findViewById(R.id.txt_tab2)).getCurrentTextColor());
    }

    @Test
    public void homeWithoutCustomersThisWeekOrCompanyShowsNoStar() {
        Store.User ann = signIn("ann", true, 1001);
        // Eight days ago is 8 × 24 × 3600 × 1000 = 691,200,000 ms, outside this week, so the only
        // customer does not count and no star shows.
        event(this, ann, 7, "customer", 8L * 24 * 3600 * 1000);
        HomeActivity home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_noStarTips).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_starView).getVisibility());

        // Signing bob in replaces the stored token; his enterprise 0 should flip the company flag
        // off and hide the banner area.
        signIn("bob", true, 0);
        HomeActivity other = start(HomeActivity.class);
        waitUntil("the home page", () -> !SpManager.isCompanyUser(prefs()));
        assertEquals(View.GONE, other.findViewById(R.id.rl_viewPagerParent).getVisibility());
    }

    @Test
    public void siteTileWaitsForTheCompanyAndNewsWithoutAPictureShowNone() {
        signIn("ann", true, 1001);
        // No image is set on this article, so its row must hide the picture.
        HomeRoutes.Article bare = new HomeRoutes.Article();
        bare.enterpriseId = 1001;
        bare.title = "无图快讯";
        bare.articleUrl = "static/news2.html";
        server.module(HomeRoutes.class).articles.add(bare);
        HomeActivity home;
        // The screen is started and the site tile clicked while the test holds the server's
        // monitor; the check after the block expects that click to start nothing.
        synchronized (server) {
            // the server is still busy: the site's address has not come yet
            home = start(HomeActivity.class);
            home.findViewById(R.id.ll_web).performClick();
        }
        assertNull(shadowOf(home).peekNextStartedActivity());
        RecyclerView news = (RecyclerView) home.findViewById(R.id.recycler);
        // Three rows mean the bare article has arrived with the others.
        waitUntil("the news rows", () -> news.getAdapter().getItemCount() == 3);
        assertEquals("无图快讯", text(row(news, 0), R.id.txt_newsTitle));
        assertEquals(View.GONE, row(news, 0).findViewById(R.id.img_newsPic).getVisibility());
        assertEquals(View.VISIBLE, row(news, 1).findViewById(R.id.img_newsPic).getVisibility());
        // Once loaded, a second click on the same tile opens the company site.
        home.findViewById(R.id.ll_web).performClick();
        assertEquals(server.url() + "static/site1001.html", waitForStarted(home, WebNewsActivity.class).getStringExtra("string_url"));
    }

    @Test
    public void firstViewOffersTheInvitePosterToShare() {
        signIn("ann", true, 1001);
        HomeActivity home = home();
        // The first view shows the invite offer as a dialog fragment tagged home_share_dialog.
        DialogFragment offer = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("home_share_dialog");
        offer.getDialog().findViewById(R.id.img_sharePic).performClick();
        waitUntil("the share sheet", () -> popup() != null && popup().isShowing());
        PopupWindow sheet = popup();
        waitUntil("the poster", () -> ((ImageView) sheet.getContentView().findViewById(R.id.img_sharePic)).getDrawable() != null);
        sheet.getContentView().findViewById(R.id.txt_wxChat).performClick();
        // Choosing WeChat chat must close the sheet.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void noticesListWithUnreadMarksAndAreThenRead() {
        Store.User ann = signIn("ann", true, 1001);
        // Signing bob in replaces ann's token, so ann is signed in again below before the list
        // opens.
        Store.User bob = signIn("bob", true, 1001);
        HomeRoutes routes = server.module(HomeRoutes.class);
        for (int i = 0; i < 11; i++) {
            routes.addNotice(ann.id, bob, 1, "赞了你的作品" + i);
        }
        // The last notice is already read and is expected as the first row.
        routes.addNotice(ann.id, null, 2, "任务已结束").looked = true;
        signIn("ann", true, 1001);
        NoticeListActivity notices = start(NoticeListActivity.class);
        RecyclerView recycler = (RecyclerView) notices.findViewById(R.id.recycler);
        // Waits for both eleven rows and the server's unread count for ann dropping to 0, which
        // shows that opening the list marks the notices read.
        waitUntil("the notices read", () -> recycler.getAdapter().getItemCount() == 11 && routes.unreadCount(ann.id) == 0);
        View first = recycler.getLayoutManager().findViewByPosition(0);
        assertEquals("任务已结束", text(first, R.id.txt_content));
        assertEquals(View.GONE, first.findViewById(R.id.txt_unread).getVisibility());
        // Row 1 still shows its unread mark even though the server now counts nothing unread.
        assertEquals(View.VISIBLE, recycler.getLayoutManager().findViewByPosition(1).findViewById(R.id.txt_unread).getVisibility());
    }

    @Test
    public void newsPageLoadsSharesAndHandsOtherLinksToTheSystem() {
        signIn("ann", true, 1001);
        HomeNews news = new HomeNews();
        news.title = "年度大会";
        news.image = server.url() + "static/news1.png";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebNewsActivity.class)
                .putExtra("string_url", server.url() + "static/news1.html")
                .putExtra("domain_home_news", news);
        WebNewsActivity page = start(WebNewsActivity.class, intent);
        WebView webView = (WebView) page.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        // The page loads the URL from its string_url extra.
        assertEquals(server.url() + "static/news1.html", shadow.getLastLoadedUrl());
        assertEquals("企业头条", text(page, R.id.txt_headTitle));

        page.findViewById(R.id.img_right1).performClick();
        PopupWindow sheet = popup();
        assertTrue(sheet.isShowing());
        sheet.getContentView().findViewById(R.id.txt_wxCircle).performClick();
        assertFalse(sheet.isShowing());

        // A tel: link is handled outside: the client returns true and a screen with that data
        // starts, while the http link is loaded in the WebView itself.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
        assertEquals("tel:10086", shadowOf(page).getNextStartedActivity().getDataString());
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "http://www.dorlara.example/a");
        assertEquals("http://www.dorlara.example/a", shadow.getLastLoadedUrl());
    }

    @Test
    public void statisticsCountByTaskAndTimeRangeAndPickingATaskShowsAllTime() {
        Store.User ann = signIn("ann", true, 1001);
        // 40 days is 3,456,000,000 ms, so task 2's events count for all time but not for today.
        long days40 = 40L * 24 * 3600 * 1000;
        event(this, ann, 1, "share", 0);
        event(this, ann, 1, "share", 0);
        event(this, ann, 1, "view", 0);
        event(this, ann, 1, "second_share", 0);
        event(this, ann, 1, "customer", 0);
        event(this, ann, 2, "share", days40);
        event(this, ann, 2, "customer", days40);
        MyStatisticsActivity page = start(MyStatisticsActivity.class);
        // All time: three shares (two of task 1, one of task 2), two customers, and 1 second share
        // out of 3 shares rounds to 33%.
        waitUntil("all statistics", () -> text(page, R.id.txt_shareNumber).equals("3"));
        assertEquals("2", text(page, R.id.txt_newIn));
        assertEquals("33%", text(page, R.id.txt_sendPercent));

        page.findViewById(R.id.txt_tab2).performClick();
        // Today drops task 2: 2 shares with 1 second share gives 50%.
        waitUntil("today's statistics", () -> text(page, R.id.txt_shareNumber).equals("2"));
        assertEquals("50%", text(page, R.id.txt_sendPercent));

        page.findViewById(R.id.txt_selectTaskType).performClick();
        ListView items = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("企业年度报告解读", items.getAdapter().getItem(2));
        // Item 2 is task 2; its single share and customer from 40 days ago are counted, so picking
        // a task resets the range to all time.
        items.performItemClick(null, 2, 2);
        waitUntil("the task's statistics of all time", () -> text(page, R.id.txt_shareNumber).equals("1"));
        assertEquals("1", text(page, R.id.txt_newIn));
        assertEquals("企业年度报告解读", text(page, R.id.txt_typeName));
    }
}
