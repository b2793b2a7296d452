/*
 * Shows the user's notices in pages of pageSize. Pull-to-refresh starts again from the reset page,
 * and scrolling to the footer fetches the next page. The page counter comes from BaseListActivity.
 * It is reset on refresh and advanced once after each successful load, so a failed load retries
 * the same page. After every successful page the server is asked to clear the unread state, while
 * the rows keep the is_looked value they arrived with.
 */
package com.dorlara.facecoin.aanew4.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.aanew4.base.BaseListActivity;
import com.dorlara.facecoin.aanew4.bean.Notice;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.SwipeRefreshLayoutManager;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息通知：列表加载后清除未读状态
 */
public class NoticeListActivity extends BaseListActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * Grows by appending each page, and is cleared only when a load runs with isRefresh true.
     */
    private List<Notice> dataList = new ArrayList<>();
    private RecyclerViewConfigAdapter adapter;
    /**
     * Sent as pagesize, and compared with the returned count to decide whether another page
     * exists.
     */
    private int pageSize = 10;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac4_notice_list;
    }

    @Override
    protected void initHeadView() {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("消息通知");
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
                .addItemDecoration(new horizontalItemDrawDecoration(mContext, 1))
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
                        // The counter is reset before the request so that the request asks for the
                        // starting page.
                        resetPageIndex();
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        // Continues from the counter as advanced by the last success.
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
        // The first load is treated as a refresh but does not reset the counter, so it uses the
        // value BaseListActivity starts with.
        getDataFromServer(true);
    }

    private void getDataFromServer(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        // page and pagesize are both covered by the sign, which is computed before the sign key is
        // added.
        params.put("page", "" + pageIndex);
        params.put("pagesize", "" + pageSize);
        params.put("sign", Signer.joinParams(params));
        getApiService().getNoticeList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        if (isRefresh) {
                            // A refresh replaces the list; a load-more appends to it.
                            dataList.clear();
                        }
                        // A null data array adds nothing but still counts as success.
                        if (response.data != null) {
                            dataList.addAll(response.data);
                        }
                        // With pageSize 10, a page of 10 rows sets MORE. A page of 4 rows, or a
                        // null page after earlier rows, sets NO_MORE. No rows at all sets NO_DATA.
                        // A last page of exactly 10 still shows MORE, and a later load that
                        // returns fewer rows then sets NO_MORE.
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(FooterViewStatus.NO_DATA);
                        } else if (response.data != null && response.data.size() == pageSize) {
                            adapter.changeFooterStatus(FooterViewStatus.MORE);
                        } else {
                            adapter.changeFooterStatus(FooterViewStatus.NO_MORE, " ");
                        }
                        // Advanced only here, on success, so the next load-more asks for the
                        // following page.
                        pageIndexPlus();
                        adapter.notifyDataSetChanged();
                        // Sent after every successful page, load-more included, without waiting
                        // for it. Its outcome does not change the list.
                        clearNoticeUnreadStatus();
                    } else {
                        // A non-1 result leaves the list, the footer and the counter unchanged.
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
     * 清除未读消息
     */
    private void clearNoticeUnreadStatus() {
        Map<String, String> params = new HashMap<>();
        // The map is empty, so the sign covers no other parameters.
        params.put("sign", Signer.joinParams(params));
        getApiService().clearNoticeUnreadStatus(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only a non-1 result is reported; the rows on screen are not updated in
                    // either case.
                    if (response.result != 1) {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                }, Throwable::printStackTrace);
    }

    class MyListAdapter extends RecyclerViewConfigAdapter {

        public MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item4_notice_list, parent, false));
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder baseHolder, int position) {
            ViewHolder holder = (ViewHolder) baseHolder;
            Notice item = dataList.get(position);
            // A non-empty URL is loaded as a circular image. For a null or empty URL, the pending
            // load on this recycled view is cancelled and the image is cleared, so a previous
            // row's portrait cannot show or arrive late.
            if (!TextUtils.isEmpty(item.headimgurl)) {
                Picasso.with(mContext).load(item.headimgurl).transform(new PicassoCircleTransform()).into(holder.imgPortrait);
            } else {
                Picasso.with(mContext).cancelRequest(holder.imgPortrait);
                holder.imgPortrait.setImageDrawable(null);
            }
            holder.txtName.setText(item.nickname);
            // When task_name is present it follows the content after a space, so content X with
            // task_name Y shows "X Y".
            holder.txtContent.setText(TextUtils.isEmpty(item.task_name) ? item.content : item.content + " " + item.task_name);
            holder.txtTime.setText(item.add_time);
            // The unread mark shows only when is_looked equals "0"; null or any other value hides
            // it.
            holder.txtUnread.setVisibility("0".equals(item.is_looked) ? View.VISIBLE : View.GONE);
            return baseHolder;
        }

        @Override
        public int getVisibleItemType(int position) {
            return VIEW_ITEM;
        }

        /**
         * Views are bound once in the constructor and reused on every bind.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_portrait)
            ImageView imgPortrait;
            @BindView(R.id.txt_name)
            TextView txtName;
            @BindView(R.id.txt_content)
            TextView txtContent;
            @BindView(R.id.txt_time)
            TextView txtTime;
            @BindView(R.id.txt_unread)
            View txtUnread;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
