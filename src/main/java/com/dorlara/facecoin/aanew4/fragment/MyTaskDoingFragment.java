/*
 * Shows the user's in-progress tasks in a paged, pull-to-refresh list split across three tabs.
 * Each tab sets paramType, which drives the request's type parameter, how rows are filled and
 * which detail screen an item opens. Data flows from getDataFromServer, through the shared
 * dataList, to MyListAdapter. A refresh or a tab switch clears and refills that list, while
 * load-more appends the next page. Loading starts on the first lazy load and again on each
 * refresh, load-more or tab change, and a response for a tab that is no longer selected is
 * dropped.
 */
package com.dorlara.facecoin.aanew4.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.aanew4.activity.TaskDetailPlaybillActivity;
import com.dorlara.facecoin.aanew4.activity.TaskDetailRobinActivity;
import com.dorlara.facecoin.aanew4.activity.TaskDetailVideoActivity;
import com.dorlara.facecoin.aanew4.base.LazyLoadFragment;
import com.dorlara.facecoin.aanew4.bean.MyTask;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.SpManager;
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

public class MyTaskDoingFragment extends LazyLoadFragment {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.txt_tab1)
    TextView txtTab1;
    @BindView(R.id.txt_tab2)
    TextView txtTab2;
    @BindView(R.id.txt_tab3)
    TextView txtTab3;

    /**
     * Shared by the adapter, the item click handler and the request callback; the adapter reads
     * rows from it by position, so it must be changed before notifyDataSetChanged() is called.
     */
    private List<MyTask> dataList = new ArrayList<>();
    private RecyclerViewConfigAdapter adapter;
    /**
     * Sent to the server as the page size and also used to judge whether more pages exist: only a
     * page returning exactly this many rows keeps the load-more footer.
     */
    private int pageSize = 10;

    /**
     * Starts at 0, which matches no tab, so the first tap on any tab reloads the list, even tab 1,
     * whose type is already selected.
     */
    private int currentIndex; //当前选择的是第几个
    /**
     * Type of the selected tab as sent to the server; tabs 1 to 3 set "1", "2" and "3", and the
     * default "1" makes the first load fetch tab 1's tasks.
     */
    private String paramType = "1";

    public MyTaskDoingFragment() {

    }


    @Override
    protected int setLayoutResource() {
        return R.layout.fm4_my_task_doing;
    }

    @Override
    protected void initView() {
        // The tab index is passed in so one listener class can handle all three tabs.
        txtTab1.setOnClickListener(new TabOnClickListener(1));
        txtTab2.setOnClickListener(new TabOnClickListener(2));
        txtTab3.setOnClickListener(new TabOnClickListener(3));

        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        initRecyclerView();
    }

    @Override
    protected void otherMethod() {

    }


    @Override
    protected void lazyLoadData() {
        // The dialog is closed in both the success and the error callback of getDataFromServer.
        CustomDialog.showProgressDialog(mContext);
        getDataFromServer(true);
    }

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
                        MyTask myTask = dataList.get(position);
                        Intent intent;
                        // The detail screen follows the current tab: "1" opens
                        // TaskDetailRobinActivity, "2" TaskDetailVideoActivity, and any other
                        // value TaskDetailPlaybillActivity; position indexes dataList directly, so
                        // the list must match what is shown.
                        if (paramType.equals("1")) {
                            intent = new Intent(mContext, TaskDetailRobinActivity.class);
                        } else if (paramType.equals("2")) {
                            intent = new Intent(mContext, TaskDetailVideoActivity.class);
                        } else {
                            intent = new Intent(mContext, TaskDetailPlaybillActivity.class);
                        }
                        // Concatenating with "" makes the extra a String whatever type id has.
                        intent.putExtra("string_id", "" + myTask.id);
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
                        // The page index is reset so the request asks for the first page; on
                        // success getDataFromServer(true) resets it again before advancing it.
                        resetPageIndex();
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        // Uses the page index left by the previous successful load, so repeated
                        // load-more calls move through the pages in order.
                        getDataFromServer(false);
                    }
                });

        // The adapter takes its list, paging and listener settings from config, so setConfig()
        // must come before showList().
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }

    /**
     * Renders each task as one row; binding reads paramType and the user kind each time, so a tab
     * change needs a full notifyDataSetChanged() to restyle the rows.
     */
    class MyListAdapter extends RecyclerViewConfigAdapter {
        public MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            View inflate = mLayoutInflater.inflate(R.layout.item4_my_task_doing, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder baseHolder, int position) {
            MyTask myTask = dataList.get(position);
            ViewHolder holder = (ViewHolder) baseHolder;
            holder.txtTaskTitle.setText(myTask.name);
            // Type "2" shows only the share line, while "1" and any other type show both the share
            // and the click line. Company users also see the 积分 amount: share_fc 5 and
            // share_integral 20 give "5FC | 20积分", and other users see "5FC".
            if (paramType.equals("1")) {
                if (SpManager.isCompanyUser(mSetting)) {
                    holder.llInfo1.setVisibility(View.VISIBLE);
                    holder.txtInfo1.setText(MessageFormat.format("{0}FC | {1}积分", myTask.share_fc, myTask.share_integral));

                    holder.llInfo2.setVisibility(View.VISIBLE);
                    holder.txtInfo2.setText(MessageFormat.format("{0}FC | {1}积分", myTask.click_fc, myTask.click_integral));
                } else {
                    holder.txtInfo1.setText(MessageFormat.format("{0}FC", myTask.share_fc));
                    holder.llInfo1.setVisibility(View.VISIBLE);

                    holder.txtInfo2.setText(MessageFormat.format("{0}FC", myTask.click_fc));
                    holder.llInfo2.setVisibility(View.VISIBLE);
                }
            } else if (paramType.equals("2")) {
                // Rows are recycled, so every branch sets each line's visibility explicitly;
                // hiding llInfo2 here stops a row last used for another tab from keeping a stale
                // click line.
                holder.llInfo2.setVisibility(View.GONE);
                if (SpManager.isCompanyUser(mSetting)) {
                    holder.llInfo1.setVisibility(View.VISIBLE);
                    holder.txtInfo1.setText(MessageFormat.format("{0}FC | {1}积分", myTask.share_fc, myTask.share_integral));
                } else {
                    holder.txtInfo1.setText(MessageFormat.format("{0}FC", myTask.share_fc));
                    holder.llInfo1.setVisibility(View.VISIBLE);
                }
            } else {
                if (SpManager.isCompanyUser(mSetting)) {
                    holder.llInfo1.setVisibility(View.VISIBLE);
                    holder.txtInfo1.setText(MessageFormat.format("{0}FC | {1}积分", myTask.share_fc, myTask.share_integral));

                    holder.llInfo2.setVisibility(View.VISIBLE);
                    holder.txtInfo2.setText(MessageFormat.format("{0}FC | {1}积分", myTask.click_fc, myTask.click_integral));
                } else {
                    holder.txtInfo1.setText(MessageFormat.format("{0}FC", myTask.share_fc));
                    holder.llInfo1.setVisibility(View.VISIBLE);

                    holder.txtInfo2.setText(MessageFormat.format("{0}FC", myTask.click_fc));
                    holder.llInfo2.setVisibility(View.VISIBLE);
                }
            }

            return baseHolder;
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_taskTitle)
            TextView txtTaskTitle;
            @BindView(R.id.txt_info1)
            TextView txtInfo1;
            @BindView(R.id.txt_info2)
            TextView txtInfo2;
            @BindView(R.id.ll_info1)
            View llInfo1;
            @BindView(R.id.ll_info2)
            View llInfo2;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Every data position uses the same row type, so onCreateViewHolderItem builds the same
         * layout for all of them.
         */
        @Override
        public int getVisibleItemType(int position) {
            return VIEW_ITEM;
        }
    }


    /**
     * Requests one page of tasks for the current tab and merges it into dataList: with isRefresh
     * the page replaces the list, otherwise it is appended.
     */
    private void getDataFromServer(final boolean isRefresh) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("page", "" + pageIndex);
        paramMap.put("pagesize", "" + pageSize);
        paramMap.put("type", paramType);
        paramMap.put("state", "0");
        // The signature is computed over the map before "sign" is added, so it covers page,
        // pagesize, type and state; a parameter added after this line would be left out of it.
        paramMap.put("sign", Signer.joinParams(paramMap));
        // Captures the tab at request time; the filter below drops the response if the user has
        // switched tabs since, so an older request cannot fill the new tab's list.
        String type = paramType;
        mCompositeDisposable.add(getApiService().getMyTaskList(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(response -> type.equals(paramType))
                .subscribe(response -> {
                    if (response.result == 1) {
                        // The list is cleared only after the new page has arrived, so a failed
                        // refresh leaves the old rows in place.
                        if (isRefresh) {
                            resetPageIndex();
                            dataList.clear();
                        }
                        if (response.data != null && response.data.size() > 0) {
                            dataList.addAll(response.data);
                        }
                        // Footer choice with pageSize 10: an empty list shows NO_DATA; a page of
                        // exactly 10 rows shows MORE; a shorter page shows NO_MORE with blank
                        // text. For example, 10 rows and then 4 more give 14 rows and NO_MORE.
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(FooterViewStatus.NO_DATA);
                        } else {
                            if (response.data != null && response.data.size() == pageSize) {
                                adapter.changeFooterStatus(FooterViewStatus.MORE);
                            } else {
                                adapter.changeFooterStatus(FooterViewStatus.NO_MORE, " ");
                            }
                        }
                        // The index advances after every successful response, including an empty
                        // page, so the next load-more asks for the following page.
                        pageIndexPlus();
                        adapter.notifyDataSetChanged();
                    } else {
                        // When the result is not 1, the list and the page index stay unchanged and
                        // the error handler receives the result code and message.
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                    // The bound view may be null here, so the indicator is stopped only when it
                    // exists.
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, throwable -> {
                    // Any error from the request leaves dataList and the page index as they were;
                    // only the loading indicators are stopped.
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }));
    }

    /**
     * Switches the selected tab: restyles the three tab texts, sets paramType and reloads the list
     * from the first page.
     */
    private class TabOnClickListener implements View.OnClickListener {
        private int index;

        public TabOnClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            // Tapping the already selected tab returns early, so it cannot start a duplicate
            // reload.
            if (currentIndex == index) {
                return;
            }
            currentIndex = index;
            // The selected tab gets white text and the bg4_half_select background; the other two
            // get black_8 and bg4_half_select_no.
            if (index == 1) {
                txtTab1.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                txtTab2.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));
                txtTab3.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));

                txtTab1.setBackgroundResource(R.drawable.bg4_half_select);
                txtTab2.setBackgroundResource(R.drawable.bg4_half_select_no);
                txtTab3.setBackgroundResource(R.drawable.bg4_half_select_no);
                paramType = "1";
            } else if (index == 2) {
                txtTab1.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));
                txtTab2.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                txtTab3.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));

                txtTab1.setBackgroundResource(R.drawable.bg4_half_select_no);
                txtTab2.setBackgroundResource(R.drawable.bg4_half_select);
                txtTab3.setBackgroundResource(R.drawable.bg4_half_select_no);
                paramType = "2";
            } else if (index == 3) {
                txtTab1.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));
                txtTab2.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));
                txtTab3.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                txtTab1.setBackgroundResource(R.drawable.bg4_half_select_no);
                txtTab2.setBackgroundResource(R.drawable.bg4_half_select_no);
                txtTab3.setBackgroundResource(R.drawable.bg4_half_select);
                paramType = "3";
            }
            // Old rows are cleared at once so the previous tab's rows are not shown, bound or
            // clicked under the new paramType while the request runs.
            dataList.clear();
            adapter.notifyDataSetChanged();
            // The refresh indicator shows loading here in place of the progress dialog, and either
            // callback turns it off.
            swipeRefreshLayout.setRefreshing(true);
            resetPageIndex();
            getDataFromServer(true);
        }
    }

}
