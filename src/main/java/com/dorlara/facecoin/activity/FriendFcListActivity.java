/*
 * Paged list of friend contributions: each Wallet.IncomeRankEntity row shows a friend's nickname
 * on the left and total_fc on the right. Data comes from getMineFriendOffer through
 * PagedListActivity.
 */
package com.dorlara.facecoin.activity;

import android.view.View;
import android.widget.TextView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.PagedListActivity;
import com.dorlara.facecoin.bean.Wallet;
import com.dorlara.facecoin.http.response.HttpResponse;

import io.reactivex.Observable;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

/**
 * 好友贡献：每位邀请的好友为我带来的FC
 */
public class FriendFcListActivity extends PagedListActivity<Wallet.IncomeRankEntity> {

    @Override
    protected String title() {
        return "好友贡献";
    }

    @Override
    protected Observable<HttpResponse<List<Wallet.IncomeRankEntity>>> request(Map<String, String> params) {
        return getApiService().getMineFriendOffer(params);
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_two_text;
    }

    /**
     * total_fc goes through MessageFormat with an FC suffix, so a value of 25 shows as 25FC; the
     * nickname is set as is.
     */
    @Override
    protected void showItem(View itemView, Wallet.IncomeRankEntity item) {
        ((TextView) itemView.findViewById(R.id.txt_left)).setText(item.nickname);
        ((TextView) itemView.findViewById(R.id.txt_right)).setText(MessageFormat.format("{0}FC", item.total_fc));
    }
}
