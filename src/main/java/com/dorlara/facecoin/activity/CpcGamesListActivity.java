/*
 * Shows a paged list of CPC game tasks from the server, with pull-to-refresh and load-more.
 * bodyMethod shows a progress dialog and loads the first page. The RecyclerViewConfig listener
 * sends a refresh to resetPageIndex followed by getDataFromServer(true), and load-more to
 * getDataFromServer(false). Each successful response updates dataList, which the adapter and click
 * handler read directly, then sets the footer state and advances pageIndex. Tapping a row opens
 * CPCWebActivity for that task. An event tagged refresh_task_cpc_list_on_share marks the matching
 * task as shared and redraws the list.
 */
package com.dorlara.facecoin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.BaseListActivity;
import com.dorlara.facecoin.bean.CpcGameTask;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.SpManager;
import com.dorlara.facecoin.manager.SwipeRefreshLayoutManager;
import com.dorlara.facecoin.utils.ADKSystemUtils;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ToastUtil;
import com.dorlara.facecoin.view.recyclerview.RecyclerViewConfig;
import com.dorlara.facecoin.view.recyclerview.RecyclerViewConfigAdapter;
import com.dorlara.facecoin.view.recyclerview.RecyclerViewConfigAdapter.FooterViewStatus;
import com.dorlara.facecoin.view.recyclerview.horizontalItemDrawDecoration;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

/**
 * 小游戏CPC任务
 */
@Deprecated
public class CpcGamesListActivity extends BaseListActivity {

    @BindView(R.id.img_back) ImageView imgBack;
    @BindView(R.id.txt_headTitle) TextView txtHeadTitle;
    @BindView(R.id.recycler) RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The one list instance handed to the config and read by the adapter; the code only clears and
     * appends to it, never replaces it.
     */
    private List<CpcGameTask> dataList = new ArrayList<>();
    private RecyclerViewConfigAdapter adapter;
    /**
     * Sent as pagesize and compared with each response's size to decide whether another page may
     * exist.
     */
    private int pageSize = 10;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_games_list;
    }

    @Override
    protected void initHeadView() {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("小游戏");
    }

    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);

        initRecyclerView();
    }

    @Override
    protected void bodyMethod() {
        // Closed again in both the success and error paths of getDataFromServer, along with the
        // refresh spinner.
        CustomDialog.showProgressDialog(mContext);
        getDataFromServer(true);
    }



    /************************************************** 网络请求 *************************************************/

    private void initRecyclerView() {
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
                        // The clicked position is used directly as an index into dataList.
                        CpcGameTask item = dataList.get(position);
                        Intent intent = new Intent(mContext, CPCWebActivity.class);
                        // The task id travels as a String extra under "string_id", built by
                        // concatenation, so id 42 becomes "42".
                        intent.putExtra("string_id" , "" + item.id);
                        startActivity(intent);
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
                        // Resetting first makes this request ask for the first page, whatever page
                        // load-more had reached.
                        resetPageIndex();
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        // Uses the current pageIndex, which the previous successful response
                        // already advanced.
                        getDataFromServer(false);
                    }
                });

        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }


    /**
     * 获取小游戏任务列表
     * @param isRefresh 是否为刷新
     */
    private void getDataFromServer(boolean isRefresh) {
        // Location permission is checked on every request, so isOpenLocation follows the latest
        // grant state.
        boolean isOpenLocation = ADKSystemUtils.checkLocationPermission(this);
        // Indexes 0 to 5 are read as province, city, district, citycode, latitude and longitude,
        // so the array must have at least six entries.
        String[] location = SpManager.getLocation(mSetting);
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + pageIndex);
        params.put("pagesize", "" + pageSize);

        params.put("province", location[0]);
        params.put("city", location[1]);
        params.put("district", location[2]);
        params.put("citycode", location[3]);
        params.put("latitude", location[4]);
        params.put("longitude", location[5]);
        params.put("isOpenLocation", isOpenLocation ? "1" : "0");

        // The signature is computed from the map as it stands here, so every other parameter must
        // be put before this line.
        params.put("sign", Signer.joinParams(params));

        // The request runs on the io scheduler, and the callback comes back on the main thread
        // because it touches views and the adapter.
        getApiService().getCpcGameTaskList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        // The old list is cleared only after a successful refresh, so a failed
                        // refresh keeps the rows already shown.
                        if (isRefresh) {
                            resetPageIndex();
                            dataList.clear();
                        }
                        if (response.data != null && response.data.size()>0) {
                            dataList.addAll(response.data);
                        }

                        // With pageSize 10, an empty list gives NO_DATA, a response of exactly 10
                        // items gives MORE, and a response of 7 gives NO_MORE.
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(FooterViewStatus.NO_DATA);
                        } else if (response.data != null && response.data.size() == pageSize) {
                            adapter.changeFooterStatus(FooterViewStatus.MORE);
                        } else {
                            adapter.changeFooterStatus(FooterViewStatus.NO_MORE);
                        }
                        // Runs on every successful response, so after a refresh pageIndex sits one
                        // past the first page and the next load-more asks for the second.
                        pageIndexPlus();
                        adapter.notifyDataSetChanged();

                    } else {
                        // A non-1 result leaves dataList and pageIndex unchanged, so the same page
                        // is requested again next time.
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    // Reached for both result branches, so the dialog and spinner always stop once
                    // a response arrives.
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                });
    }


    /**
     * 分享后，将对应任务的状态改为已分享
     *
     * @param adId 任务id
     */
    @Subscriber(tag = "refresh_task_cpc_list_on_share")
    private void changeUiOnShare(int adId) {
        // Linear search that stops at the first task with this id; if none matches, the list is
        // still redrawn unchanged.
        for (int i = 0; i < dataList.size(); i++) {
            CpcGameTask item = dataList.get(i);
            if (item.id == adId) {
                // State 1 selects the "已分享" branch in onBindViewHolderItem, showing click count
                // and per-click reward.
                item.state = 1;
                break;
            }
        }
        adapter.notifyDataSetChanged();
        Log.e(TAG, "分享后，刷新软文列表");
    }



    /**************************************************** RecyclerView *************************************************/

    class MyListAdapter extends RecyclerViewConfigAdapter {

        public MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false so RecyclerView attaches the row itself while the
            // parent's layout params still apply.
            View inflate = mLayoutInflater.inflate(R.layout.item_games_list, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder baseHolder, final int position) {
            CpcGameTask item = dataList.get(position);
            ViewHolder holder = (ViewHolder) baseHolder;
            // Picasso loads the image asynchronously into the recycled ImageView.
            Picasso.with(mContext)
                    .load(item.image)
                    .into(holder.imgPic);

            holder.txtTitle.setText(item.name);

            // State 0 shows a single line with the maximum reward; states 1 and 2 hide it and show
            // click count and per-click reward instead, differing only in the status label.
            if ( item.state == 1) {
                holder.txtTaskStatus.setText("已分享");
                holder.txtSingleText.setVisibility(View.GONE);
                holder.llClickNumAndFc.setVisibility(View.VISIBLE);
                // For a numeric value MessageFormat applies locale grouping, so 12345 shows as
                // "12,345次点击" in an English locale.
                holder.txtClickNumber.setText(MessageFormat.format("{0}次点击", item.click_count));
                holder.txtFcNumber.setText(MessageFormat.format("{0}FC", item.reward_once));
            } else if (item.state == 0) {
                holder.txtTaskStatus.setText("未分享");
                holder.txtSingleText.setVisibility(View.VISIBLE);
                holder.llClickNumAndFc.setVisibility(View.GONE);
                holder.txtSingleText.setText(MessageFormat.format("最多可得{0}FC", item.max_can_get_reward));
            } else if (item.state == 2) {
                holder.txtTaskStatus.setText("已结束");
                holder.txtSingleText.setVisibility(View.GONE);
                holder.llClickNumAndFc.setVisibility(View.VISIBLE);
                holder.txtClickNumber.setText(MessageFormat.format("{0}次点击", item.click_count));
                holder.txtFcNumber.setText(MessageFormat.format("{0}FC", item.reward_once));
            }

            return baseHolder;
        }

        @Override
        public int getVisibleItemType(int viewPosition) {
            int type;
            // The switch has only a default branch, so every position maps to VIEW_ITEM.
            switch (viewPosition) {
                default:
                    type = VIEW_ITEM;
            }
            return type;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_pic) ImageView imgPic;
            @BindView(R.id.txt_title) TextView txtTitle;
            @BindView(R.id.txt_taskStatus) TextView txtTaskStatus;
            @BindView(R.id.txt_clickNumber) TextView txtClickNumber;
            @BindView(R.id.txt_fcNumber) TextView txtFcNumber;
            @BindView(R.id.ll_clickNumAndFc) LinearLayout llClickNumAndFc;
            @BindView(R.id.txt_singleText) TextView txtSingleText;

            ViewHolder(View itemView) {
                super(itemView);
                // Fills the fields below through
                // CpcGamesListActivity$MyListAdapter$ViewHolder_ViewBinding; a row missing one of
                // these ids fails here.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
