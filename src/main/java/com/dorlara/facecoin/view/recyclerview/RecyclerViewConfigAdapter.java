/*
 * Abstract RecyclerView adapter that drives a list from a RecyclerViewConfig and appends one
 * footer row showing paging state: loading, load more, error, all loaded, or an empty-list view.
 * Subclasses supply item view types, creation and binding; this class places the footer at index
 * dataList.size() and routes clicks to the config's listener. setConfig must be called before
 * showList or any layout pass, since every method reads config. showList wires refresh, divider,
 * layout manager, the adapter itself and a scroll listener, which switches the footer to LOADING
 * and calls onLoadingMore once the user stops near the end. The current state lives in
 * config.status, and a single footer holder is created once and reused.
 */
package com.dorlara.facecoin.view.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IntDef;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.manager.SwipeRefreshLayoutManager;
import com.dorlara.facecoin.utils.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * RecyclerViewConfigAdapter
 * <p/>
 * 特点：
 * 1.提供多种配置方式，如：addLayoutManager设置布局管理器、addItemDecoration设置间隔样式等
 * 2.否提供表尾，底部显示加载中、已加载全部等数据状体，是否提供表尾可以自己设置，默认提供
 * 3.是否添加分隔符（通常提供分隔符），默认添加
 */
public abstract class RecyclerViewConfigAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = "RecyclerViewConfAdapter";
    /**
     * Protected so subclasses can inflate their own item views in onCreateViewHolderItem.
     */
    protected LayoutInflater mLayoutInflater;

    private Context mContext;

    /**
     * Never set by the constructor; every method dereferences it, so setConfig must be called
     * first.
     */
    private RecyclerViewConfig config;

    /**
     * Subclasses return these from getVisibleItemType. Any type other than VIEW_FOOTER is passed
     * on to onCreateViewHolderItem.
     */
    protected static final int VIEW_ITEM = 100;
    protected static final int VIEW_ITEM2 = 101;
    protected static final int VIEW_ITEM3 = 102;
    protected static final int VIEW_HEADER = 103;
    /**
     * 底部显示加载中、已加载全部、无数据等状体的表尾
     */
    protected static final int VIEW_FOOTER = 104;

    /**
     * Source-retention IntDefs exist only for lint checks and give no runtime validation.
     */
    @IntDef(value = {FooterViewStatus.START, FooterViewStatus.MORE, FooterViewStatus.LOADING,
            FooterViewStatus.NO_MORE, FooterViewStatus.ERROR, FooterViewStatus.NO_SHOW, FooterViewStatus.NO_DATA})
    @Retention(RetentionPolicy.SOURCE)
    @interface FooterStatus {
    }

    @IntDef(value = {VIEW_ITEM, VIEW_ITEM2, VIEW_ITEM3, VIEW_HEADER, VIEW_FOOTER})
    @Retention(RetentionPolicy.SOURCE)
    @interface ViewItemType {
    }

    public RecyclerViewConfigAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setConfig(RecyclerViewConfig config) {
        this.config = config;
    }

    /**
     * 显示列表
     * 1.尾部显示刷新状体
     * 2.底部显示分隔线
     * 3.滑动监听
     */
    public void showList() {
        // Pull-to-refresh is wired only when a refresh layout was configured, and it then requires
        // onRecyclerClickListener to be non-null.
        if (config.swipeRefreshLayout != null) {
            // 设置下拉刷新的按钮的颜色
            SwipeRefreshLayoutManager.initSwipeRefreshLayout(config.swipeRefreshLayout);
            config.swipeRefreshLayout.setOnRefreshListener(() -> config.onRecyclerClickListener.onRefresh());
        }

        if (config.isShowDivider) {
            if (config.itemDecoration == null) {
                config.recyclerView.addItemDecoration(new DividerGridItemDecoration(mContext));
            } else {
                config.recyclerView.addItemDecoration(config.itemDecoration);
            }
        }
        config.recyclerView.setItemAnimator(new DefaultItemAnimator());//设置插入删除时的动画

        if (config.layoutManager == null) {
            throw new RuntimeException("请设置布局管理器");
        }
        // The layout manager is set before the adapter because onAttachedToRecyclerView reads it
        // to install the grid span lookup. With the adapter set first, a grid footer would occupy
        // a single cell.
        config.recyclerView.setLayoutManager(config.layoutManager);

        config.recyclerView.setAdapter(this);

        config.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated in onScrolled and read when scrolling settles; it starts at 0 before any
            // scroll.
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (config.onRecyclerScrollListener != null) {
                        config.onRecyclerScrollListener.onScroll();
                    }
                }
                // Fires when the list settles within two rows of the end. For example, with 20
                // rows plus the footer the item count is 21: a last visible position of 19 gives
                // 21 >= 21 and triggers, while 18 gives 20 and does not.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 2) >= config.layoutManager.getItemCount()) {
                    if (config.dataList.size() >= config.pageCount) {
                        // NO_MORE and NO_SHOW end paging; any other status, including ERROR,
                        // allows a new request.
                        if (config.status == FooterViewStatus.NO_MORE || config.status == FooterViewStatus.NO_SHOW) {
                            return;
                        }
                        // 如果配置没有设置显示表尾，则不加载下一页数据
                        if (!config.isShowFooterMore) {
                            return;
                        }

                        Logger.e(TAG, "config.dataList.size() = " + config.dataList.size());
                        if (config.dataList.size() > 0) {
                            changeFooterStatus(FooterViewStatus.LOADING);
                        }
                        // Requires onRecyclerClickListener to be set whenever paging can trigger.
                        config.onRecyclerClickListener.onLoadingMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (config.layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) config.layoutManager;
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                } else if (config.layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) config.layoutManager;
                    lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                } else if (config.layoutManager instanceof StaggeredGridLayoutManager) {
                    // Each staggered span reports its own last visible position, so the largest is
                    // taken. For example, {17, 19} yields 19.
                    int[] positions = ((StaggeredGridLayoutManager) config.layoutManager).findLastVisibleItemPositions(null);
                    lastVisibleItem = positions[0];
                    for (int position : positions) {
                        lastVisibleItem = Math.max(lastVisibleItem, position);
                    }
                }

            }
        });

        // Only a full notifyDataSetChanged reaches onChanged, so range notifications that empty
        // the list do not switch the footer to NO_DATA.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (config.dataList.size() == 0) {
                    changeFooterStatus(FooterViewStatus.NO_DATA);
                }
            }
        });
        // The footer always starts in NO_DATA, showing the empty view until the caller sets
        // another status after loading data.
        changeFooterStatus(FooterViewStatus.NO_DATA);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, @ViewItemType int viewType) {
        switch (viewType) {
            case VIEW_FOOTER: {
                // Only one footer row exists, so the same holder is returned each time. It may
                // already have been created by showFooterStatus.
                if (footerHolder == null) {
                    View footerView = mLayoutInflater.inflate(R.layout.recycleview_footer_more, parent, false);
                    footerHolder = new FooterViewHolder(footerView);
                }
                return footerHolder;
            }
        }
        return onCreateViewHolderItem(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reapplies the stored status and any custom tip on every bind, so the footer text
        // survives recycling.
        if (holder instanceof FooterViewHolder) {
            if (TextUtils.isEmpty(tips)) {
                changeFooterStatus(config.status);
            } else {
                changeFooterStatus(config.status, tips);
            }
            FooterViewHolder mHolder = (FooterViewHolder) holder;
            holder.itemView.setOnClickListener(view -> {
                // The progress bar is left visible only in LOADING, so taps while a page is
                // loading are ignored; taps in MORE, ERROR or NO_DATA reach onFooterItemClick.
                if (mHolder.progressBar.getVisibility() == View.GONE) {
                    config.onRecyclerClickListener.onFooterItemClick();
                }
            });
        } else {
            // Listeners are attached to the holder that the subclass returns, which may differ
            // from the one passed in.
            holder = onBindViewHolderItem(holder, position);
            final RecyclerView.ViewHolder finalHolder = holder;
            holder.itemView.setOnClickListener(view -> {
                if (config.onRecyclerClickListener != null) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so it stays correct after rows are inserted or removed.
                    int pos = finalHolder.getLayoutPosition();// 重要
                    config.onRecyclerClickListener.onItemClick(finalHolder.itemView, pos);
                }

            });
            holder.itemView.setOnLongClickListener(view -> {
                if (config.onRecyclerClickListener != null) {
                    int pos = finalHolder.getLayoutPosition();// 重要
                    return config.onRecyclerClickListener.onItemLongClick(finalHolder.itemView, pos);
                }
                return false;
            });
        }
    }

    @Override
    public
    @ViewItemType
    int getItemViewType(int position) {

        // The footer sits right after the last data row. With an empty list and the footer
        // enabled, the count is 1 and position 0 equals size 0, so it becomes the footer.
        if (config.dataList.size() == position) {
            return VIEW_FOOTER;
        }

        return getVisibleItemType(position);
    }

    public abstract @ViewItemType
    int getVisibleItemType(int position);

    @Override
    public int getItemCount() {
        // For example, 20 rows give 21 items, and 0 rows give 1 item, so the footer can host the
        // empty view.
        if (config.isShowFooterMore) {
            if (config.dataList != null && config.dataList.size() > 0) {
                return config.dataList.size() + 1;
            } else {
                return 1;// 至少要有一个无数据的占位符
            }
        }
        return config.dataList.size();
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, @ViewItemType int viewType);

    public abstract RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position);

    /**
     * One listener carries item clicks, footer clicks, paging and refresh callbacks.
     */
    public interface RecyclerViewListener {
        void onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);

        /**
         * 点击底部“更多”或“重新加载”列表项点击事件
         */
        void onFooterItemClick();

        /**
         * 加载更多，默认每页数据条数为20行
         */
        void onLoadingMore();

        /**
         * 下拉刷新监听接口
         */
        void onRefresh();
    }

    public interface RecyclerViewScrollListener {
        /**
         * 滚动监听
         */
        void onScroll();
    }

    /**
     * The last custom footer message, reapplied on rebind; the single-argument changeFooterStatus
     * clears it to "".
     */
    private String tips;
    private String footerTextColor = "#9c9c9c";
    private String footerTextColorNoMore = "#888888";

    /**
     * 改变表尾状态
     */
    public void changeFooterStatus(@FooterStatus int status) {
        // The status is stored in config so the scroll listener sees it. The footer views are
        // updated directly, with no adapter notification.
        config.status = status;
        tips = "";
        showFooterStatus(null);
    }

    public void changeFooterStatus(@FooterStatus int status, String tipsMsg) {
        config.status = status;
        tips = tipsMsg;
        showFooterStatus(tipsMsg);
    }

    private FooterViewHolder footerHolder;

    /**
     * Can run before RecyclerView asks for the footer, so the holder is inflated here against the
     * RecyclerView if needed. Each non-empty state first hides the empty view and then sets the
     * text, color and spinner.
     */
    private void showFooterStatus(String tipsMsg) {
        if (footerHolder == null) {
            View footerView = mLayoutInflater.inflate(R.layout.recycleview_footer_more, config.recyclerView, false);
            footerHolder = new FooterViewHolder(footerView);
        }
        switch (config.status) {
            case FooterViewStatus.START:
                showNoDataView(false);
                footerHolder.txtContent.setText("");
                footerHolder.progressBar.setVisibility(View.GONE);
                break;
            case FooterViewStatus.MORE:
                showNoDataView(false);
                footerHolder.txtContent.setText(TextUtils.isEmpty(tipsMsg) ? "更多" : tipsMsg);
                footerHolder.txtContent.setTextColor(Color.parseColor(footerTextColor));
                footerHolder.progressBar.setVisibility(View.GONE);
                break;
            case FooterViewStatus.LOADING:
                showNoDataView(false);
                footerHolder.txtContent.setText(TextUtils.isEmpty(tipsMsg) ? "加载中..." : tipsMsg);
                footerHolder.txtContent.setTextColor(Color.parseColor(footerTextColor));
                footerHolder.progressBar.setVisibility(View.VISIBLE);
                break;
            case FooterViewStatus.ERROR:
                showNoDataView(false);
                footerHolder.txtContent.setText(TextUtils.isEmpty(tipsMsg) ? "加载失败，点击重试" : tipsMsg);
                footerHolder.txtContent.setTextColor(Color.parseColor(footerTextColor));
                footerHolder.progressBar.setVisibility(View.GONE);
                break;
            case FooterViewStatus.NO_MORE:
                showNoDataView(false);
                footerHolder.txtContent.setText(TextUtils.isEmpty(tipsMsg) ? "已加载全部内容" : tipsMsg);
                footerHolder.txtContent.setTextColor(Color.parseColor(footerTextColorNoMore));
                footerHolder.progressBar.setVisibility(View.GONE);
                break;
            case FooterViewStatus.NO_SHOW:
                showNoDataView(false);
                footerHolder.txtContent.setText("");
                footerHolder.txtContent.setTextColor(Color.parseColor(footerTextColor));
                footerHolder.progressBar.setVisibility(View.GONE);
                break;
            // Hides the footer text and spinner and shows the empty view instead, using the custom
            // tip when one is given.
            case FooterViewStatus.NO_DATA:
                if (TextUtils.isEmpty(tipsMsg)) {
                    showNoDataView(true);
                } else {
                    showNoDataView(true, tipsMsg);
                }
                footerHolder.txtContent.setVisibility(View.GONE);
                footerHolder.progressBar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 当RecyclerView，Adapter的itemCount设置为0时，显示的布局
     */
    private View noDataView;

    /**
     * The empty view is inflated once into the footer's own layout, the parent of txtContent, and
     * afterwards only toggled.
     */
    private void showNoDataView(boolean show) {
        ViewGroup parent = (ViewGroup) footerHolder.txtContent.getParent();
        if (show) {
            if (noDataView == null) {
                // -1 selects the built-in empty layout.
                if (config.noDataViewLayoutRes == -1) {
                    noDataView = mLayoutInflater.inflate(R.layout.recycleview_no_data, parent, false);
                    noDataView.setVisibility(View.VISIBLE);
                    parent.addView(noDataView);
                } else {
                    noDataView = mLayoutInflater.inflate(config.noDataViewLayoutRes, parent, false);
                    noDataView.setVisibility(View.VISIBLE);
                    parent.addView(noDataView);

                    // Binds listeners to child views by matching index, so mViewIds[i] gets
                    // mListeners[i].
                    for (int i = 0; i < config.mViewIds.length; i++) {
                        noDataView.findViewById(config.mViewIds[i]).setOnClickListener(config.mListeners[i]);
                    }
                }
            } else {
                noDataView.setVisibility(View.VISIBLE);
            }
        } else {
            if (noDataView != null) {
                noDataView.setVisibility(View.GONE);
                // 防止错误提示
                footerHolder.txtContent.setVisibility(View.VISIBLE);
                // Text and spinner are made visible when leaving the empty state; showFooterStatus
                // then sets the spinner to GONE in every state except LOADING.
                footerHolder.progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same as showNoDataView(boolean), but also writes the tip into the empty view's
     * txt_noDataTip, so a custom empty layout must contain that id.
     */
    private void showNoDataView(boolean show, String tips) {
        ViewGroup parent = (ViewGroup) footerHolder.txtContent.getParent();
        if (show) {
            if (noDataView == null) {
                if (config.noDataViewLayoutRes == -1) {
                    noDataView = mLayoutInflater.inflate(R.layout.recycleview_no_data, parent, false);
                    noDataView.setVisibility(View.VISIBLE);
                    parent.addView(noDataView);
                } else {
                    noDataView = mLayoutInflater.inflate(config.noDataViewLayoutRes, parent, false);
                    noDataView.setVisibility(View.VISIBLE);
                    parent.addView(noDataView);

                    for (int i = 0; i < config.mViewIds.length; i++) {
                        noDataView.findViewById(config.mViewIds[i]).setOnClickListener(config.mListeners[i]);
                    }
                }
            } else {
                noDataView.setVisibility(View.VISIBLE);
            }

            TextView txtNoDataTips = noDataView.findViewById(R.id.txt_noDataTip);
            txtNoDataTips.setText(tips);
            // The footer text gets the same tip, although NO_DATA then hides it.
            footerHolder.txtContent.setText(tips);
        } else {
            if (noDataView != null) {
                noDataView.setVisibility(View.GONE);
                // 防止错误提示
                footerHolder.txtContent.setVisibility(View.VISIBLE);
                footerHolder.progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView txtContent;
        ProgressBar progressBar;

        public FooterViewHolder(View footerView) {
            super(footerView);
            txtContent = footerView.findViewById(R.id.txt_footerTips);
            progressBar = footerView.findViewById(R.id.progressBar);
        }
    }

    /**
     * 表尾状态
     */
    public interface FooterViewStatus {
        int START = 0;
        int MORE = 1;
        int LOADING = 2;
        int NO_MORE = 3;
        int ERROR = 4;
        int NO_SHOW = 5;
        int NO_DATA = 6;
    }

    /**
     * 网格布局时，表尾占满一行
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null && layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = ((GridLayoutManager) layoutManager);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Makes the footer fill a whole grid row. With a span count of 3, the footer
                    // gets size 3 and every other row gets 1.
                    return (getItemViewType(position) == VIEW_FOOTER) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * 当条目进入可见范围内的时候将触发一次该方法
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        //当条目是瀑布流布局的时候，占据一行
        View itemView = holder.itemView;
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp == null) {
            // A view without layout params cannot be marked full-span, so it is left as it is.
            return;
        }
        if (holder instanceof FooterViewHolder) {
            // StaggeredGridLayoutManager has no span lookup, so the footer is marked full-span per
            // view whenever it becomes visible.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }
    }


}
