/*
 * Drives the CPC task screens against the local API server. A signed-in user opens the task tab on
 * the home screen and picks an article or a game, and the intent that starts is followed into the
 * web screen. For the article, sharing from that screen's popup must make the server record a
 * take. The web page, the tab's row and the mine-tasks list must then all reflect that take. Row
 * lookup and clicking by visible text come from OldTaskTabTest's static helpers.
 */
package com.dorlara.facecoin;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.dorlara.facecoin.activity.CPCWebActivity;
import com.dorlara.facecoin.activity.CpcGamesListActivity;
import com.dorlara.facecoin.activity.HomeActivity;
import com.dorlara.facecoin.activity.MineTaskActivity;
import com.dorlara.facecoin.activity.fm.CpcGameListFragment;
import com.dorlara.facecoin.activity.fm.TaskContainerFragment;
import com.dorlara.facecoin.activity.fm.MyTaskNewsListFragment;
import com.dorlara.facecoin.activity.fm.TaskNewsListFragment;
import com.dorlara.facecoin.server.Store;
import com.dorlara.facecoin.server.TaskRoutes;

import org.junit.Test;

import static com.dorlara.facecoin.OldTaskTabTest.click;
import static com.dorlara.facecoin.OldTaskTabTest.page;
import static com.dorlara.facecoin.OldTaskTabTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class CpcTaskTest extends AppTestCase {

    @Test
    public void sharingAnArticleFromTheTaskTabTakesItAndShowsInMyTasks() {
        // Ann has a bound mobile and enterprise 1001; the shared article and its take both belong
        // to her.
        Store.User ann = signIn("ann", true, 1001);
        TaskRoutes tasks = server.module(TaskRoutes.class);
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.txt_tab1).performClick();
        page(home, TaskContainerFragment.class).getView().findViewById(R.id.rl_ruanwen).performClick();
        View articles = page(home, TaskNewsListFragment.class).getView();
        waitUntil("the articles", () -> texts(articles).contains("客户案例：智慧门店"));
        click(articles, "客户案例：智慧门店");

        Intent intent = waitForStarted(home, CPCWebActivity.class);
        // The web screen's string_id is read as a 1-based position in the route's task list, hence
        // the minus one; the name check proves the clicked row and that task agree.
        TaskRoutes.Task task = tasks.tasks.get(Integer.parseInt(intent.getStringExtra("string_id")) - 1);
        assertEquals("客户案例：智慧门店", task.name);
        // waitForStarted only takes the intent off the home screen's queue, so the test starts the
        // web screen itself with that same intent.
        CPCWebActivity web = start(CPCWebActivity.class, intent);
        waitUntil("the share button", () -> texts(web.findViewById(R.id.ll_shareBtn)).contains("0人参与"));
        web.findViewById(R.id.ll_shareBtn).performClick();
        PopupWindow popup = popup();
        popup.getContentView().findViewById(R.id.txt_wxCircle).performClick();
        // Polls until the server returns a take of this task by ann; picking WeChat moments in the
        // share sheet is what should cause it.
        waitUntil("the take", () -> tasks.take(task, ann) != null);
        waitUntil("the shared page", () -> text(web, R.id.txt_statusBtnMsg).equals("再次分享"));
        // The articles view fetched earlier still belongs to the home screen, so its row must
        // update to the shared label without being reopened.
        waitUntil("the row marked shared", () -> texts(articles).contains("已分享"));

        MineTaskActivity mine = start(MineTaskActivity.class);
        mine.findViewById(R.id.rl_ruanwen).performClick();
        View mineArticles = page(mine, MyTaskNewsListFragment.class).getView();
        // All three texts must be present together: the title, the in-progress status and the 1FC
        // reward.
        waitUntil("my article task", () -> texts(mineArticles).contains("客户案例：智慧门店")
                && texts(mineArticles).contains("进行中") && texts(mineArticles).contains("1FC"));
    }

    @Test
    public void gamesAreListedOnTheTabAndTheirOwnScreen() {
        signIn("bob", true, 0);
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.txt_tab1).performClick();
        page(home, TaskContainerFragment.class).getView().findViewById(R.id.rl_game).performClick();
        View games = page(home, CpcGameListFragment.class).getView();
        waitUntil("the games", () -> texts(games).contains("跳一跳") && texts(games).contains("最多可得10FC"));

        // The games screen is opened directly here, not through the tab, so its own list load is
        // tested separately.
        CpcGamesListActivity list = start(CpcGamesListActivity.class);
        waitUntil("the games", () -> texts(list.findViewById(R.id.recycler)).contains("消消乐"));
        click(list.findViewById(R.id.recycler), "消消乐");
        // Only checks that the web screen gets some task id, not which one.
        assertNotNull(waitForStarted(list, CPCWebActivity.class).getStringExtra("string_id"));
    }
}
