/*
 * Checks the wallet screen against ledger entries put into the fake server, then withdraws through
 * MineFcWithdrawActivity. The entry helper writes ledger rows with a chosen age. The test reads
 * balance, income and ranking from the wallet, is refused an amount the balance does not cover and
 * is granted one it does, and then waits for the wallet to show the reduced balance.
 */
package com.dorlara.facecoin;

import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlara.facecoin.aanew4.activity.MyQianbaoActivity;
import com.dorlara.facecoin.activity.MineFcWithdrawActivity;
import com.dorlara.facecoin.server.Store;
import com.dorlara.facecoin.server.WalletRoutes;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class QianbaoTest extends AppTestCase {

    /**
     * Appends a ledger row for the user with an FC amount, using the type also as the remark,
     * dated ago milliseconds before now.
     */
    private void entry(Store.User user, double fc, String type, long ago) {
        Store.Entry entry = new Store.Entry();
        entry.userId = user.id;
        entry.fc = fc;
        entry.type = type;
        entry.remark = type;
        entry.time = System.currentTimeMillis() - ago;
        server.store.ledger.add(entry);
    }

    @Test
    public void walletShowsBalanceIncomeAndRankAndWithdrawsWhatTheBalanceCovers() {
        Store.User bob = signIn("bob", true, 1001);
        entry(bob, 200, "adtask", 0);
        Store.User ann = signIn("ann", true, 1001);
        entry(ann, 30, "adtask", 0);
        // Ann's balance is 30 + 100 = 130 FC. The second entry is 10 days old (10 × 24 × 3600 ×
        // 1000 ms), and the income field is expected to show only the 30 of today's entry.
        entry(ann, 100, "distribution", 10L * 24 * 3600 * 1000);
        MyQianbaoActivity wallet = start(MyQianbaoActivity.class);
        waitUntil("the wallet", () -> text(wallet, R.id.txt_fcNumber).equals("130FC"));
        assertEquals("13", text(wallet, R.id.txt_money));
        assertEquals("30", text(wallet, R.id.txt_moneyAll));
        LinearLayout rank = (LinearLayout) wallet.findViewById(R.id.ll_listContainer);
        // Both members of enterprise 1001 are ranked, and bob with 200 FC comes first.
        assertEquals(2, rank.getChildCount());
        assertEquals("bob", text(rank.getChildAt(0), R.id.txt_name));

        wallet.findViewById(R.id.txt_withdraw).performClick();
        Intent intent = waitForStarted(wallet, MineFcWithdrawActivity.class);
        MineFcWithdrawActivity withdraw = start(MineFcWithdrawActivity.class, intent);
        GridView amounts = (GridView) withdraw.findViewById(R.id.gridView);
        // The amount grid is filled asynchronously with four choices.
        waitUntil("the amounts", () -> amounts.getChildCount() == 4);
        assertEquals(ann.trueName, text(withdraw, R.id.edit_realName));
        ((TextView) withdraw.findViewById(R.id.edit_zfbAccount)).setText("ann@alipay.example");

        // The second amount is more than 130 FC covers, so a snackbar refuses it and no withdrawal
        // reaches the server.
        amounts.getChildAt(1).findViewById(R.id.txt_money1).performClick();
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        waitUntil("the refusal", () -> withdraw.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("您的金额不足以提现", text(withdraw, android.support.design.R.id.snackbar_text));
        assertEquals(0, server.module(WalletRoutes.class).withdrawals.size());

        // The first amount is granted: the server records 10.0 to the typed account, and the
        // balance falls from 130 FC to 30 FC.
        amounts.getChildAt(0).findViewById(R.id.txt_money1).performClick();
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        waitUntil("the withdrawal", () -> server.module(WalletRoutes.class).withdrawals.size() == 1);
        WalletRoutes.Withdrawal done = server.module(WalletRoutes.class).withdrawals.get(0);
        assertEquals("ann@alipay.example", done.zfbAccount);
        assertEquals(10.0, done.money, 0);
        waitUntil("the wallet to refresh", () -> text(wallet, R.id.txt_fcNumber).equals("30FC"));
    }
}
