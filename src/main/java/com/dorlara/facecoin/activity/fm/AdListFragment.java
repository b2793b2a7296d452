/*
 * Lists ad tasks of one status in a paged, pull-to-refresh RecyclerView and lets the user open a
 * task or submit it. The status comes from the "string_status" argument and is sent as the state
 * parameter of each signed page request. getDataFromServer adds results to dataList, which the
 * adapter reads directly, and sets the footer by comparing the page with pageSize. Refresh,
 * load-more and the "submit_task_success" event all lead into getDataFromServer, while the base
 * class keeps the page position through resetPageIndex and pageIndexPlus. Each row shows either a
 * submit button or status text, chosen from state and sh_state.
 */
package com.dorlara.facecoin.activity.fm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.activity.AdSubmitActivity;
import com.dorlara.facecoin.activity.AdTaskDetailActivity_3;
import com.dorlara.facecoin.base.BaseListFragment;
import com.dorlara.facecoin.bean.AdTask;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.SwipeRefreshLayoutManager;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ToastUtil;
import com.dorlara.facecoin.view.recyclerview.RecyclerViewConfig;
import com.dorlara.facecoin.view.recyclerview.RecyclerViewConfigAdapter;
import com.dorlara.facecoin.view.recyclerview.RecyclerViewConfigAdapter.FooterViewStatus;
import com.dorlara.facecoin.view.recyclerview.horizontalItemDrawDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

/**
 * 广告任务列表
 */
public class AdListFragment extends BaseListFragment{
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Shared by the adapter config and the row binder. Only a successful refresh response clears
     * it; every other successful response appends to it.
     */
    private List<AdTask> dataList = new ArrayList<>();
    private RecyclerViewConfigAdapter adapter;
    /**
     * Number of rows asked for per request; a response that returns exactly this many rows is
     * taken to mean more pages may follow.
     */
    private int pageSize = 10;
    private String intentPageType;

    @Override
    protected int setLayoutResource() {
        return R.layout.fm_ad_list;
    }

    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        initRecyclerView();
        // Needed only when a request is built, so it must be set before getDataFromServer first
        // runs.
        intentPageType = getArguments().getString("string_status");
    }
    @Override
    protected void otherMethod() {
        CustomDialog.showProgressDialog(mContext);
        getDataFromServer(true);
    }
    private void initRecyclerView(){
        RecyclerViewConfig config = new RecyclerViewConfig(mContext);
        config
                .addLayoutManager(new LinearLayoutManager(mContext))
                .addSwipeRefreshLayout(swipeRefreshLayout)
                .addRecyclerView(recyclerView)
                .addDataList(dataList)
                .isShowDivider(true)
                .addItemDecoration(new horizontalItemDrawDecoration(mContext, 0))
                .isShowFooterMore(true)
                .addPageCount(pageSize)
                .addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener(){

                    @Override
                    public void onItemClick(View view, int position) {
                        // The detail screen gets the task's ad_id and reward, while the row's
                        // submit button passes the task's own id instead.
                        AdTask adTask = dataList.get(position);
                        Intent intent = new Intent(mContext, AdTaskDetailActivity_3.class);
                        intent.putExtra("string_id", "" + adTask.ad_id);
                        intent.putExtra("string_fc", adTask.fc_reward);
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
                        // Starts over from the first page. The success handler resets the index
                        // again before advancing it, so afterwards the index ends one past the
                        // first page.
                        resetPageIndex();
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        // Continues from the current pageIndex, which the last successful response
                        // advanced.
                        getDataFromServer(false);
                    }
                });
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }
    /**
     * Fetches one page for the current pageIndex; isRefresh decides whether a successful result
     * replaces the list or is appended to it.
     */
    private void getDataFromServer(boolean isRefresh){
        Map<String, String> params = new HashMap<>();
        params.put("state", intentPageType);
        params.put("page", "" + pageIndex);
        params.put("pagesize", "" + pageSize);
        // Signer.joinParams sees only the three parameters put so far, and the sign value is then
        // added after them under its own key.
        params.put("sign", Signer.joinParams(params));
        getApiService()
                .getAdList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only result 1 counts as success; other codes go to the error manager and
                    // leave the list and the page index unchanged.
                    if (response.result == 1) {
                        if (isRefresh) {
                            // Clearing happens here rather than before the request, so the old
                            // rows stay visible until the new ones arrive.
                            resetPageIndex();
                            dataList.clear();
                        }

                        if(response.data != null && response.data.size() > 0) {
                            dataList.addAll(response.data);
                        }

                        // Footer choice with pageSize 10: no rows at all gives NO_DATA, and a page
                        // of exactly 10 gives MORE. A page of 7, or a null or empty page after
                        // earlier rows, gives NO_MORE.
                        if(dataList.size() == 0){
                            adapter.changeFooterStatus(FooterViewStatus.NO_DATA);
                        }else{
                            if(response.data != null && response.data.size() == this.pageSize){
                                adapter.changeFooterStatus(FooterViewStatus.MORE);
                            }else{
                                adapter.changeFooterStatus(FooterViewStatus.NO_MORE, "\t");//没有更多
                            }
                        }
                        // Advanced only on success, so a failed load-more asks for the same page
                        // again.
                        pageIndexPlus();
                        adapter.notifyDataSetChanged();
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }

                    // Success and error codes both end here, and the network-error handler below
                    // repeats these two calls, so the dialog and the refresh indicator stop on
                    // every outcome.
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
     * Called through the event bus when a task submission succeeds; it shows the refresh indicator
     * and reloads from the first page so the changed task status appears.
     */
    @Subscriber(tag = "submit_task_success")
    private void onSubmitTask(boolean boo){
        resetPageIndex();
        SwipeRefreshLayoutManager.refresh(mContext,swipeRefreshLayout);
        getDataFromServer(true);
    }


    /**
     * Every position uses the single item view type, and rows are read straight from the
     * fragment's dataList.
     */
    class MyListAdapter extends RecyclerViewConfigAdapter {
        public MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getVisibleItemType(int position) {
            return VIEW_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            View inflate = mLayoutInflater.inflate(R.layout.item_ad_list, parent, false);
            return new ViewHolder(inflate);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_portrait)
            ImageView imgPortrait;
            @BindView(R.id.txt_adName)
            TextView txtAdName;
            @BindView(R.id.txt_time)
            TextView txtTime;
            @BindView(R.id.txt_submit)
            Button txtSubmit;
            @BindView(R.id.txt_right1)
            TextView txtRight1;
            @BindView(R.id.txt_right2)
            TextView txtRight2;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder baseHolder, final int position) {
            // Holders are recycled, so every branch below sets the visibility of all three
            // right-hand views to avoid showing leftovers from another row.
            final AdTask item = dataList.get(position);
            ViewHolder holder = (ViewHolder) baseHolder;

            holder.txtAdName.setText(item.name);
            holder.txtTime.setText(item.add_time);

            // State 0 shows only the submit button, and state 1 defers to examine, which reads
            // sh_state. Any other state shows the reward text in the accent colour.
            if(item.state == 0){

                holder.txtSubmit.setVisibility(View.VISIBLE);
                holder.txtRight1.setVisibility(View.GONE);
                holder.txtRight2.setVisibility(View.GONE);
            }else if(item.state == 1){

                examine(item, holder);
            }else{
                // MessageFormat puts fc_reward in place of {0}.
                holder.txtRight1.setText(MessageFormat.format("获得{0} FC", item.fc_reward));
                holder.txtRight1.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                holder.txtSubmit.setVisibility(View.GONE);
                holder.txtRight1.setVisibility(View.VISIBLE);
                holder.txtRight2.setVisibility(View.GONE);
            }

            holder.txtSubmit.setOnClickListener(v -> {
                // The task is looked up by the position captured at bind time, and its id, not its
                // ad_id, goes to the submit screen.
                AdTask adTask = dataList.get(position);
                Intent intent = new Intent(mContext, AdSubmitActivity.class);
                intent.putExtra("string_id", "" + adTask.id);
                startActivity(intent);
            });

            return baseHolder;
        }

        @SuppressLint("SetTextI18n")
        private void examine(AdTask item, ViewHolder holder){

            // sh_state 0 shows a pending label, and 1 shows a completed label plus the reward
            // line. Any other value shows a failed label and brings the submit button back, with
            // its text set for resubmitting.
            if(item.sh_state == 0){
                holder.txtRight1.setText("系统审核中");
                holder.txtRight1.setTextColor(ContextCompat.getColor(mContext, R.color.black_2));
                holder.txtSubmit.setVisibility(View.GONE);
                holder.txtRight1.setVisibility(View.VISIBLE);
                holder.txtRight2.setVisibility(View.GONE);
            }else if(item.sh_state == 1){
                holder.txtRight1.setText("已完成");
                holder.txtRight1.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                holder.txtRight2.setText(MessageFormat.format("获得{0} FC", item.fc_reward));
                holder.txtRight2.setTextColor(ContextCompat.getColor(mContext, R.color.black_4));
                holder.txtSubmit.setVisibility(View.GONE);
                holder.txtRight1.setVisibility(View.VISIBLE);
                holder.txtRight2.setVisibility(View.VISIBLE);
            }else{
                holder.txtSubmit.setText("点击提交");
                holder.txtRight1.setText("未通过");
                holder.txtRight1.setTextColor(ContextCompat.getColor(mContext, R.color.black_9));
                holder.txtSubmit.setVisibility(View.VISIBLE);
                holder.txtRight1.setVisibility(View.VISIBLE);
                holder.txtRight2.setVisibility(View.GONE);
            }
        }
    }
}
