package com.dorlara.facecoin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlara.facecoin.activity.EditNicknameActivity;
import com.dorlara.facecoin.activity.FansListActivity;
import com.dorlara.facecoin.activity.FollowListActivity;
import com.dorlara.facecoin.server.Store;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MineTabTest extends AppTestCase {

    private void follow(Store.User user, Store.User target) {
        Store.Follow follow = new Store.Follow();
        follow.userId = user.id;
        follow.targetId = target.id;
        server.store.follows.add(follow);
    }

    private String rowText(RecyclerView recycler, int position) {
        View row = recycler.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(R.id.txt_nickname)).getText().toString();
    }

    @Test
    public void editNicknameSavesItAndCloses() {
        Store.User ann = signIn("ann", true, 0);
        EditNicknameActivity activity = start(EditNicknameActivity.class);
        ((EditText) activity.findViewById(R.id.edit_nickname)).setText("安妮");
        activity.findViewById(R.id.txt_rightText).performClick();
        waitUntil("the page to close", activity::isFinishing);
        assertEquals("安妮", ann.nickname);
    }

    @Test
    public void fansAndFollowsListTheirUsers() {
        Store.User ann = signIn("ann", true, 0);
        Store.User bob = signIn("bob", true, 0);
        Store.User cid = signIn("cid", true, 0);
        signIn("ann", true, 0);
        follow(bob, ann);
        follow(ann, cid);

        FansListActivity fans = start(FansListActivity.class);
        RecyclerView recycler = (RecyclerView) fans.findViewById(R.id.recycler);
        waitUntil("the fans", () -> recycler.getAdapter().getItemCount() == 2 && recycler.getChildCount() > 0);
        assertEquals("bob", rowText(recycler, 0));

        FollowListActivity follows = start(FollowListActivity.class);
        RecyclerView followRecycler = (RecyclerView) follows.findViewById(R.id.recycler);
        waitUntil("the follows", () -> followRecycler.getAdapter().getItemCount() == 2 && followRecycler.getChildCount() > 0);
        assertEquals("cid", rowText(followRecycler, 0));
    }
}
