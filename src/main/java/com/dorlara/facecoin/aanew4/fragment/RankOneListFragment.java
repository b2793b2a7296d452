/*
 * Shows a paged ranking list with pull-to-refresh and load-more, plus a bottom bar with the
 * current user's own rank. Loading starts lazily from lazyLoadData, and later from the refresh and
 * load-more callbacks registered in initRecyclerView. Each path calls getDataFromServer, which
 * requests one page of pageSize rows, appends them to dataList and advances the page index.
 * dataList is shared state: the fetch changes it and the inner adapter reads it by position when
 * binding rows. Every successful response recomputes the footer status and the bottom bar.
 */
package com.dorlara.facecoin.aanew4.fragment;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.aanew4.base.LazyLoadFragment;
import com.dorlara.facecoin.aanew4.bean.Rank;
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

public class RankOneListFragment extends LazyLoadFragment {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.img_minePortrait)
    ImageView imgMinePortrait;
    @BindView(R.id.txt_mineName)
    TextView txtMineName;
    @BindView(R.id.txt_mineRankScore)
    TextView txtMineRankScore;
    @BindView(R.id.txt_mineRankIndex)
    TextView txtMineRankIndex;
    @BindView(R.id.rl_bottomView)
    RelativeLayout rlBottomView;

    private RecyclerViewConfigAdapter adapter;
    /**
     * Rows shown by the adapter. They are emptied only on a successful refresh response, so a
     * failed refresh keeps the old rows.
     */
    private List<Rank.ListBean> dataList = new ArrayList<>();// 数据list
    /**
     * Used three ways: as the requested pagesize, as the config's page count, and as the threshold
     * that decides whether more pages remain.
     */
    private int pageSize = 10;// 页大小
    /**
     * Latest response object; its me_rank part fills the bottom bar.
     */
    private Rank rankItem;// 个人元素

    @Override
    protected int setLayoutResource() {
        return R.layout.rank_recycleview_mine;
    }

    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        initRecyclerView();
    }

    @Override
    protected void otherMethod() {
        // The bottom bar stays hidden but keeps its space until the first successful response
        // decides whether to show it.
        rlBottomView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void lazyLoadData() {
        // The dialog is closed in both the success and the error callbacks of getDataFromServer.
        CustomDialog.showProgressDialog(mContext);
        getDataFromServer(true);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // 参数设置和监听
        RecyclerViewConfig config = new RecyclerViewConfig(mContext);
        // The config receives dataList and pageSize, the same fields that getDataFromServer
        // changes and compares against.
        config
                .addLayoutManager(new LinearLayoutManager(mContext))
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
                        // Reset before the call so the request built in getDataFromServer asks for
                        // the first page rather than the next one.
                        resetPageIndex();
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        // No reset here: the request uses the page index already advanced by the
                        // last successful load.
                        getDataFromServer(false);
                    }
                });

        adapter = new MyListAdapter(mContext);
        // setConfig comes before showList so the adapter holds the config when the list is shown.
        adapter.setConfig(config);
        adapter.showList();
    }

    /**
     * 从服务器获取数据
     */
    private void getDataFromServer(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        // pageIndex is advanced only after a successful response, so a failed request is retried
        // with the same page.
        params.put("page", "" + pageIndex);
        params.put("pagesize", "" + pageSize);
        // sign is added last so Signer.joinParams sees only page and pagesize; adding parameters
        // before this line changes what is signed.
        params.put("sign", Signer.joinParams(params));
        getApiService().getRankList4user(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Result 1 is success. Any other value goes to mErrorManager and leaves
                    // dataList, the footer and the page index unchanged.
                    if (response.result == 1) {
                        if(isRefresh){
                            // The page index is reset again and dataList cleared only once fresh
                            // data has arrived, so the old rows stay visible during the request.
                            resetPageIndex();
                            dataList.clear();
                        }

                        // 添加数据
                        if(response.data != null && response.data.list.size() > 0){
                            dataList.addAll(response.data.list);
                            // Posts update_time to EventBus subscribers under a string tag;
                            // nothing is posted when the page is empty.
                            EventBus.getDefault().post(response.data.update_time, "refresh_rank_container_time");
                        }

                        // 获得个人数据
                        rankItem = response.data;

                        // Without me_rank the bottom bar is removed from the layout with GONE,
                        // unlike its INVISIBLE start state.
                        if(rankItem != null && rankItem.me_rank != null){
                            Picasso.with(mContext)
                                    .load(rankItem.me_rank.headimgurl)
                                    .error(R.drawable.ic_default_portrait)
                                    .transform(new PicassoCircleTransform())
                                    .into(imgMinePortrait);
                            txtMineName.setText(rankItem.me_rank.true_name);
                            txtMineRankScore.setText(rankItem.me_rank.integral);
                            txtMineRankIndex.setText(rankItem.me_rank.rank_num);
                            rlBottomView.setVisibility(View.VISIBLE);
                        }else {
                            rlBottomView.setVisibility(View.GONE);
                        }

                        // 判断是否还有更多数据
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(FooterViewStatus.NO_DATA);
                        } else if (response.data != null && response.data.list.size() == pageSize) {
                            adapter.changeFooterStatus(FooterViewStatus.MORE);
                        } else {
                            adapter.changeFooterStatus(FooterViewStatus.NO_MORE, " ");
                        }

                        // 更新页面数据
                        pageIndexPlus();
                        adapter.notifyDataSetChanged();
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    // Both the accepted and the rejected server result close the dialog and stop
                    // the refresh spinner here.
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);// 异步需要主动关闭
                }, throwable -> {
                    // Any error from the request lands here. It changes neither the data nor the
                    // page index; only a toast is shown.
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);// 异步需要主动关闭
                });
    }

    // ------------------------ 其他类 ------------------------

    class MyListAdapter extends RecyclerViewConfigAdapter {

        public MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false so the RecyclerView can add the row itself.
            View inflate = mLayoutInflater.inflate(R.layout.item_rank_mine_list, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
            // Reads the fragment's dataList directly by position.
            Rank.ListBean item = dataList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            Picasso.with(mContext)
                    .load(item.headimgurl)
                    .error(R.drawable.ic_default_portrait)
                    .transform(new PicassoCircleTransform())
                    .into(viewHolder.imgUserPortrait);

            viewHolder.txtUserName.setText(item.true_name);
            viewHolder.txtScore.setText(item.integral);

            // 排行显示
            if(position < 3){
                if(position == 0){
                    viewHolder.imgRankImg.setImageResource(R.drawable.ic4_rank_flower1);
                }else if(position == 1){
                    viewHolder.imgRankImg.setImageResource(R.drawable.ic4_rank_flower2);
                }else{
                    viewHolder.imgRankImg.setImageResource(R.drawable.ic4_rank_flower3);
                }
                // Each branch sets the visibility of both views because holders are reused for
                // rows of the other kind.
                viewHolder.txtRankIndex.setVisibility(View.INVISIBLE);
                viewHolder.imgRankImg.setVisibility(View.VISIBLE);
            }else {
                viewHolder.txtRankIndex.setText("" + (position + 1));
                viewHolder.txtRankIndex.setVisibility(View.VISIBLE);
                viewHolder.imgRankImg.setVisibility(View.INVISIBLE);
            }
            return holder;
        }

        @Override
        public int getVisibleItemType(int position) {
            // Every data row uses the same item type.
            return VIEW_ITEM;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_rankIndex)
            TextView txtRankIndex;
            @BindView(R.id.img_rankImg)
            ImageView imgRankImg;
            @BindView(R.id.img_userPortrait)
            ImageView imgUserPortrait;
            @BindView(R.id.txt_userName)
            TextView txtUserName;
            @BindView(R.id.txt_score)
            TextView txtScore;

            ViewHolder(View itemView) {
                super(itemView);
                // Binds the five fields from the row view; they stay null until this runs.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
