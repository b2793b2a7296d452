/*
 * Generic paged list screen with pull-to-refresh. Subclasses give the title, the request for one
 * page, the row layout and how to fill a row. initView wires the RecyclerView through a
 * RecyclerViewConfig whose listener turns a pull into a first-page load and reaching the end into
 * a next-page load. bodyMethod starts the first load behind a progress dialog. Each successful
 * response is appended to dataList, which the adapter reads by position, and the page size decides
 * the footer state. The page counter comes from the superclass and advances after every successful
 * load.
 */
package com.dorlara.facecoin.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.http.response.HttpResponse;
import com.dorlara.facecoin.manager.SwipeRefreshLayoutManager;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ToastUtil;
import com.dorlara.facecoin.view.recyclerview.RecyclerViewConfig;
import com.dorlara.facecoin.view.recyclerview.RecyclerViewConfigAdapter;
import com.dorlara.facecoin.view.recyclerview.horizontalItemDrawDecoration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带下拉刷新、分页加载的简单列表页：子类给出标题、请求与每行的显示
 */
public abstract class PagedListActivity<T> extends BaseListActivity {

    @BindView(R.id.img_back) ImageView imgBack;
    @BindView(R.id.txt_headTitle) TextView txtHeadTitle;
    @BindView(R.id.recycler) RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;

    /**
     * One list shared by the config, the adapter rows and item clicks; it is changed only inside
     * the response handler, which runs on the main thread.
     */
    private List<T> dataList = new ArrayList<>();
    private RecyclerViewConfigAdapter adapter;
    /**
     * Rows asked for per page and given to the config; a page that returns exactly this many rows
     * is taken to mean more may follow.
     */
    private int pageSize = 10;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_paged_list;
    }

    @Override
    protected void initHeadView() {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText(title());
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
                        // The adapter position is used directly as the index into dataList.
                        PagedListActivity.this.onItemClick(dataList.get(position));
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
                        // The counter is reset here and again when the refresh answer arrives, and
                        // the request itself always asks for page 1 when refreshing.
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

    protected abstract String title();

    protected abstract Observable<HttpResponse<List<T>>> request(Map<String, String> params);

    protected abstract int itemLayout();

    protected abstract void showItem(View itemView, T item);

    /**
     * Does nothing by default; subclasses override it to react to a tapped row.
     */
    protected void onItemClick(T item) {
    }

    /**
     * Builds the page parameters, signs them and subscribes to the subclass request on the io
     * scheduler, handling the result on the main thread. The sign value is computed from the map
     * while it holds only page and pagesize.
     */
    private void getDataFromServer(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        // Example: a refresh sends page=1, while a load-more sends the inherited pageIndex as left
        // by the last successful load.
        params.put("page", "" + (isRefresh ? 1 : pageIndex));
        params.put("pagesize", "" + pageSize);
        params.put("sign", Signer.joinParams(params));
        // Added to the container so the request is disposed together with the screen's other
        // requests.
        mCompositeDisposable.add(request(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // result 1 marks success; any other code goes to the error manager together
                    // with the server's message.
                    if (response.result == 1) {
                        // On refresh the old rows are dropped only once the answer is in, so the
                        // list keeps showing its old rows until then.
                        if (isRefresh) {
                            resetPageIndex();
                            dataList.clear();
                        }
                        if (response.data != null) {
                            dataList.addAll(response.data);
                        }
                        // Example with pageSize 10: 10 new rows give MORE and 4 give NO_MORE. An
                        // empty list after the response gives NO_DATA. Null data on a non-empty
                        // list falls through to NO_MORE.
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(RecyclerViewConfigAdapter.FooterViewStatus.NO_DATA);
                        } else if (response.data != null && response.data.size() == pageSize) {
                            adapter.changeFooterStatus(RecyclerViewConfigAdapter.FooterViewStatus.MORE);
                        } else {
                            adapter.changeFooterStatus(RecyclerViewConfigAdapter.FooterViewStatus.NO_MORE);
                        }
                        // Advanced after every successful answer, even an empty page; after a
                        // refresh this moves the counter one past its reset value.
                        pageIndexPlus();
                        adapter.notifyDataSetChanged();
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    // Both the dialog and the refresh spinner are stopped on success, on server
                    // error and on network failure alike, whichever load started them.
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }));
    }

    /**
     * Adapter that fills each row from dataList through the subclass hooks and reports every
     * position as a plain item.
     */
    class MyListAdapter extends RecyclerViewConfigAdapter {

        MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            // An empty anonymous holder is enough because showItem finds its own views inside
            // itemView.
            return new RecyclerView.ViewHolder(mLayoutInflater.inflate(itemLayout(), parent, false)) {
            };
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
            showItem(holder.itemView, dataList.get(position));
            return holder;
        }

        @Override
        public int getVisibleItemType(int position) {
            return VIEW_ITEM;
        }
    }
}
