/*
 * Shows a paged, pull-to-refresh list of company tasks fetched from the server, lets the user
 * unlock a locked task with a numeric password, and opens an unlocked task in a web screen. Every
 * request sends a map of parameters plus a sign entry, and its reply is handled on the main
 * thread, where it changes the shared dataList and asks the adapter to redraw. The same dataList
 * instance is handed to the list config and read by the adapter and every callback, so a change to
 * it only shows after notifyDataSetChanged. Share events from the event bus flip a task's state
 * locally, without a reload.
 */
package com.dorlara.facecoin.activity.fm;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.activity.CPCWebActivity;
import com.dorlara.facecoin.base.BaseListFragment;
import com.dorlara.facecoin.bean.CpcCompanyTask;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.SpManager;
import com.dorlara.facecoin.manager.SwipeRefreshLayoutManager;
import com.dorlara.facecoin.utils.ADKSystemUtils;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.PicassoCircleTransform;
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

/*
 * CPC企业任务页
 */

public class CpcCompanyListFragment extends BaseListFragment {


    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerViewConfigAdapter adapter;
    /**
     * One list instance for the life of the fragment: it is handed to the config once, so it is
     * cleared and refilled but never replaced.
     */
    private List<CpcCompanyTask> dataList = new ArrayList<>();
    /**
     * Both the page size asked of the server and the threshold that decides whether a More footer
     * is shown.
     */
    private int pageSize = 10;

    @Override
    protected int setLayoutResource() {
        return R.layout.fm_cpc_company_list;
    }

    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        initRecyclerView();
    }

    @Override
    protected void otherMethod() {
        // The first load counts as a refresh, so the list is cleared before the first page is
        // added; the progress dialog is closed by either reply path.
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
                        CpcCompanyTask item = dataList.get(position);
                        // A locked task (is_locked 1) asks for a password first; any other value
                        // opens the task page at once.
                        if (item.is_locked == 1) {
                            final EditText editText = new EditText(mContext);
                            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle("请输入密码");
                            builder.setView(editText);
                            builder.setPositiveButton("确定", (dialog, which) -> {
                                // The text is trimmed before the check, so whitespace-only input
                                // counts as empty.
                                String inputPassword = editText.getText().toString().trim();
                                // Empty input sends no request and only shows a hint.
                                if (TextUtils.isEmpty(inputPassword)) {
                                    ToastUtil.showShort(mContext, "请输入密码");
                                } else {
                                    dialog.dismiss();
                                    CustomDialog.showProgressDialog(mContext, "正在解锁");
                                    // The row shows as unlocked only after the server accepts the
                                    // password; see unlockFromServer.
                                    unlockFromServer(item.id, inputPassword);
                                }
                            });
                            builder.setNegativeButton("取消", null);
                            builder.create().show();
                        } else {
                            Intent intent = new Intent(mContext, CPCWebActivity.class);
                            // The id is sent as a string extra under string_id, e.g. id 42 becomes
                            // "42".
                            intent.putExtra("string_id", item.id + "");
                            startActivity(intent);
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View view, int position) {
                        // Returning false leaves a long press unconsumed.
                        return false;
                    }

                    @Override
                    public void onFooterItemClick() {

                    }

                    @Override
                    public void onRefresh() {
                        // The page counter is reset before the request is built, since
                        // getDataFromServer reads pageIndex into the page parameter.
                        resetPageIndex();
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        // Loads the next page with the current pageIndex and appends it to
                        // dataList.
                        getDataFromServer(false);
                    }
                });

        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }

    private void getDataFromServer(boolean isRefresh) {
        boolean isOpenLocation = ADKSystemUtils.checkLocationPermission(getActivity());
        // The six entries are read by position as province, city, district, citycode, latitude and
        // longitude; an array shorter than six throws ArrayIndexOutOfBoundsException.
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
        // Sent as 1 or 0 from the permission check made on this call.
        params.put("isOpenLocation", isOpenLocation ? "1" : "0");
        // joinParams gets the map before sign is added, so every parameter it is meant to see has
        // to be put above this line.
        params.put("sign", Signer.joinParams(params));
        getApiService().getCpcCompanyTaskList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        // A refresh drops the old rows in the same callback that adds the new
                        // page, so repeated pull-downs never show a page twice.
                        if (isRefresh) {
                            resetPageIndex();
                            dataList.clear();
                        }
                        if (response.data != null && response.data.size() > 0) {
                            dataList.addAll(response.data);
                        }
                        // Footer choice, e.g. with pageSize 10: no rows at all gives NO_DATA, a
                        // full page of 10 gives MORE, and a page of 7 gives NO_MORE.
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(FooterViewStatus.NO_DATA);
                        } else {
                            if (response.data != null && response.data.size() == pageSize) {
                                adapter.changeFooterStatus(FooterViewStatus.MORE);
                            } else {
                                adapter.changeFooterStatus(FooterViewStatus.NO_MORE);
                            }
                        }
                        // The counter advances after every successful reply, even an empty page,
                        // so the next load-more asks for the following page.
                        pageIndexPlus();
                        adapter.notifyDataSetChanged();
                    } else {
                        // Any result other than 1 leaves dataList and the page counter as they
                        // were.
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    // The progress dialog and the pull-down spinner are cleared on every outcome:
                    // success, server error or request failure.
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }, throwable -> {
                    // Any error from the request stream ends here and changes no data.
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                });
    }

    /**
     * Receives event-bus posts with this tag carrying a task id and marks that task as shared
     * (state 1) in place, without asking the server.
     */
    @Subscriber(tag = "refresh_task_cpc_list_on_share")
    private void changeUiOnShare(int adId) {
        for (int i = 0; i < dataList.size(); i++) {
            CpcCompanyTask item = dataList.get(i);
            // Only the first task with a matching id is updated; an unknown id changes nothing,
            // but the list is still redrawn.
            if (item.id == adId) {
                item.state = 1;
                break;
            }
        }
        adapter.notifyDataSetChanged();
        Log.e(TAG, "分享后，刷新软文列表");
    }

    private void unlockFromServer(int id, String psw) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        params.put("pwd", psw);
        params.put("sign", Signer.joinParams(params));
        getApiService().cpcCompanyTaskUnlock(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // On success only the local copy is unlocked, so the row switches from the
                    // lock icon to its share status without reloading the page.
                    if (response.result == 1) {
                        for (int i = 0; i < dataList.size(); i++) {
                            CpcCompanyTask item = dataList.get(i);
                            if (item.id == id) {
                                item.is_locked = 0;
                                break;
                            }
                        }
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

    /**
     * Binds dataList rows into the card layout; all rows use a single view type, VIEW_ITEM.
     */
    class MyListAdapter extends RecyclerViewConfigAdapter {

        public MyListAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            View inflate = mLayoutInflater.inflate(R.layout.item_company_news_list, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
            // Holders are reused, so each branch below sets the visibility of the lock icon and
            // status text on every bind.
            final CpcCompanyTask item = dataList.get(position);
            ViewHolder vh = (ViewHolder) holder;
            // The company logo is cropped to a circle by PicassoCircleTransform; the main picture
            // loads unchanged.
            Picasso.with(mContext).load(item.enterprise_logo)
                    .transform(new PicassoCircleTransform())
                    .into(vh.imgCompanyLogo);
            Picasso.with(mContext).load(item.image).into(vh.imgPic);
            vh.txtCompanyName.setText(item.enterprise_name);
            vh.txtTitle.setText(item.name);
            if (item.is_locked == 1) {  //未解锁
                vh.imgLock.setVisibility(View.VISIBLE);
                vh.txtTaskStatus.setVisibility(View.GONE);
                vh.llClickNumAndFc.setVisibility(View.GONE);
                vh.txtSingleText.setVisibility(View.VISIBLE);
                // A reward of 0 or less shows 无奖励; MessageFormat formats numbers by locale, e.g.
                // 1200 becomes 1,200 in an English locale.
                if (item.max_can_get_reward > 0) {
                    vh.txtSingleText.setText(MessageFormat.format("最多可得{0}FC", item.max_can_get_reward));
                } else {
                    vh.txtSingleText.setText("无奖励");
                }
            } else {
                vh.imgLock.setVisibility(View.GONE);
                vh.txtTaskStatus.setVisibility(View.VISIBLE);
                showShareStateUi(vh, item);
            }
            // The listener is set on every bind, replacing the previous one, so the lambda
            // captures the item for this position; the icon is only visible when the task is
            // locked.
            vh.imgLock.setOnClickListener(view -> {
                final EditText editText = new EditText(mContext);
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("请输入密码");
                builder.setView(editText);
                builder.setPositiveButton("确定", (dialogInterface, i) -> {
                    String inputPassword = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(inputPassword)) {
                        ToastUtil.showShort(mContext, "请输入密码");
                    } else {
                        dialogInterface.dismiss();
                        CustomDialog.showProgressDialog(mContext, "正在解锁");
                        // Uses the same unlock request and password rules as a tap on the locked
                        // row.
                        unlockFromServer(item.id, inputPassword);
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();
            });
            return holder;
        }

        @Override
        public int getVisibleItemType(int position) {
            // Every row uses the same layout from onCreateViewHolderItem.
            return VIEW_ITEM;
        }

        /**
         * Fills an unlocked row: shared (1) and ended (2) show click count and per-click FC in
         * place of the single line, while not shared (0) shows the maximum FC line.
         */
        private void showShareStateUi(ViewHolder vh, CpcCompanyTask item) {
            if (item.state == 1) {  //已分享
                vh.txtTaskStatus.setText("已分享");
                vh.txtSingleText.setVisibility(View.GONE);
                vh.llClickNumAndFc.setVisibility(View.VISIBLE);
                vh.txtClickNumber.setText(MessageFormat.format("{0}次点击", item.click_count));
                vh.txtFcNumber.setText(MessageFormat.format("{0}FC", item.reward_once));
            } else if (item.state == 0) {   //未分享
                vh.txtTaskStatus.setText("未分享");
                vh.txtSingleText.setVisibility(View.VISIBLE);
                vh.llClickNumAndFc.setVisibility(View.GONE);
                vh.txtSingleText.setText(MessageFormat.format("最多可得{0}FC", item.max_can_get_reward));
            } else if (item.state == 2) {   //已结束
                vh.txtTaskStatus.setText("已结束");
                vh.txtSingleText.setVisibility(View.GONE);
                vh.llClickNumAndFc.setVisibility(View.VISIBLE);
                vh.txtClickNumber.setText(MessageFormat.format("{0}次点击", item.click_count));
                vh.txtFcNumber.setText(MessageFormat.format("{0}FC", item.reward_once));
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_pic)
            ImageView imgPic;
            @BindView(R.id.img_companyLogo)
            ImageView imgCompanyLogo;
            @BindView(R.id.txt_companyName)
            TextView txtCompanyName;
            @BindView(R.id.txt_title)
            TextView txtTitle;
            @BindView(R.id.txt_taskStatus)
            TextView txtTaskStatus;
            @BindView(R.id.img_lock)
            ImageView imgLock;
            @BindView(R.id.txt_clickNumber)
            TextView txtClickNumber;
            @BindView(R.id.txt_fcNumber)
            TextView txtFcNumber;
            @BindView(R.id.ll_clickNumAndFc)
            LinearLayout llClickNumAndFc;
            @BindView(R.id.txt_singleText)
            TextView txtSingleText;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
