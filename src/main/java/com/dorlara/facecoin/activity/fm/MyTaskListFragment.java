/*
 * Lists the user's own ad tasks page by page in a swipe-to-refresh RecyclerView, with one row per
 * AdTask in the shared dataList. The first load, pull-to-refresh, load-more and a
 * submit_task_success event all go through getDataFromServer. It fetches a signed page off the
 * main thread, then replaces or extends dataList, sets the footer state, advances the page index
 * and restarts a one-second timer. That timer decrements each task's expire_time_second in place
 * and redraws the list, so the countdown text in the rows moves without new requests. The inner
 * adapter styles each row and its action button from the task's state and sh_state codes.
 */
package com.dorlara.facecoin.activity.fm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.activity.AdSubmitActivity;
import com.dorlara.facecoin.activity.AdTaskDetailActivity_3;
import com.dorlara.facecoin.activity.HomeActivity;
import com.dorlara.facecoin.base.BaseListFragment;
import com.dorlara.facecoin.bean.AdTask;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.SwipeRefreshLayoutManager;
import com.dorlara.facecoin.utils.ADKSystemUtils;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ToastUtil;
import com.dorlara.facecoin.view.recyclerview.RecyclerViewConfig;
import com.dorlara.facecoin.view.recyclerview.RecyclerViewConfigAdapter;
import com.dorlara.facecoin.view.recyclerview.RecyclerViewConfigAdapter.FooterViewStatus;
import com.dorlara.facecoin.view.recyclerview.horizontalItemDrawDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.Subscriber;

/**
 * 我领取的任务
 */

public class MyTaskListFragment extends BaseListFragment {

    /**
     * Created in initRecyclerView; getDataFromServer and the timer call it, so it must exist
     * before the first response or tick.
     */
    private RecyclerViewConfigAdapter adapter;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    /**
     * Changed in place by clear, addAll and the countdown, never reassigned, so the config, the
     * adapter's binding code and the timer all keep working on the same list.
     */
    private List<AdTask> dataList = new ArrayList<>();
    /**
     * Non-null only while a countdown is running; createTimer and cancelTimer keep at most one
     * instance.
     */
    private Timer timer;
    /**
     * Sent as pagesize and also given to the config; a response with exactly this many items is
     * read as a sign that more pages may exist.
     */
    private int pageSize = 10;

    @Override
    protected int setLayoutResource() {
        return R.layout.fm_my_task_list;
    }

    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        initRecyclerView();
    }

    @Override
    protected void otherMethod() {
        // The progress dialog opened here is closed in both the success and error callbacks of
        // getDataFromServer.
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
                        // The position indexes dataList directly, and the values are sent as
                        // strings through "" +, so a reward of 5 travels as "5".
                        AdTask item = dataList.get(position);
                        Intent intent = new Intent(mContext, AdTaskDetailActivity_3.class);
                        intent.putExtra("string_id", "" + item.ad_id);
                        intent.putExtra("string_fc", "" + item.fc_reward);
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
                        // Stops the countdown before reloading from the start; createTimer
                        // restarts it only after a successful response.
                        resetPageIndex();
                        cancelTimer();
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        // pageIndex was already advanced by the last successful response, so this
                        // asks for the next page and appends to the list.
                        getDataFromServer(false);
                    }
                });

        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }

    /**
     * isRefresh true makes the response replace dataList; false appends it. The page number comes
     * from the base class's pageIndex.
     */
    private void getDataFromServer(final boolean isRefresh) {
        Map<String,String> params = new HashMap<>();
        params.put("page",""+pageIndex);
        params.put("pagesize",""+pageSize);

        // joinParams sees only the entries already in the map, so the signature covers page and
        // pagesize; any parameter that must be signed has to be put before this line.
        params.put("sign", Signer.joinParams(params));

        // The request runs on the io scheduler and both callbacks on the main thread, which they
        // need because they touch the adapter and views; the subscription is kept in
        // mCompositeDisposable.
        mCompositeDisposable.add(getApiService().getMyAdTaskList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only result 1 counts as success; any other code goes to mErrorManager
                    // together with the server's message.
                    if (response.result == 1) {
                        if (isRefresh) {
                            // Resetting here, just before pageIndexPlus below, leaves the index
                            // one step past the reset value after any refresh, ready for the
                            // second page.
                            resetPageIndex();
                            dataList.clear();
                        }
                        if (response.data!=null && response.data.size()>0)
                            dataList.addAll(response.data);
                        // Example with pageSize 10: ten items give MORE, four items give NO_MORE,
                        // and an empty first page gives NO_DATA. A load-more that returns nothing
                        // while older rows remain gives NO_MORE.
                        if (dataList.size() ==0){
                            adapter.changeFooterStatus(FooterViewStatus.NO_DATA);
                        }else if (response.data!=null && response.data.size() == pageSize) {//服务器还有更多数据可以加载
                            adapter.changeFooterStatus(FooterViewStatus.MORE);
                        } else {//服务器数据已全部加载
                            adapter.changeFooterStatus(FooterViewStatus.NO_MORE," ");
                        }
                        // Runs after every successful response, even an empty one.
                        pageIndexPlus();
                        adapter.notifyDataSetChanged();
                        // Every successful load restarts the countdown, replacing any timer
                        // already running.
                        createTimer();
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    // Both callbacks close the dialog and stop the refresh spinner, so neither
                    // stays visible after the request ends.
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }, throwable -> {
                    // Any error from the request stream ends up here; dataList and pageIndex are
                    // left as they were, so a later refresh or load-more asks for the same page
                    // again.
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }));
    }

    /**
     * Ticks every 1000 ms starting with no delay, so a task loaded with 60 seconds left shows 59
     * almost at once.
     */
    private void createTimer() {
        // only one countdown timer may run at a time
        cancelTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own background thread, so the list and adapter are
                // touched only inside runOnUiThread.
                getActivity().runOnUiThread(() -> {
                    for (int i = 0; i < dataList.size(); i++) {
                        AdTask adTask = dataList.get(i);
                        // Countdowns stop at zero instead of going negative: 2 becomes 1, then 0,
                        // and then stays 0.
                        if (adTask.expire_time_second > 0) {
                            adTask.expire_time_second--;
                        }
                    }
                    // Redraws every row each second, which is how the remaining-time text built in
                    // onBindViewHolderItem moves.
                    adapter.notifyDataSetChanged();
                });
            }
        }, 0, 1000);
    }

    public void cancelTimer() {
        // Does nothing when no timer is running; nulling the field lets onRefresh, createTimer and
        // onDestroy call this again with no effect.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    //提交任务成功
    @Subscriber(tag = "submit_task_success")
    private void onSubmitTask(boolean boo) {
        // Runs on an org.simple.eventbus event tagged submit_task_success and ignores the boolean
        // payload; it shows the refresh spinner and reloads from the first page.
        resetPageIndex();
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getDataFromServer(true);
    }

    /**
     * Declared inner so it can read the fragment's dataList and start activities through it.
     */
    class MyListAdapter extends RecyclerViewConfigAdapter {
        public MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            View inflate = mLayoutInflater.inflate(R.layout.item_my_task_list, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public int getVisibleItemType(int position) {
            // All data rows use the same plain item type and the item_my_task_list layout.
            return VIEW_ITEM;
        }

        /**
         * Its fields are filled by ButterKnife.bind in the constructor, through
         * MyTaskListFragment$MyListAdapter$ViewHolder_ViewBinding.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_taskName)
            TextView txtTaskName;
            @BindView(R.id.txt_taskStatus)
            TextView txtTaskStatus;
            @BindView(R.id.txt_taskReason)
            TextView txtTaskReason;
            @BindView(R.id.txt_taskBtnMsg)
            TextView txtTaskBtnMsg;
            @BindView(R.id.txt_taskBtnLine)
            TextView txtTaskBtnLine;
            @BindView(R.id.txt_taskBtnFC)
            TextView txtTaskBtnFC;
            @BindView(R.id.ll_taskBtn)
            LinearLayout llTaskBtn;


            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder baseHolder, int position) {
            AdTask item = dataList.get(position);
            ViewHolder holder = (ViewHolder) baseHolder;
            holder.txtTaskName.setText(item.name);
            holder.txtTaskBtnFC.setText(item.fc_reward + "FC");
            // Holders are recycled, so the underline, click listener and clickability that the
            // rejected branch puts on txtTaskReason are cleared for every row first; otherwise a
            // reused row would keep the old reason link.
            holder.txtTaskReason.setPaintFlags(holder.txtTaskReason.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            holder.txtTaskReason.setOnClickListener(null);
            holder.txtTaskReason.setClickable(false);
            /*
             * state: 0未提交；1已提交，sh_state为0表示待审核，1审核通过，2审核不通过；2已完成
             */
            if (item.state == 0) {
                holder.txtTaskStatus.setText("待提交");
                holder.txtTaskStatus.setTextColor(ContextCompat.getColor(mContext, R.color.black_6));
                holder.txtTaskStatus.setBackgroundResource(R.drawable.bg_task_status_pass_no);
                holder.txtTaskReason.setTextColor(ContextCompat.getColor(mContext, R.color.blue));

                //任务按钮
                holder.llTaskBtn.setBackgroundResource(R.drawable.bg_task_submit_btn_red);
                holder.txtTaskBtnMsg.setText("去提交");
                holder.txtTaskBtnMsg.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.txtTaskBtnFC.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.txtTaskBtnLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

                // The reason line is used as the countdown here: expire_time_second is formatted
                // again on each bind while the timer lowers it.
                holder.txtTaskReason.setText("剩余 " + ADKSystemUtils.formatCountDownTime(item.expire_time_second));
                holder.llTaskBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, AdSubmitActivity.class);
                        // Submission uses the task's own id, not the ad_id that the row click
                        // sends to the detail screen.
                        intent.putExtra("string_id", "" + item.id);
                        startActivity(intent);
                    }
                });
            } else if (item.state == 1) {
                // Submitted tasks are styled according to their review result in examine.
                examine(item, holder);
            } else if (item.state == 2) {
                holder.txtTaskStatus.setText("已完成");
                holder.txtTaskStatus.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.txtTaskStatus.setBackgroundResource(R.drawable.bg_task_status_pass);
                holder.txtTaskReason.setText("");

                //任务按钮
                holder.llTaskBtn.setBackgroundResource(R.drawable.bg_task_submit_btn_blue);
                holder.txtTaskBtnMsg.setText("查看");
                holder.txtTaskBtnMsg.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
                holder.txtTaskBtnFC.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
                holder.txtTaskBtnLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blue));

                holder.llTaskBtn.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, HomeActivity.class);
                    // Opens HomeActivity as a new task and clears the existing back stack, passing
                    // int_index 3.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("int_index", 3);
                    startActivity(intent);
                });
            }
            // Returns the same holder it was given, now filled in.
            return baseHolder;
        }


        //state为1时
        private void examine(AdTask item, ViewHolder holder) {
            // A task still waiting for review shows a red resubmit button that opens
            // AdSubmitActivity with the task's id.
            if (item.sh_state == 0) {
                holder.txtTaskStatus.setText("待审核");
                holder.txtTaskStatus.setTextColor(ContextCompat.getColor(mContext, R.color.black_6));
                holder.txtTaskStatus.setBackgroundResource(R.drawable.bg_task_status_pass_no);
                holder.llTaskBtn.setBackgroundResource(R.drawable.bg_task_status_pass_no);
                holder.txtTaskReason.setText("");

                //任务按钮
                holder.llTaskBtn.setBackgroundResource(R.drawable.bg_task_submit_btn_red);
                holder.llTaskBtn.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, AdSubmitActivity.class);
                    intent.putExtra("string_id", "" + item.id);
                    startActivity(intent);
                });
                holder.txtTaskBtnMsg.setText("重新提交");
                holder.txtTaskBtnMsg.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.txtTaskBtnFC.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.txtTaskBtnLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            } else if (item.sh_state == 1) {
                // An approved review is styled and routed exactly like state 2.
                holder.txtTaskStatus.setText("已完成");
                holder.txtTaskStatus.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.txtTaskStatus.setBackgroundResource(R.drawable.bg_task_status_pass);
                holder.txtTaskReason.setText("");

                //任务按钮
                holder.llTaskBtn.setBackgroundResource(R.drawable.bg_task_submit_btn_blue);
                holder.txtTaskBtnMsg.setText("查看");
                holder.txtTaskBtnMsg.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
                holder.txtTaskBtnFC.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
                holder.txtTaskBtnLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blue));

                holder.llTaskBtn.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("int_index", 3);
                    startActivity(intent);
                });
            } else {//sh_state==2
                // Any sh_state other than 0 or 1 takes this rejected branch, not only 2.
                holder.txtTaskStatus.setText("审核不通过");
                holder.txtTaskStatus.setTextColor(ContextCompat.getColor(mContext, R.color.black_6));
                holder.txtTaskStatus.setBackgroundResource(R.drawable.bg_task_status_pass_no);
                holder.txtTaskReason.setText("点击查看原因");
                holder.txtTaskReason.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                // Adds the underline to the existing paint flags; onBindViewHolderItem removes it
                // again on the next bind of this holder.
                holder.txtTaskReason.setPaintFlags(holder.txtTaskReason.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                // Shows refuse_reason in a dialog whose only button has no listener and just
                // closes it.
                holder.txtTaskReason.setOnClickListener(v -> {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage(item.refuse_reason);
                    builder.setNegativeButton("确定", null);
                    builder.create().show();
                });

                //任务按钮
                holder.llTaskBtn.setBackgroundResource(R.drawable.bg_task_submit_btn_red);
                holder.txtTaskBtnMsg.setText("重新提交");
                holder.txtTaskBtnMsg.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.txtTaskBtnFC.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.txtTaskBtnLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                holder.llTaskBtn.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, AdSubmitActivity.class);
                    intent.putExtra("string_id", "" + item.id);
                    startActivity(intent);
                });

            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling discards all future ticks, so the countdown stops calling getActivity and the
        // adapter once the fragment is destroyed.
        cancelTimer();
        super.onDestroy();
    }
}
