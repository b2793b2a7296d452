/*
 * Holds the settings that RecyclerViewConfigAdapter reads when it builds and pages a list: views,
 * layout manager, data, listeners, page size, footer, divider and empty-view options. Each add or
 * is method stores one value and returns this, so calls can be chained before the config is passed
 * to setConfig. The adapter also writes the current footer state back into status, which makes
 * this object shared, mutable state between the two classes.
 */
package com.dorlara.facecoin.view.recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewConfig {
    private Context mContext;
    /**
     * Written by the adapter's changeFooterStatus and read by its scroll listener; NO_MORE or
     * NO_SHOW here stops further load-more requests.
     */
    public int status = RecyclerViewConfigAdapter.FooterViewStatus.START;
    RecyclerViewConfigAdapter.RecyclerViewListener onRecyclerClickListener;
    RecyclerView.LayoutManager layoutManager;
    /**
     * The adapter derives its item count and the footer position from this list's size. Because
     * addDataList stores the caller's list itself, the caller's later changes to that list are
     * what the adapter sees.
     */
    List<?> dataList = new ArrayList<>();
    RecyclerViewConfigAdapter.RecyclerViewScrollListener onRecyclerScrollListener;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView.ItemDecoration itemDecoration;
    /**
     * 默认一页20条数据
     */
    int pageCount = 20;

    /**
     * 默认显示底部加载更多
     */
    boolean isShowFooterMore = true;

    /**
     * 默认显示横向分隔符
     */
    boolean isShowDivider = true;

    /**
     * 无数据时显示的布局
     */
    int noDataViewLayoutRes = -1;

    /**
     * 无数据布局中子元素的点击事件
     */
    View.OnClickListener[] mListeners;

    /**
     * 无数据布局中子元素的id
     */
    int[] mViewIds;

    /**
     * This is the only place mContext is assigned.
     */
    @Deprecated
    public RecyclerViewConfig(Context context) {
        this.mContext = context;
    }

    public RecyclerViewConfig() {
    }

    /**
     * Required: RecyclerViewConfigAdapter.showList throws a RuntimeException when no layout
     * manager has been set.
     */
    public RecyclerViewConfig addLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public RecyclerViewConfig addDataList(List<?> dataList) {
        this.dataList = dataList;
        return this;
    }

    /**
     * The same listener receives item clicks, footer clicks, load-more and pull-to-refresh
     * callbacks, so the adapter dereferences it whenever a refresh layout or paging is in use.
     */
    public RecyclerViewConfig addRecyclerViewListener(RecyclerViewConfigAdapter.RecyclerViewListener mOnItemClickListener) {
        this.onRecyclerClickListener = mOnItemClickListener;
        return this;
    }

    public RecyclerViewConfig addRecyclerViewScrollListener(RecyclerViewConfigAdapter.RecyclerViewScrollListener onRecyclerScrollListener) {
        this.onRecyclerScrollListener = onRecyclerScrollListener;
        return this;
    }

    public RecyclerViewConfig addRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public RecyclerViewConfig addSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        return this;
    }

    /**
     * The default of -1 makes the adapter inflate its built-in empty layout instead.
     */
    public RecyclerViewConfig addNoDataViewRes(int noDataViewLayoutRes) {
        this.noDataViewLayoutRes = noDataViewLayoutRes;
        return this;
    }

    /**
     * Paired by index with the listeners from addNoDataViewListener. When a custom empty layout is
     * set, the adapter reads the length of this array, so it must be supplied, and at least that
     * many listeners must be given.
     */
    public RecyclerViewConfig addNoDataViewIds(int... ids) {
        this.mViewIds = ids;
        return this;
    }

    public RecyclerViewConfig addNoDataViewListener(View.OnClickListener... onClickListeners) {
        this.mListeners = onClickListeners;
        return this;
    }

    public RecyclerViewConfig addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        this.itemDecoration = itemDecoration;
        return this;
    }

    /**
     * Load-more fires only when the loaded list holds at least this many rows. With the default of
     * 20, a list of 15 rows never triggers onLoadingMore.
     */
    public RecyclerViewConfig addPageCount(int pageCount) {
        this.pageCount = pageCount;
        return this;
    }

    /**
     * When false, the adapter adds no footer row, its item count equals the data size, and
     * scrolling never requests another page.
     */
    public RecyclerViewConfig isShowFooterMore(boolean showFooterMore) {
        isShowFooterMore = showFooterMore;
        return this;
    }

    /**
     * When true, the adapter adds the item decoration set here, or a DividerGridItemDecoration if
     * none was set.
     */
    public RecyclerViewConfig isShowDivider(boolean showDivider) {
        isShowDivider = showDivider;
        return this;
    }
}
