/*
 * Shows a paged, pull-to-refresh ranking of departments, with each row showing a name, a customer
 * count and a view count. lazyLoadData shows a progress dialog and requests the first page. The
 * list's refresh callback resets the inherited page index and reloads, and its load-more callback
 * requests the next page. getDataFromServer signs the page parameters, runs the call on an IO
 * thread and handles the reply on the main thread. There it fills dataList, posts update_time over
 * EventBus, sets the footer state and advances the page index, while MyListAdapter binds dataList
 * by position and marks the top three rows with images.
 */
package com.dorlara.facecoin.aanew4.fragment;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.aanew4.base.LazyLoadFragment;
import com.dorlara.facecoin.aanew4.bean.AdminDepartmentAll;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class AdminDepartAllFragment extends LazyLoadFragment {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created in initRecyclerView and called from the response handler, so initView must have run
     * before any reply arrives.
     */
    private RecyclerViewConfigAdapter adapter;
    /**
     * The same instance is handed to the config and read by onBindViewHolderItem, so it is changed
     * in place with clear and addAll rather than replaced.
     */
    private List<AdminDepartmentAll.ListBean> dataList = new ArrayList<>();
    /**
     * Sent as pagesize, given to the config, and compared with each reply's list size to decide
     * whether more pages may exist.
     */
    private int pageSize = 10;


    @Override
    protected int setLayoutResource() {
        return R.layout.fm4_admin_depart_one;
    }

    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        initRecyclerView();
    }

    @Override
    protected void otherMethod() {

    }

    @Override
    protected void lazyLoadData() {
        // Closed again in both the success and the error handler of getDataFromServer.
        CustomDialog.showProgressDialog(mContext);
        getDataFromServer(true);
    }

    private void initRecyclerView() {
        RecyclerViewConfig config = new RecyclerViewConfig(mContext)
                .addLayoutManager(new LinearLayoutManager(mContext))//manager
                .addSwipeRefreshLayout(swipeRefreshLayout)//swipeRefreshLayout
                .addRecyclerView(recyclerView)//recyclerView
                .addDataList(dataList)//dataList
                .isShowDivider(true)//分割线
                .addItemDecoration(new horizontalItemDrawDecoration(mContext, 0))
                .isShowFooterMore(true) // 是否显示底部加载更多的效果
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
                        // Reset before the request so the page parameter asks for the first page
                        // again.
                        resetPageIndex();//重置页数
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        // Uses the current index, which the last successful reply already
                        // advanced.
                        getDataFromServer(false);
                    }
                });
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();

    }

    private void getDataFromServer(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + pageIndex);
        params.put("pagesize", "" + pageSize);
        // joinParams reads the map before sign is inserted, so page and pagesize must be put in
        // first.
        params.put("sign", Signer.joinParams(params));

        // Kept in the inherited composite so it can be disposed of together with the fragment's
        // other requests.
        mCompositeDisposable.add(getApiService().getAdminDepartmentAll(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        // The list is cleared only here, after a successful reply, so a failed
                        // refresh leaves the old rows on screen. Resetting again and then calling
                        // pageIndexPlus below leaves the index on the page after the first.
                        if (isRefresh) {
                            resetPageIndex();//重置页数
                            dataList.clear();
                        }
                        // Null data or an empty list adds nothing and skips the EventBus post.
                        if (response.data != null && response.data.list.size() > 0) {
                            dataList.addAll(response.data.list);
                            // Posted under the tag refresh_admin_container_time, and only when
                            // this page brought rows.
                            EventBus.getDefault().post(response.data.update_time, "refresh_admin_container_time");
                        }
                        // With pageSize 10: an empty dataList gives NO_DATA, and a reply of 10
                        // rows gives MORE. A reply of 7 rows, or an empty load-more after earlier
                        // rows, gives NO_MORE.
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(FooterViewStatus.NO_DATA);
                        } else if (response.data != null && response.data.list.size() == pageSize) {
                            adapter.changeFooterStatus(FooterViewStatus.MORE);
                        } else {
                            adapter.changeFooterStatus(FooterViewStatus.NO_MORE, " ");
                        }
                        // Runs on every successful reply, even an empty one.
                        pageIndexPlus();
                        adapter.notifyDataSetChanged();
                    } else {
                        // Non-success results leave the list, the footer and the page index
                        // unchanged.
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    // Both handlers dismiss the dialog and stop the refresh spinner, so neither
                    // stays up whatever the outcome.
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
     * An inner rather than static class, so it reads the fragment's dataList directly.
     */
    class MyListAdapter extends RecyclerViewConfigAdapter {

        public MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getVisibleItemType(int visibleItemPosition) {
            // Every data row uses the one item type.
            return VIEW_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int itemType) {
            // attachToRoot is false, so the parent supplies the layout params while RecyclerView
            // does the attaching.
            View itemView = mLayoutInflater.inflate(R.layout.item4_amin_depart_all, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
            // position indexes dataList directly, in the order the rows were appended.
            AdminDepartmentAll.ListBean bean = dataList.get(position);
            ViewHolder itemHolder = (ViewHolder) holder;

            itemHolder.txtUserName.setText(bean.department_name);
            itemHolder.txtKehuNumber.setText(bean.customer_count);
            itemHolder.txtSeeNumber.setText(bean.view_count);
            // Example: position 0 shows flower1, position 2 shows flower3, and position 4 shows
            // the text 5. Both branches set both visibilities because a recycled holder keeps the
            // state of the row it showed before.
            if (position < 3) {
                if (position == 0) {
                    itemHolder.imgRankImg.setImageResource(R.drawable.ic4_rank_flower1);
                } else if (position == 1) {
                    itemHolder.imgRankImg.setImageResource(R.drawable.ic4_rank_flower2);
                } else {
                    itemHolder.imgRankImg.setImageResource(R.drawable.ic4_rank_flower3);
                }
                // INVISIBLE rather than GONE keeps the view's space in the layout.
                itemHolder.txtRankIndex.setVisibility(View.INVISIBLE);
                itemHolder.imgRankImg.setVisibility(View.VISIBLE);
            } else {
                // position is zero-based, so one is added to get the displayed rank.
                itemHolder.txtRankIndex.setText((position + 1) + "");
                itemHolder.txtRankIndex.setVisibility(View.VISIBLE);
                itemHolder.imgRankImg.setVisibility(View.INVISIBLE);
            }

            return holder;
        }


        /**
         * ButterKnife.bind in the constructor fills these fields through the matching ViewBinding
         * class, which fails at once if an id is missing from the item layout.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_rankIndex)
            TextView txtRankIndex;
            @BindView(R.id.img_rankImg)
            ImageView imgRankImg;
            @BindView(R.id.txt_userName)
            TextView txtUserName;
            @BindView(R.id.txt_kehuNumber)
            TextView txtKehuNumber;
            @BindView(R.id.txt_seeNumber)
            TextView txtSeeNumber;


            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
