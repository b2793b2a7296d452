package com.dorlara.facecoin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorlara.facecoin.activity.MineBillListActivity;
import com.dorlara.facecoin.server.Store;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class WalletTabTest extends AppTestCase {

    private void entry(Store.User user, double fc, String remark) {
        Store.Entry entry = new Store.Entry();
        entry.userId = user.id;
        entry.fc = fc;
        entry.type = "adtask";
        entry.remark = remark;
        server.store.ledger.add(entry);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void billListsIncomeAndSpendingNewestFirst() {
        Store.User ann = signIn("ann", true, 0);
        entry(ann, 12, "分享广告");
        entry(ann, -10, "提现1元");
        MineBillListActivity bill = start(MineBillListActivity.class);
        RecyclerView recycler = (RecyclerView) bill.findViewById(R.id.recycler);
        waitUntil("the bill", () -> recycler.getAdapter().getItemCount() == 3 && recycler.getChildCount() > 1);
        View first = recycler.getLayoutManager().findViewByPosition(0);
        assertEquals("提现1元", text(first, R.id.txt_title));
        assertEquals("-10FC", text(first, R.id.txt_money));
        assertEquals("+12FC", text(recycler.getLayoutManager().findViewByPosition(1), R.id.txt_money));
    }
}
