package com.dorlara.facecoin.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.BaseListActivity;
import com.dorlara.facecoin.bean.FcHistory;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.SwipeRefreshLayoutManager;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ToastUtil;
import com.dorlara.facecoin.view.recyclerview.RecyclerViewConfig;
import com.dorlara.facecoin.view.recyclerview.RecyclerViewConfigAdapter;
import com.dorlara.facecoin.view.recyclerview.horizontalItemDrawDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * FC明细：余额及收支流水
 */
public class MineFcListActivity extends BaseListActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_fcNumber)
    TextView txtFcNumber;
    @BindView(R.id.txt_money)
    TextView txtMoney;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private List<FcHistory.ListEntity> dataList = new ArrayList<>();
    private RecyclerViewConfigAdapter adapter;
    private int pageSize = 10;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_mine_fc_list;
    }

    @Override
    protected void initHeadView() {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("FC明细");
    }

    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        RecyclerViewConfig config = new RecyclerViewConfig(mContext);
        config.addLayoutManager(new LinearLayoutManager(mContext))
                .addSwipeRefreshLayout(swipeRefreshLayout)
                .addRecyclerView(recyclerView)
                .addDataList(dataList)
                .isShowDivider(true)
                .addItemDecoration(new horizontalItemDrawDecoration(mContext, 0))
                .isShowFooterMore(true)
                .addPageCount(pageSize)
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
                        resetPageIndex();
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        getDataFromServer(false);
                    }
                });
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }

    @Override
    protected void bodyMethod() {
        CustomDialog.showProgressDialog(mContext);
        getDataFromServer(true);
    }

    private void getDataFromServer(final boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("page", pageIndex + "");
        params.put("pagesize", pageSize + "");
        params.put("sign", Signer.joinParams(params));

        getApiService().getFcHistoryList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        txtFcNumber.setText(response.data.info.account_balance);
                        txtMoney.setText("≈" + response.data.info.fc_to_money + "元");
                        if (isRefresh) {
                            dataList.clear();
                        }
                        if (response.data.list != null) {
                            dataList.addAll(response.data.list);
                        }
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(6);
                        } else if (response.data.list != null && response.data.list.size() == pageSize) {
                            adapter.changeFooterStatus(1);
                        } else {
                            adapter.changeFooterStatus(3);
                        }
                        pageIndexPlus();
                        adapter.notifyDataSetChanged();
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                });
    }

    class MyListAdapter extends RecyclerViewConfigAdapter {

        public MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_mine_fc_list, parent, false));
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            FcHistory.ListEntity item = dataList.get(position);
            holder.txtRemark.setText(item.remark);
            holder.txtTime.setText(item.type == 2 ? item.add_time + " 统计收益" : item.add_time);
            holder.txtMoney.setText(item.is_income == 1 ? "+" + item.money : "-" + item.money);
            holder.txtMoney.setTextColor(ContextCompat.getColor(mContext, item.is_income == 1 ? R.color.colorAccent : R.color.black));
            return viewHolder;
        }

        @Override
        public int getVisibleItemType(int position) {
            return VIEW_ITEM;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_remark)
            TextView txtRemark;
            @BindView(R.id.txt_time)
            TextView txtTime;
            @BindView(R.id.txt_money)
            TextView txtMoney;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
