/*
 * Serves as the base for task list fragments. Subclasses supply the list request and the detail
 * screen, and this class handles paging, refresh, row display and opening the detail page on a
 * click. Data loads when LazyLoadFragment calls lazyLoadData, then on pull-to-refresh and on
 * reaching the footer. Each request sends the page, the page size and six stored location fields.
 * The page counter is reset on refresh and advanced once after every success, and changeUiOnShare
 * marks a task as shared without reloading.
 */
package com.dorlara.facecoin.aanew4.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.dorlara.facecoin.aanew4.base.LazyLoadFragment;
import com.dorlara.facecoin.aanew4.bean.Task;
import com.dorlara.facecoin.aanew4.http.response.HttpResponse;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.SpManager;
import com.dorlara.facecoin.manager.SwipeRefreshLayoutManager;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ToastUtil;
import com.dorlara.facecoin.view.recyclerview.RecyclerViewConfig;
import com.dorlara.facecoin.view.recyclerview.RecyclerViewConfigAdapter;
import com.dorlara.facecoin.view.recyclerview.RecyclerViewConfigAdapter.FooterViewStatus;
import com.dorlara.facecoin.view.recyclerview.horizontalItemDrawDecoration;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务列表（文章、视频、海报）：分页、下拉刷新、加载更多，点击进入对应的任务详情
 */
public abstract class TaskBaseListFragment extends LazyLoadFragment {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerViewConfigAdapter adapter;
    /**
     * Changed only through clear and addAll. The click listener and the adapter both index into it
     * by row position.
     */
    private List<Task> dataList = new ArrayList<>();
    /**
     * Used both for the pagesize parameter and for the test of whether another page exists.
     */
    private int pageSize = 10;

    /**
     * 本类任务的列表接口
     */
    protected abstract Observable<HttpResponse<List<Task>>> getTaskList(Map<String, String> params);

    /**
     * 本类任务的详情页
     */
    protected abstract Class<? extends Activity> getDetailActivity();

    @Override
    protected int setLayoutResource() {
        return R.layout.fm4_task_list;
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
                        // The detail activity receives the task id as a string under "string_id",
                        // so id 42 becomes "42".
                        Intent intent = new Intent(mContext, getDetailActivity());
                        intent.putExtra("string_id", "" + dataList.get(position).id);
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
                        // Reset before the request so that the request asks for the starting page.
                        resetPageIndex();
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        // Uses the counter as left by the last success.
                        getDataFromServer(false);
                    }
                });
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }

    @Override
    protected void otherMethod() {
    }

    @Override
    protected void lazyLoadData() {
        // The dialog is closed by either outcome of the request.
        CustomDialog.showProgressDialog(mContext);
        getDataFromServer(true);
    }

    /**
     * 详情页分享（领取任务）后，把该任务标为已分享
     */
    protected void changeUiOnShare(int id) {
        // Every task with this id that is still in state 0 becomes state 1. Rows in state 1 or 2
        // stay as they are, and no request is made. The whole list is redrawn even when nothing
        // matched.
        for (Task item : dataList) {
            if (item.id == id && item.state == 0) {
                item.state = 1;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void getDataFromServer(boolean isRefresh) {
        // Indices 0 to 5 of the stored location supply province, city, district, city code,
        // latitude and longitude. An array shorter than six entries throws here.
        String[] location = SpManager.getLocation(mSetting);
        Map<String, String> params = new HashMap<>();
        params.put("page", pageIndex + "");
        params.put("pagesize", pageSize + "");
        params.put("province", location[0]);
        params.put("city", location[1]);
        params.put("district", location[2]);
        params.put("citycode", location[3]);
        params.put("latitude", location[4]);
        params.put("longitude", location[5]);
        // The sign is computed over all eight parameters before the sign key itself is added.
        params.put("sign", Signer.joinParams(params));

        // The subscription is added to mCompositeDisposable rather than dropped.
        mCompositeDisposable.add(getTaskList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        if (isRefresh) {
                            // Reset again on success, so the counter ends one step past the
                            // starting page even when the load began from lazyLoadData, which does
                            // not reset it first.
                            resetPageIndex();
                            dataList.clear();
                        }
                        if (response.data != null) {
                            dataList.addAll(response.data);
                        }
                        // With pageSize 10, 10 rows sets MORE. Seven rows, or a null page once the
                        // list has rows, sets NO_MORE. An empty list sets NO_DATA.
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(FooterViewStatus.NO_DATA);
                        } else if (response.data != null && response.data.size() == pageSize) {
                            adapter.changeFooterStatus(FooterViewStatus.MORE);
                        } else {
                            adapter.changeFooterStatus(FooterViewStatus.NO_MORE);
                        }
                        // Only a success advances the page, so a failed load-more retries the same
                        // page.
                        pageIndexPlus();
                        adapter.notifyDataSetChanged();
                    } else {
                        // Other result codes leave the list, the footer and the counter unchanged.
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                    // Reached from both branches, so the dialog and the spinner stop either way.
                    swipeRefreshLayout.setRefreshing(false);
                }, throwable -> {
                    throwable.printStackTrace();
                    // Any request error keeps the current rows on screen.
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }));
    }

    class MyListAdapter extends RecyclerViewConfigAdapter {

        MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item4_task_list, parent, false));
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
            Task item = dataList.get(position);
            ViewHolder vh = (ViewHolder) holder;
            // Loads into the recycled image view on every bind, which replaces any request still
            // pending for that view.
            Picasso.with(mContext).load(item.image).into(vh.imgPic);
            vh.txtTitle.setText(item.name);
            // MessageFormat formats a numeric count with locale grouping, so 1234 shows as 1,234.
            vh.txtJoinNumber.setText(MessageFormat.format("已有{0}人参与", item.taked_user_count));
            // 企业员工且任务设置了积分时，同时显示FC和积分
            boolean showIntegral = SpManager.isCompanyUser(mSetting) && item.user_getintegral_max > 0;
            // state：0==未分享、1==已分享、2==已结束
            if (item.state == 0) {
                vh.txtTaskStatus.setText("去分享");
                // A company user with user_getfc_max 5 and user_getintegral_max 10 sees
                // 最多可得5FC/10积分. With an integral max of 0, only the FC part shows.
                vh.txtReward.setText(showIntegral
                        ? MessageFormat.format("最多可得{0}FC/{1}积分", item.user_getfc_max, item.user_getintegral_max)
                        : MessageFormat.format("最多可得{0}FC", item.user_getfc_max));
            } else {
                // Any state other than 0 or 1 shows the ended label.
                vh.txtTaskStatus.setText(item.state == 1 ? "已分享" : "已结束");
                vh.txtReward.setText(showIntegral
                        ? MessageFormat.format("{0}次查看，已赚{1}FC/{2}积分", item.click_count, item.reward_fc, item.reward_integral)
                        : MessageFormat.format("{0}次查看，已赚{1}FC", item.click_count, item.reward_fc));
            }
            return vh;
        }

        @Override
        public int getVisibleItemType(int position) {
            return VIEW_ITEM;
        }

        /**
         * Views are bound once in the constructor and reused on every bind.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_pic)
            ImageView imgPic;
            @BindView(R.id.txt_title)
            TextView txtTitle;
            @BindView(R.id.txt_taskStatus)
            TextView txtTaskStatus;
            @BindView(R.id.txt_joinNumber)
            TextView txtJoinNumber;
            @BindView(R.id.txt_reward)
            TextView txtReward;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
