/*
 * Shows a statistics screen: four time tabs and a task picker set two string filters, and each
 * change requests the figures again from the server and writes them into bound text views.
 * paramTask and paramTime hold the current filters, and getAdminStatistics reads them when it
 * builds its signed request. taskList is filled by getAdminStatisticsTasks and feeds the picker
 * dialog. otherMethod starts both requests, and every result or error path closes the progress
 * dialog that the caller opened. Results are observed on the Android main thread, so the view
 * updates run there.
 */
package com.dorlara.facecoin.aanew4.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.aanew4.base.BaseFragment;
import com.dorlara.facecoin.aanew4.bean.MyStatistics;
import com.dorlara.facecoin.aanew4.bean.TongjiTask;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店长统计
 */
public class AdminStatisticsFragment extends BaseFragment {

    /**
     * Task filter sent as task_id. The picker's first entry, 全部任务, stores "0"; any other entry
     * stores a task id from taskList.
     */
    String paramTask = "0";
    /**
     * Time filter sent as time; tabs 1 to 4 set it to "0" through "3".
     */
    String paramTime = "0";

    @Override
    protected int setLayoutResource() {
        return R.layout.fm4_admin_statistics;
    }

    @BindView(R.id.txt_typeName)
    TextView txtTypeName;
    @BindView(R.id.txt_selectTaskType)
    RelativeLayout txtSelectTaskType;
    @BindView(R.id.txt_tab1)
    TextView txtTab1;
    @BindView(R.id.txt_tab2)
    TextView txtTab2;
    @BindView(R.id.txt_tab3)
    TextView txtTab3;
    @BindView(R.id.txt_tab4)
    TextView txtTab4;
    @BindView(R.id.txt_genjingCount)
    TextView txtGenjingCount;
    @BindView(R.id.txt_kehuCount)
    TextView txtKehuCount;
    @BindView(R.id.txt_shareNumber)
    TextView txtShareNumber;
    @BindView(R.id.txt_seeNumber)
    TextView txtSeeNumber;
    @BindView(R.id.txt_sendNumber)
    TextView txtSendNumber;
    @BindView(R.id.txt_sendPercent)
    TextView txtSendPercent;
    @BindView(R.id.txt_sellPercent)
    TextView txtSellPercent;

    @Override
    protected void initView() {
        // Each tab gets its own listener carrying its 1-based index, which onClick compares with
        // currentIndex.
        txtTab1.setOnClickListener(new TabOnClickListener(1));
        txtTab2.setOnClickListener(new TabOnClickListener(2));
        txtTab3.setOnClickListener(new TabOnClickListener(3));
        txtTab4.setOnClickListener(new TabOnClickListener(4));
        txtSelectTaskType.setOnClickListener(v -> {
            // taskList stays null until getAdminStatisticsTasks succeeds, and an empty list leaves
            // nothing to choose, so in both cases only a toast is shown.
            if (taskList == null || taskList.size() == 0) {
                ToastUtil.showShort(mContext, "无其他任务可以统计");
                return;
            }
            // The array is one longer than taskList because slot 0 is the all-tasks entry and task
            // i sits at i + 1. For example, with two tasks arr has length 3, and choosing which =
            // 2 picks taskList.get(1).
            String arr[] = new String[taskList.size() + 1];
            arr[0] = "全部任务";
            for (int i = 0; i < taskList.size(); i++) {
                arr[i + 1] = taskList.get(i).name;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setItems(arr, (dialog, which) -> {
                if (which == 0) {
                    paramTask = "0";
                    txtTypeName.setText("全部任务");
                } else {
                    paramTask = taskList.get(which - 1).id;
                    txtTypeName.setText(taskList.get(which - 1).name);
                }
                // Picking a task resets the time filter to tab 1. If tab 1 is already current, its
                // listener returns early without fetching, so the explicit request below makes
                // sure the new task filter is loaded.
                txtTab1.performClick();
                CustomDialog.showProgressDialog(mContext);
                getAdminStatistics();
            });
            builder.setNegativeButton("取消", null);
            builder.create().show();
        });
    }

    /**
     * Index of the selected tab. It starts at 0, which matches no tab, so the first click on any
     * tab, tab 1 included, is applied.
     */
    private int currentIndex;

    private class TabOnClickListener implements View.OnClickListener {
        private int index;

        public TabOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Clicking the tab that is already selected changes nothing and sends no request.
            if (currentIndex == index) return;
            currentIndex = index;
            // Each branch paints the chosen tab white on the selected background and the other
            // three black_8 on the unselected one, then maps the tab to its time value.
            if (index == 1) {
                txtTab1.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                txtTab2.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));
                txtTab3.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));
                txtTab4.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));

                txtTab1.setBackgroundResource(R.drawable.bg4_half_select);
                txtTab2.setBackgroundResource(R.drawable.bg4_half_select_no);
                txtTab3.setBackgroundResource(R.drawable.bg4_half_select_no);
                txtTab4.setBackgroundResource(R.drawable.bg4_half_select_no);
                paramTime = "0";
            } else if (index == 2) {
                txtTab1.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));
                txtTab2.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                txtTab3.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));
                txtTab4.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));

                txtTab1.setBackgroundResource(R.drawable.bg4_half_select_no);
                txtTab2.setBackgroundResource(R.drawable.bg4_half_select);
                txtTab3.setBackgroundResource(R.drawable.bg4_half_select_no);
                txtTab4.setBackgroundResource(R.drawable.bg4_half_select_no);
                paramTime = "1";
            } else if (index == 3) {
                txtTab1.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));
                txtTab2.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));
                txtTab3.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                txtTab4.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));

                txtTab1.setBackgroundResource(R.drawable.bg4_half_select_no);
                txtTab2.setBackgroundResource(R.drawable.bg4_half_select_no);
                txtTab3.setBackgroundResource(R.drawable.bg4_half_select);
                txtTab4.setBackgroundResource(R.drawable.bg4_half_select_no);
                paramTime = "2";
            } else if (index == 4) {
                txtTab1.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));
                txtTab2.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));
                txtTab3.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));
                txtTab4.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                txtTab1.setBackgroundResource(R.drawable.bg4_half_select_no);
                txtTab2.setBackgroundResource(R.drawable.bg4_half_select_no);
                txtTab3.setBackgroundResource(R.drawable.bg4_half_select_no);
                txtTab4.setBackgroundResource(R.drawable.bg4_half_select);
                paramTime = "3";
            }

            // The dialog shown here is closed by each result or error path of getAdminStatistics.
            CustomDialog.showProgressDialog(mContext);
            getAdminStatistics();
        }
    }

    @Override
    protected void otherMethod() {
        // One progress dialog covers both requests; the result and error handlers of each request
        // call closeProgressDialog.
        CustomDialog.showProgressDialog(mContext);
        getAdminStatistics();
        getAdminStatisticsTasks();
    }

    /**
     * Builds the request from the current paramTask and paramTime, so callers must set those
     * fields before calling it.
     */
    public void getAdminStatistics() {
        Map<String, String> maps = new HashMap<>();
        maps.put("task_id", paramTask);
        maps.put("time", paramTime);
        // joinParams is called while the map holds only task_id and time, so the sign is derived
        // from those two entries and not from itself.
        maps.put("sign", Signer.joinParams(maps));
        getApiService()
                .getAdminStatistics(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpResponse -> {
                    // A result of 1 counts as success. Any other value goes with its message to
                    // mErrorManager, and the views keep their old figures.
                    if (httpResponse.result == 1) {
                        MyStatistics data = httpResponse.data;
                        txtKehuCount.setText(data.customer_count);
                        txtShareNumber.setText(data.share_count);
                        txtSeeNumber.setText(data.view_count);
                        txtSendNumber.setText(data.second_share_count);
                        // A percent sign is appended to the ratio, so a value of 12 shows as 12%.
                        txtSendPercent.setText(data.second_share_ratio+"%");
                    } else {
                        mErrorManager.serverResponseErrorHandler(httpResponse.result, httpResponse.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    // Any error from the call ends here: the trace is printed, a generic network
                    // toast is shown and the dialog is closed.
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * Tasks offered in the picker; null until the first successful getAdminStatisticsTasks
     * response.
     */
    private List<TongjiTask> taskList;

    public void getAdminStatisticsTasks() {
        Map<String, String> maps = new HashMap<>();
        // The map is empty at this point, so the sign is computed over no parameters.
        maps.put("sign", Signer.joinParams(maps));
        getApiService()
                .getAdminStatisticsTasks(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpResponse -> {
                    if (httpResponse.result == 1) {
                        // The new list replaces any earlier one, and the picker reads it the next
                        // time it opens.
                        taskList = httpResponse.data;
                    } else {
                        mErrorManager.serverResponseErrorHandler(httpResponse.result, httpResponse.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }
}
