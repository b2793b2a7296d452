/*
 * Shows the FC balance above a paged list of FC history rows. Each page response carries both the
 * account info and that page's entries. request writes the info to the header views and hands only
 * the entries on to PagedListActivity, which fills rows through showItem. The layout must contain
 * txt_fcNumber and txt_money outside the list, because request looks them up on the activity.
 */
package com.dorlara.facecoin.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.PagedListActivity;
import com.dorlara.facecoin.bean.FcHistory;
import com.dorlara.facecoin.http.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

/**
 * FC明细：余额及收支流水
 */
public class MineFcListActivity extends PagedListActivity<FcHistory.ListEntity> {

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        // This layout must hold the balance views that request writes to, as well as whatever the
        // base class needs for its list.
        return R.layout.ac_mine_fc_list;
    }

    @Override
    protected String title() {
        return "FC明细";
    }

    /** 每页的应答都带余额：显示在列表之上，流水交给列表 */
    @Override
    protected Observable<HttpResponse<List<FcHistory.ListEntity>>> request(Map<String, String> params) {
        // observeOn comes before map because map writes to TextViews, which must happen on the
        // main thread. The map turns the combined response into the list-only HttpResponse type
        // that the base class expects.
        return getApiService().getFcHistoryList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .map(response -> {
                    HttpResponse<List<FcHistory.ListEntity>> page = new HttpResponse<>();
                    page.result = response.result;
                    page.message = response.message;
                    // The header is updated and the list is filled only when result is 1. For any
                    // other result, page.data is left unset, and only result and message reach the
                    // base class.
                    if (response.result == 1) {
                        ((TextView) findViewById(R.id.txt_fcNumber)).setText(response.data.info.account_balance);
                        ((TextView) findViewById(R.id.txt_money)).setText("≈" + response.data.info.fc_to_money + "元");
                        page.data = response.data.list;
                    }
                    return page;
                });
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_mine_fc_list;
    }

    @Override
    protected void showItem(View itemView, FcHistory.ListEntity item) {
        ((TextView) itemView.findViewById(R.id.txt_remark)).setText(item.remark);
        ((TextView) itemView.findViewById(R.id.txt_time)).setText(item.type == 2 ? item.add_time + " 统计收益" : item.add_time);
        TextView txtMoney = itemView.findViewById(R.id.txt_money);
        // Unlike the bill list, no "FC" unit is added. Money 5 shows as "+5" for income and "-5"
        // otherwise.
        txtMoney.setText(item.is_income == 1 ? "+" + item.money : "-" + item.money);
        // Income rows use colorAccent and all others use black, decided by the same is_income test
        // as the sign.
        txtMoney.setTextColor(ContextCompat.getColor(mContext, item.is_income == 1 ? R.color.colorAccent : R.color.black));
    }
}
