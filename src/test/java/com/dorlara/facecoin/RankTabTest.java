/*
 * Tests the ranking tab of the newer home screen against points in the fake server's ledger.
 * member() makes enterprise users with one points entry each. page(), list() and shows() locate a
 * fragment's view and RecyclerView among nested fragments and tell when a list has been laid out.
 * One test checks the people ranking, its paging and the user's own row, then the department
 * ranking.
 */
package com.dorlara.facecoin;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorlara.facecoin.aanew4.activity.HomeActivity;
import com.dorlara.facecoin.aanew4.fragment.RankClassListFragment;
import com.dorlara.facecoin.aanew4.fragment.RankContainerFragment;
import com.dorlara.facecoin.aanew4.fragment.RankOneListFragment;
import com.dorlara.facecoin.server.Store;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RankTabTest extends AppTestCase {

    /** A member of enterprise 1001 who earned the points through the ledger. */
    protected Store.User member(String name, int departmentId, int points) {
        // wechatUser creates the user from the union and open ids built from the name; the points
        // come only from the single ledger entry added below.
        Store.User user = server.store.wechatUser("union_" + name, "open_" + name);
        user.trueName = name;
        user.enterpriseId = 1001;
        user.departmentId = departmentId;
        Store.Entry entry = new Store.Entry();
        entry.userId = user.id;
        entry.integral = points;
        server.store.ledger.add(entry);
        return user;
    }

    /** The view of the fragment of this type, found under the activity's fragments. */
    protected static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        // Breadth-first search: child fragments are appended to the list while it is walked, so
        // nested fragments are checked after their parents. Returns the view of the first instance
        // of the type, or null.
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return all.get(i).getView();
            }
            List<Fragment> children = all.get(i).getChildFragmentManager().getFragments();
            // getFragments() may return null here, which is handled as no children.
            all.addAll(children == null ? new ArrayList<>() : children);
        }
        return null;
    }

    protected static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type) {
        View page = page(activity, type);
        return page == null ? null : (RecyclerView) page.findViewById(R.id.recycler);
    }

    /** The list shows this many items (the footer included), laid out. */
    protected static boolean shows(RecyclerView list, int count) {
        RecyclerView.ViewHolder first = list == null ? null : list.findViewHolderForAdapterPosition(0);
        // True only when the first row is bound, the count matches and that row has a name view,
        // so a row of another kind in position 0 does not count.
        return first != null && list.getAdapter().getItemCount() == count && first.itemView.findViewById(R.id.txt_userName) != null;
    }

    @Test
    public void peopleAndDepartmentsAreRankedByPointsWithMineAtTheBottom() {
        Store.User me = signIn("me", true, 1001);
        me.departmentId = 2;
        List<Store.User> ranked = new ArrayList<>();
        // Members m12 down to m1 get 3i + 1 points (m12: 37, m5: 16, m4: 13). Even i goes to
        // department 2 and odd i to department 1.
        for (int i = 12; i >= 1; i--) {
            ranked.add(member("m" + i, 2 - i % 2, i * 3 + 1));
            // Right after m5 (16) the user is added with 15, ahead of m4 (13), so the user is 9th:
            // eight members rank above.
            if (i == 5) {
                Store.Entry entry = new Store.Entry();
                entry.userId = me.id;
                entry.integral = 15;
                server.store.ledger.add(entry);
                ranked.add(me);
            }
        }
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.ll_tabs).findViewById(R.id.txt_tab2).performClick();
        // The first page is expected to show 11 items, the footer included.
        waitUntil("the people's ranking", () -> shows(list(home, RankOneListFragment.class), 11));
        RecyclerView people = list(home, RankOneListFragment.class);
        assertEquals("m12", text(row(people, 0), R.id.txt_userName));
        assertEquals("37", text(row(people, 0), R.id.txt_score));
        // The third row shows a rank image instead of a number; from the fourth row the index "4"
        // is shown as text.
        assertEquals(View.VISIBLE, row(people, 2).findViewById(R.id.img_rankImg).getVisibility());
        assertEquals(View.INVISIBLE, row(people, 2).findViewById(R.id.txt_rankIndex).getVisibility());
        assertEquals("4", text(row(people, 3), R.id.txt_rankIndex));
        assertEquals(View.INVISIBLE, row(people, 3).findViewById(R.id.img_rankImg).getVisibility());
        View mine = page(home, RankOneListFragment.class);
        assertEquals(String.valueOf(ranked.indexOf(me) + 1), text(mine, R.id.txt_mineRankIndex));
        assertEquals("15", text(mine, R.id.txt_mineRankScore));
        View container = page(home, RankContainerFragment.class);
        // Only the label and the leading digits are checked, because the refresh time changes from
        // run to run.
        assertTrue(text(container, R.id.txt_refreshTime).startsWith("数据更新于:20"));

        // the next page comes when the list is scrolled to its end; the dev user with no points is last
        flingToEnd(people);
        // 12 members, the user, the dev user and the footer make 15 items.
        waitUntil("the second page", () -> people.getAdapter().getItemCount() == 15);

        // departments: 市场部 (1) holds the odd members and dev, 销售部 (2) the even ones and me
        container.findViewById(R.id.ll_tab2).performClick();
        waitUntil("the department ranking", () -> shows(list(home, RankClassListFragment.class), 3));
        RecyclerView departments = list(home, RankClassListFragment.class);
        assertEquals("销售部", text(row(departments, 0), R.id.txt_userName));
        // Department 2: 3 × (2 + 4 + 6 + 8 + 10 + 12) = 126, plus 6 for the six +1s, plus the
        // user's 15, gives 147. Department 1: 3 × 36 + 6 = 114.
        assertEquals(String.valueOf(3 * (2 + 4 + 6 + 8 + 10 + 12) + 6 + 15), text(row(departments, 0), R.id.txt_score));
        assertEquals("市场部", text(row(departments, 1), R.id.txt_userName));
        assertEquals(String.valueOf(3 * (1 + 3 + 5 + 7 + 9 + 11) + 6), text(row(departments, 1), R.id.txt_score));
        View mineDepartment = page(home, RankClassListFragment.class);
        assertEquals("销售部", text(mineDepartment, R.id.txt_mineName));
        // The user's department leads, so the user's own department row shows rank 1 and the top
        // score.
        assertEquals("1", text(mineDepartment, R.id.txt_mineRankIndex));
        assertEquals(text(row(departments, 0), R.id.txt_score), text(mineDepartment, R.id.txt_mineRankScore));
    }
}
