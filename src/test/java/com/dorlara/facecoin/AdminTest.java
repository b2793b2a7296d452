package com.dorlara.facecoin;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorlara.facecoin.aanew4.activity.AdminActivity;
import com.dorlara.facecoin.aanew4.fragment.AdminDepartAllFragment;
import com.dorlara.facecoin.aanew4.fragment.AdminDepartOneFragment;
import com.dorlara.facecoin.aanew4.fragment.AdminDepartmentContainerFragment;
import com.dorlara.facecoin.aanew4.fragment.AdminStatisticsFragment;
import com.dorlara.facecoin.server.Store;
import com.dorlara.facecoin.server.TaskRoutes;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.dorlara.facecoin.RankTabTest.page;
import static com.dorlara.facecoin.RankTabTest.list;
import static com.dorlara.facecoin.RankTabTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Admin statistics and rankings for enterprise 1001. Members and events are added directly to the
 * store.
 */
public class AdminTest extends AppTestCase {

    /**
     * A user in an enterprise and department, with no token, so the user is not signed in on the
     * device.
     */
    private Store.User member(String name, int enterpriseId, int departmentId) {
        Store.User user = server.store.wechatUser("union_" + name, "open_" + name);
        user.trueName = name;
        user.enterpriseId = enterpriseId;
        user.departmentId = departmentId;
        return user;
    }

    /** Records what the user's shared task brought, `count` times, `days` ago. */
    private void events(Store.User user, int taskId, String kind, int count, int days) {
        for (int i = 0; i < count; i++) {
            Store.Event event = new Store.Event();
            event.userId = user.id;
            event.taskId = taskId;
            event.kind = kind;
            // 24L keeps the product long: as an int, 25 days (2,160,000,000 ms) would already
            // overflow. For example, 10 days back is 864,000,000 ms.
            event.time -= days * 24L * 3600 * 1000;
            server.store.events.add(event);
        }
    }

    /**
     * isAdmin is set on the stored user, so the server sees it on the admin screen's requests.
     */
    private Store.User signInAdmin() {
        Store.User admin = signIn("boss", true, 1001);
        admin.isAdmin = true;
        return admin;
    }

    /**
     * Arguments in screen order: customers, shares, views, second shares, and their ratio.
     */
    private void waitForFigures(View page, String customers, String shares, String views, String second, String ratio) {
        waitUntil("the figures " + customers + "/" + shares + "/" + views + "/" + second + "/" + ratio, () ->
                text(page, R.id.txt_kehuCount).equals(customers) && text(page, R.id.txt_shareNumber).equals(shares)
                        && text(page, R.id.txt_seeNumber).equals(views)
                        && text(page, R.id.txt_sendNumber).equals(second)
                        && text(page, R.id.txt_sendPercent).equals(ratio));
    }

    @Test
    public void statisticsCountTheEnterpriseByTaskAndTimeRange() {
        signInAdmin();
        Store.User ann = member("ann", 1001, 1);
        Store.User bob = member("bob", 1001, 2);
        Store.User outsider = member("eve", 0, 0);
        List<String> tasks = new ArrayList<>();
        for (TaskRoutes.Task task : server.module(TaskRoutes.class).tasks) {
            if (task.enterpriseId == 1001) {
                tasks.add(task.name);
            }
        }
        int first = server.module(TaskRoutes.class).tasks.get(0).id;
        TaskRoutes.Task second = server.module(TaskRoutes.class).tasks.get(1);
        events(ann, first, "share", 1, 0);
        events(ann, first, "view", 3, 0);
        events(ann, first, "second_share", 1, 0);
        events(ann, first, "customer", 1, 0);
        events(bob, second.id, "share", 1, 10);
        events(bob, second.id, "view", 2, 10);
        events(bob, second.id, "customer", 2, 10);
        events(outsider, first, "share", 1, 0);
        events(outsider, first, "customer", 1, 0);

        AdminActivity admin = start(AdminActivity.class);
        View page = page(admin, AdminStatisticsFragment.class);
        // All time, enterprise only: customers 1+2=3, shares 1+1=2, views 3+2=5, second shares 1,
        // ratio 1/2 = 50%. eve's events are left out.
        waitForFigures(page, "3", "2", "5", "1", "50%");

        page.findViewById(R.id.txt_tab2).performClick();
        // tab2 drops bob's events from 10 days ago and leaves ann's: 1, 1, 3, 1, and 1/1 = 100%.
        waitForFigures(page, "1", "1", "3", "1", "100%");

        // the picker offers all tasks, then the enterprise's tasks
        page.findViewById(R.id.txt_selectTaskType).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Entry 0 is "全部任务", so each task sits one position after its index in the enterprise's
        // list.
        assertEquals(tasks.size() + 1, picker.getListView().getCount());
        assertEquals("全部任务", picker.getListView().getItemAtPosition(0));
        int position = tasks.indexOf(second.name) + 1;
        assertEquals(second.name, picker.getListView().getItemAtPosition(position));
        picker.getListView().performItemClick(null, position, position);
        assertEquals(second.name, text(page, R.id.txt_typeName));
        // picking a task goes back to the whole time range
        waitForFigures(page, "2", "1", "2", "0", "0%");

        // Only bob's 10-day-old events belong to this task, so the narrower range shows zeros, and
        // a zero share count shows "0%".
        page.findViewById(R.id.txt_tab2).performClick();
        waitForFigures(page, "0", "0", "0", "0", "0%");
    }

    @Test
    public void rankingsOrderPeopleAndDepartmentsByCustomersThenViews() {
        signInAdmin();
        Store.User ann = member("ann", 1001, 1);
        Store.User bob = member("bob", 1001, 2);
        Store.User cat = member("cat", 1001, 2);
        events(ann, 1, "customer", 2, 0);
        events(ann, 1, "view", 1, 0);
        events(bob, 1, "customer", 2, 3);
        events(bob, 1, "view", 4, 3);
        events(cat, 2, "customer", 3, 40);
        events(member("eve", 0, 0), 1, "customer", 9, 0);

        AdminActivity admin = start(AdminActivity.class);
        admin.findViewById(R.id.txt_tabRank).performClick();
        // people: cat, bob, ann, then dev and boss with nothing
        waitUntil("the people", () -> shows(list(admin, AdminDepartOneFragment.class), 6));
        RecyclerView people = list(admin, AdminDepartOneFragment.class);
        // Ties on customers (bob and ann, 2 each) are broken by views, 4 before 1.
        String[] names = {"cat", "bob", "ann"};
        String[] customers = {"3", "2", "2"};
        String[] views = {"0", "4", "1"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], text(row(people, i), R.id.txt_userName));
            assertEquals(customers[i], text(row(people, i), R.id.txt_kehuNumber));
            assertEquals(views[i], text(row(people, i), R.id.txt_seeNumber));
            assertEquals(View.VISIBLE, row(people, i).findViewById(R.id.img_rankImg).getVisibility());
        }
        // Only the top three show a rank image; the fourth row shows its number.
        assertEquals("4", text(row(people, 3), R.id.txt_rankIndex));
        View container = page(admin, AdminDepartmentContainerFragment.class);
        // Only the prefix is checked, since the time shown changes.
        assertTrue(text(container, R.id.txt_refreshTime).startsWith("数据更新于:20"));

        container.findViewById(R.id.ll_tab2).performClick();
        waitUntil("the departments", () -> shows(list(admin, AdminDepartAllFragment.class), 3));
        RecyclerView departments = list(admin, AdminDepartAllFragment.class);
        assertEquals("销售部", text(row(departments, 0), R.id.txt_userName));
        // The first department sums bob and cat: 2+3 customers and 4+0 views.
        assertEquals("5", text(row(departments, 0), R.id.txt_kehuNumber));
        assertEquals("4", text(row(departments, 0), R.id.txt_seeNumber));
        assertEquals("市场部", text(row(departments, 1), R.id.txt_userName));
        assertEquals("2", text(row(departments, 1), R.id.txt_kehuNumber));
    }

    @Test
    public void rankingsLoadTheNextPageAtTheEnd() {
        signInAdmin();
        // Nine more departments with one member each, for enough rows to need a second page.
        for (int i = 3; i <= 11; i++) {
            server.store.enterprises.get(1001).departments.put(i, "部门" + i);
            member("m" + i, 1001, i);
        }
        AdminActivity admin = start(AdminActivity.class);
        admin.findViewById(R.id.txt_tabRank).performClick();
        // boss, dev and nine members in eleven departments: ten on the first page, the eleventh on the next
        waitUntil("the people", () -> shows(list(admin, AdminDepartOneFragment.class), 11));
        flingToEnd(list(admin, AdminDepartOneFragment.class));
        // The count grows to 12 only once the list has loaded more at the end.
        waitUntil("the last person", () -> list(admin, AdminDepartOneFragment.class).getAdapter().getItemCount() == 12);

        page(admin, AdminDepartmentContainerFragment.class).findViewById(R.id.ll_tab2).performClick();
        waitUntil("the departments", () -> shows(list(admin, AdminDepartAllFragment.class), 11));
        flingToEnd(list(admin, AdminDepartAllFragment.class));
        waitUntil("the last department", () -> list(admin, AdminDepartAllFragment.class).getAdapter().getItemCount() == 12);
    }

    @Test
    public void theServerRefusesTheAdminScreensToOthers() {
        signIn("ann", true, 1001);
        // The non-admin user reaches the screen, and the server's refusal is what shows.
        waitForText(start(AdminActivity.class), "没有管理权限");
    }
}
