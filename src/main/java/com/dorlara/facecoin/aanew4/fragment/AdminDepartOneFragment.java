/*
 * Shows a ranked list of users, fetched from the server one page at a time, with a portrait, a
 * name and two counts per row. Loading starts lazily behind a progress dialog. Pull-to-refresh
 * restarts paging through resetPageIndex, and the list's load-more callback asks for the next
 * page. Each successful response updates the shared dataList, sets the footer, advances the page
 * index and redraws. When rows arrive, it also posts the server's update time for the container
 * fragment's label. The adapter reads its rows from the same dataList by position.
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
import com.dorlara.facecoin.aanew4.bean.AdminDepartmentOne;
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

import org.simple.eventbus.EventBus;

public class AdminDepartOneFragment extends LazyLoadFragment {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerViewConfigAdapter adapter;

    /**
     * Shared by the fragment, the list config and the adapter, so it is only changed in place with
     * clear and addAll and is never replaced.
     */
    private List<AdminDepartmentOne.ListBean> dataList = new ArrayList<>();
    /**
     * Number of rows asked for per request. It is also the footer test: a page that comes back
     * with exactly this many rows means more may follow.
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
        // Either the success path or the error path of the request closes this dialog.
        CustomDialog.showProgressDialog(mContext);
        getDataFromServer(true);
    }


    private void initRecyclerView() {
        RecyclerViewConfig config = new RecyclerViewConfig(mContext);
        config.addLayoutManager(new LinearLayoutManager(mContext))
                .addSwipeRefreshLayout(swipeRefreshLayout)
                .addRecyclerView(recyclerView)
                .addDataList(dataList)
                .isShowDivider(true).addItemDecoration(new horizontalItemDrawDecoration(mContext, 0))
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
                        // Reset before the request so the page parameter asks for the start again;
                        // the success path resets it once more before clearing the list.
                        resetPageIndex();
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        // Uses the current page index, which the previous successful response has
                        // already advanced.
                        getDataFromServer(false);
                    }
                });

        // Before the list is shown, the adapter gets the config that holds dataList, the page size
        // and the listener above.
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }


    private void getDataFromServer(final boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + pageIndex);
        params.put("pagesize", "" + pageSize);
        // The signature covers only page and pagesize, because sign is put into the map after
        // joinParams has read it.
        params.put("sign", Signer.joinParams(params));

        // The request is added to mCompositeDisposable so it can be disposed with the fragment's
        // other subscriptions. The network call runs on the io scheduler, and the callbacks run on
        // the main thread, where they touch views.
        mCompositeDisposable.add(getApiService().getAdminDepartmentOne(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        if (isRefresh) {
                            resetPageIndex();
                            // The list is cleared only after a successful response, so the old
                            // rows stay on screen if a refresh fails.
                            dataList.clear();
                        }

                        // A null data or an empty list adds nothing and posts no update time, yet
                        // the footer and page index still update below.
                        if (response.data != null && response.data.list.size() > 0) {
                            dataList.addAll(response.data.list);
                            EventBus.getDefault().post(response.data.update_time, "refresh_admin_container_time");
                        }

                        // With pageSize 10: 10 rows back gives MORE, and 7 rows gives NO_MORE. No
                        // rows with an empty list gives NO_DATA, while no rows after earlier pages
                        // gives NO_MORE.
                        if (dataList.size() == 0) {
                            // 显示‘暂无内容’
                            adapter.changeFooterStatus(FooterViewStatus.NO_DATA);
                        }
                        else if (response.data != null && response.data.list.size() == pageSize) {
                            // 显示‘正在加载’
                            adapter.changeFooterStatus(FooterViewStatus.MORE);
                        }
                        else {
                            // 显示‘没有更多了’
                            adapter.changeFooterStatus(FooterViewStatus.NO_MORE, " ");
                        }
                        // Advanced after every successful response, so the next load-more asks for
                        // the following page.
                        pageIndexPlus();
                        adapter.notifyDataSetChanged();
                    }
                    else {
                        // A result other than 1 leaves the list, the footer and the page index
                        // unchanged.
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }

                    CustomDialog.closeProgressDialog();
                    // Both paths stop the refresh spinner; otherwise a failed pull-to-refresh
                    // would keep spinning.
                    swipeRefreshLayout.setRefreshing(false);
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }));
    }


    /* Adapter  ============================================================================================================*/
    class MyListAdapter extends RecyclerViewConfigAdapter {

        public MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            View inflate = mLayoutInflater.inflate(R.layout.item4_amin_depart_one, parent, false);
            return new ViewHolder(inflate);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_rankIndex)
            TextView txtRankIndex;
            @BindView(R.id.img_rankImg)
            ImageView imgRankImg;
            @BindView(R.id.img_portrait)
            ImageView imgPortrait;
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


        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder baseHolder, int position) {
            // Rows come straight from dataList by position, so the rank shown follows that list's
            // order.
            AdminDepartmentOne.ListBean item = dataList.get(position);
            ViewHolder holder = (ViewHolder) baseHolder;

            // If a portrait fails to load, the default portrait is shown, and each image is
            // cropped to a circle.
            Picasso.with(mContext)
                    .load(item.headimgurl)
                    .error(R.drawable.ic_default_portrait)
                    .transform(new PicassoCircleTransform())
                    .into(holder.imgPortrait);

            holder.txtUserName.setText(item.true_name);
            holder.txtKehuNumber.setText(item.customer_count);
            holder.txtSeeNumber.setText(item.view_count);

            // The first three rows show a flower image instead of a number, and later rows show
            // position + 1, so position 3 reads 4. Both branches set the visibility of both views
            // because holders are reused for other positions.
            if (position < 3) {
                if (position == 0) {
                    holder.imgRankImg.setImageResource(R.drawable.ic4_rank_flower1);
                }
                else if (position == 1) {
                    holder.imgRankImg.setImageResource(R.drawable.ic4_rank_flower2);
                }
                else {
                    holder.imgRankImg.setImageResource(R.drawable.ic4_rank_flower3);
                }

                holder.txtRankIndex.setVisibility(View.INVISIBLE);
                holder.imgRankImg.setVisibility(View.VISIBLE);
            }
            else {
                holder.txtRankIndex.setText(position + 1 + "");
                holder.txtRankIndex.setVisibility(View.VISIBLE);
                holder.imgRankImg.setVisibility(View.INVISIBLE);
            }

            return holder;
        }


        /**
         * 添加到Adapter中的列表类型
         *
         * @param position
         * @return VIEW_ITEM
         */
        @Override
        public int getVisibleItemType(int position) {
            return VIEW_ITEM;
        }
    }
}
