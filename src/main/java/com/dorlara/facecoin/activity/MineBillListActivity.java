/*
 * Shows the user's FC income and spending records as a paged list. It supplies PagedListActivity
 * with a title, a fetch for one page, a row layout and a row filler, and PagedListActivity calls
 * them.
 */
package com.dorlara.facecoin.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.PagedListActivity;
import com.dorlara.facecoin.bean.FcHistory;
import com.dorlara.facecoin.http.response.HttpResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 账单记录：FC的收入与支出明细
 */
public class MineBillListActivity extends PagedListActivity<FcHistory.ListEntity> {

    @Override
    protected String title() {
        return "账单记录";
    }

    @Override
    protected Observable<HttpResponse<List<FcHistory.ListEntity>>> request(Map<String, String> params) {
        // The paging parameters built by the base class go to getMineFcList unchanged, and the
        // server response is returned as is.
        return getApiService().getMineFcList(params);
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_bill_list;
    }

    @Override
    protected void showItem(View itemView, FcHistory.ListEntity item) {
        ((TextView) itemView.findViewById(R.id.txt_title)).setText(item.remark);
        ((TextView) itemView.findViewById(R.id.txt_time)).setText(item.add_time);
        TextView txtMoney = itemView.findViewById(R.id.txt_money);
        // The sign comes from is_income: 1 gives "+" and any other value gives "-". For example,
        // money 5 gives "+5FC" for income and "-5FC" otherwise.
        txtMoney.setText((item.is_income == 1 ? "+" : "-") + item.money + "FC");
        // Uses the same is_income test as the sign, so income rows are blue and all others black.
        txtMoney.setTextColor(ContextCompat.getColor(mContext, item.is_income == 1 ? R.color.blue : R.color.black));
    }
}
