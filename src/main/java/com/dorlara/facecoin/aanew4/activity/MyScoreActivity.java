/*
 * Shows the user's score balance and its detail rows, both returned by one request. The request
 * runs when the screen opens and on each pull-to-refresh. Every success replaces the whole list,
 * so there is no paging and the footer ends as either no data or no more. The inner adapter reads
 * the same dataList that was handed to the config, and notifyDataSetChanged keeps the rows in step
 * with it.
 */
package com.dorlara.facecoin.aanew4.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.aanew4.base.BaseActivity;
import com.dorlara.facecoin.aanew4.bean.MyScore;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.SwipeRefreshLayoutManager;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ToastUtil;
import com.dorlara.facecoin.view.recyclerview.RecyclerViewConfig;
import com.dorlara.facecoin.view.recyclerview.RecyclerViewConfigAdapter;
import com.dorlara.facecoin.view.recyclerview.RecyclerViewConfigAdapter.FooterViewStatus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的积分：积分余额和积分明细
 */
public class MyScoreActivity extends BaseActivity {

    @BindView(R.id.img_back) ImageView imgBack;
    @BindView(R.id.txt_headTitle) TextView txtHeadTitle;
    @BindView(R.id.txt_score) TextView txtScore;
    @BindView(R.id.recycler) RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Changed only through clear and addAll and never reassigned, so the reference given to the
     * config and read by the adapter stays the same.
     */
    private List<MyScore.ListBean> dataList = new ArrayList<>();
    private RecyclerViewConfigAdapter adapter;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac4_my_score;
    }

    @Override
    protected void initHeadView() {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("我的积分");
    }

    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        RecyclerViewConfig config = new RecyclerViewConfig(mContext);
        config.addLayoutManager(new LinearLayoutManager(mContext))
                .addSwipeRefreshLayout(swipeRefreshLayout)
                .addRecyclerView(recyclerView)
                .addDataList(dataList)
                .isShowFooterMore(true)
                .addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                    }

                    @Override
                    public boolean onItemLongClick(View view, int position) {
                        return false;
                    }

                    @Override
                    public void onFooterItemClick() {
                    }

                    @Override
                    public void onRefresh() {
                        // A refresh reloads everything. Loading more does nothing, since the whole
                        // list arrives at once.
                        getDataFromServer();
                    }

                    @Override
                    public void onLoadingMore() {
                    }
                });
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }

    @Override
    protected void bodyMethod() {
        // The dialog opened here is closed by either callback of the request.
        CustomDialog.showProgressDialog(mContext);
        getDataFromServer();
    }

    private void getDataFromServer() {
        Map<String, String> params = new HashMap<>();
        // The sign is computed from the map before the sign key itself is put; the map holds no
        // other keys here.
        params.put("sign", Signer.joinParams(params));
        getApiService().getScoreList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A result of 1 marks success. Any other code goes to the error manager and
                    // leaves the list and the score unchanged.
                    if (response.result == 1) {
                        txtScore.setText(response.data.account_integral);
                        dataList.clear();
                        dataList.addAll(response.data.list);
                        // A non-empty list always gets NO_MORE and an empty one gets NO_DATA, so
                        // the footer never offers loading more.
                        adapter.changeFooterStatus(dataList.size() == 0 ? FooterViewStatus.NO_DATA : FooterViewStatus.NO_MORE);
                        adapter.notifyDataSetChanged();
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    // Runs for both branches, so the dialog and the refresh spinner stop either
                    // way.
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }, throwable -> {
                    throwable.printStackTrace();
                    // Any error from the request keeps the old list and score on screen.
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                });
    }

    /**
     * A non-static inner class, so binding reads the activity's dataList directly.
     */
    class MyListAdapter extends RecyclerViewConfigAdapter {

        MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract.
            // Each row looks up its text views again on every bind.
            return new RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.item_two_text, parent, false)) {
            };
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
            // The sign is "+" only when is_income equals "1"; any other value, null included,
            // gives "-". So is_income "1" with integral 20 shows +20, and "0" shows -20.
            MyScore.ListBean item = dataList.get(position);
            ((TextView) holder.itemView.findViewById(R.id.txt_left)).setText(item.remark);
            ((TextView) holder.itemView.findViewById(R.id.txt_sub)).setText(item.add_time);
            ((TextView) holder.itemView.findViewById(R.id.txt_right)).setText(("1".equals(item.is_income) ? "+" : "-") + item.integral);
            return holder;
        }

        @Override
        public int getVisibleItemType(int viewPosition) {
            // Every row uses the single item type.
            return VIEW_ITEM;
        }
    }
}
