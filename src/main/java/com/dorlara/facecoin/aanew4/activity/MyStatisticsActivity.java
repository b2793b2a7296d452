/*
 * Shows sharing statistics fetched from the server, filtered by a task and a time range chosen on
 * screen. Two string fields hold the current filters: the task picker dialog writes paramTask, and
 * the four tab listeners write paramTime. Both then call getMyStatistics, which sends the filters
 * with a signature and writes the returned counts into the text views. getMyStatisticsTasks loads
 * the task list the picker offers, so the picker has nothing to show until that request succeeds.
 * bodyMethod starts both requests under a single progress dialog.
 */
package com.dorlara.facecoin.aanew4.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.aanew4.base.BaseActivity;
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

public class MyStatisticsActivity extends BaseActivity {

    @BindView(R.id.txt_back)
    TextView txtBack;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_rightText)
    TextView txtRightText;
    @BindView(R.id.img_right1)
    ImageView imgRight1;
    @BindView(R.id.img_right2)
    ImageView imgRight2;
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
    @BindView(R.id.txt_newIn)
    TextView txtNewIn;
    @BindView(R.id.txt_newIn2)
    TextView txtNewIn2;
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

    /**
     * Number of the highlighted time tab, 1 to 4, or 0 before any tab listener has run.
     * TabOnClickListener compares against it so that clicking the current tab does nothing.
     */
    private int currentIndex;

    /**
     * Set when getMyStatisticsTasks succeeds and stays null before that or after a failure. The
     * picker treats null and empty alike and shows a toast instead of a dialog.
     */
    private List<TongjiTask> taskList;

    /**
     * Task filter sent as task_id: "0" means all tasks, otherwise the id of the task picked in the
     * dialog.
     */
    String paramTask = "0";
    /**
     * Time filter sent as time: "0" to "3", set by tabs 1 to 4. It starts at "0", which matches
     * tab 1.
     */
    String paramTime = "0";

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac4_my_statics;
    }

    @Override
    protected void initHeadView() {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("我的统计");
    }

    @Override
    protected void initView() {
        // Each listener gets a fixed tab number. That number picks both the highlighted tab and
        // the time value in TabOnClickListener.
        txtTab1.setOnClickListener(new TabOnClickListener(1));
        txtTab2.setOnClickListener(new TabOnClickListener(2));
        txtTab3.setOnClickListener(new TabOnClickListener(3));
        txtTab4.setOnClickListener(new TabOnClickListener(4));

        txtSelectTaskType.setOnClickListener(v -> {
            if (taskList == null || taskList.size() == 0) {
                ToastUtil.showShort(mContext, "无其他任务可以统计");
            } else {
                // Builds one more entry than there are tasks, because index 0 is the all-tasks
                // choice. For example, 3 tasks give 4 items, and task i sits at position i + 1.
                String[] items = new String[taskList.size() + 1];
                items[0] = "全部任务";
                for (int i = 0; i < taskList.size(); i++) {
                    items[i + 1] = taskList.get(i).name;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setItems(items, (dialogInterface, position) -> {
                    if (position == 0) {
                        paramTask = "0";
                        txtTypeName.setText("全部任务");
                    } else {
                        // Undoes the shift of one made when building items: tapping position 2
                        // selects taskList.get(1).
                        paramTask = taskList.get(position - 1).id;
                        txtTypeName.setText(taskList.get(position - 1).name);
                    }
                    // Picking a task resets the time filter to tab 1 through its listener. If tab
                    // 1 is already current, that listener returns without fetching, so the
                    // explicit fetch below still runs with the new task id.
                    txtTab1.performClick();
                    CustomDialog.showProgressDialog(mContext);
                    getMyStatistics();
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();
            }
        });
    }

    @Override
    protected void bodyMethod() {
        // Both requests that follow call closeProgressDialog in every outcome, so the first one to
        // finish, succeed or fail, triggers the close.
        CustomDialog.showProgressDialog(mContext);
        getMyStatistics();
        getMyStatisticsTasks();
    }

    /**
     * Click handler for one time tab, holding its tab number. It recolours all four tabs, stores
     * the matching time value and refetches, unless its tab is already current.
     */
    private class TabOnClickListener implements View.OnClickListener {

        int index;

        public TabOnClickListener(int tabIndex) {
            index = tabIndex;
        }

        @Override
        public void onClick(View view) {
            if (currentIndex == index) {
                return;
            }
            // Stored before the branches, so a later click on the same tab hits the early return
            // above.
            currentIndex = index;
            if (currentIndex == 1) {
                txtTab1.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                txtTab2.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));
                txtTab3.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));
                txtTab4.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));
                txtTab1.setBackgroundResource(R.drawable.bg4_half_select);
                txtTab2.setBackgroundResource(R.drawable.bg4_half_select_no);
                txtTab3.setBackgroundResource(R.drawable.bg4_half_select_no);
                txtTab4.setBackgroundResource(R.drawable.bg4_half_select_no);
                // The time value is the tab number minus one; here tab 1 gives "0", and tab 4
                // below gives "3".
                paramTime = "0";
            } else if (currentIndex == 2) {
                txtTab1.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));
                txtTab2.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                txtTab3.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));
                txtTab4.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));
                txtTab1.setBackgroundResource(R.drawable.bg4_half_select_no);
                txtTab2.setBackgroundResource(R.drawable.bg4_half_select);
                txtTab3.setBackgroundResource(R.drawable.bg4_half_select_no);
                txtTab4.setBackgroundResource(R.drawable.bg4_half_select_no);
                paramTime = "1";
            } else if (currentIndex == 3) {
                txtTab1.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));
                txtTab2.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));
                txtTab3.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                txtTab4.setTextColor(ContextCompat.getColor(mContext, R.color.black_8));
                txtTab1.setBackgroundResource(R.drawable.bg4_half_select_no);
                txtTab2.setBackgroundResource(R.drawable.bg4_half_select_no);
                txtTab3.setBackgroundResource(R.drawable.bg4_half_select);
                txtTab4.setBackgroundResource(R.drawable.bg4_half_select_no);
                paramTime = "2";
            } else if (currentIndex == 4) {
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
            // The fetch reads paramTime, so it must run after the branch above has set it.
            CustomDialog.showProgressDialog(mContext);
            getMyStatistics();
        }
    }

    public void getMyStatistics() {
        /**
         * 我的统计
         * task_id:   任务id
         * time:      时间搜索
         */
        Map<String, String> params = new HashMap<>();
        params.put("task_id", paramTask);
        params.put("time", paramTime);
        // The signature is computed from the map after task_id and time are added and before sign
        // itself is put in, so it covers both filter values.
        params.put("sign", Signer.joinParams(params));

        // The request runs on an IO thread, and the result is delivered on the main thread, where
        // the text views may be updated.
        getApiService().getMyStatistics(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A result of 1 counts as success. Any other value goes with its message to
                    // the shared error handler, and the displayed counts are left unchanged.
                    if (response.result == 1) {
                        MyStatistics item = response.data;
                        txtNewIn.setText(item.customer_count);      //新增客户
                        txtShareNumber.setText(item.share_count);   //分享给朋友    ，即分享总数
                        txtSeeNumber.setText(item.view_count);      //进入次数
                        txtSendNumber.setText(item.second_share_count);//继续被分享   ，即二次分享数
                        // The percent sign is appended to the server's value as given, so "25"
                        // displays as "25%".
                        txtSendPercent.setText(item.second_share_ratio + "%");//继续分享比例   ，即二次分享比列
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    public void getMyStatisticsTasks() {
        /**
         * 获取我的统计任务列表
         */
        Map<String, String> params = new HashMap<>();
        // No filters are sent for the task list, so the signature is computed over an empty map.
        params.put("sign", Signer.joinParams(params));

        getApiService().getMyStatisticsTasks(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        // Replaces the whole list the picker reads. A failed call leaves the
                        // previous value, which is null on first load.
                        taskList = response.data;
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }
}
