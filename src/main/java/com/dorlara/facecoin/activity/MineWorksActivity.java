/*
 * Shows the photos returned by getMinePhoto as a paged list grouped by date, with pull-to-refresh
 * and load-more driven by the inherited page index. initView builds the RecyclerView config and
 * adapter, and bodyMethod then starts the first load. Each server page arrives as date groups, and
 * getDataFromServer flattens them into dataList, the one list shared by the click handlers,
 * MyListAdapter and the date-header logic. A row holds a date, time, description and a thumbnail
 * grid fed by MyGvAdapter, and tapping a row or a thumbnail opens the detail screen with the entry
 * id. A "delete_photo_success" event reloads the list from the rewound page index.
 */
package com.dorlara.facecoin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.BaseListActivity;
import com.dorlara.facecoin.bean.MyWork;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.SwipeRefreshLayoutManager;
import com.dorlara.facecoin.utils.ADKDisplayUtil;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ToastUtil;
import com.dorlara.facecoin.view.MyGridView;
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

import org.simple.eventbus.Subscriber;

public class MineWorksActivity extends BaseListActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtTitle;
    @BindView(R.id.img_right1)
    ImageView imgRight1;
    @BindView(R.id.img_right2)
    ImageView imgRight2;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Flat list of entries behind the adapter. Each entry carries the date of its group, copied in
     * on load. A refresh replaces the contents and load-more appends to them.
     */
    private List<MyWork.ListEntity> dataList = new ArrayList<>();
    private RecyclerViewConfigAdapter adapter;
    /**
     * Sent as the requested page size and given to the config as the page count. It is also
     * compared with the group count of each response to choose the footer state.
     */
    private int pageSize = 10;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_mine_works;
    }

    @Override
    protected void initHeadView() {
        imgBack.setOnClickListener(headBackListener);
        findViewById(R.id.txt_back).setOnClickListener(headBackListener);
        txtTitle.setText("我的照片");

    }

    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        initRecyclerView();
    }

    @Override
    protected void bodyMethod() {
        // Opens a progress dialog, which both callbacks in getDataFromServer close.
        CustomDialog.showProgressDialog(mContext);
        getDataFromServer(true);
    }

    private void initRecyclerView() {
        RecyclerViewConfig recyclerViewConfig = new RecyclerViewConfig();

        // The footer-more flag and page count set up load-more, and the listener sends both
        // refresh and load-more through getDataFromServer.
        recyclerViewConfig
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
                        MyWork.ListEntity listEntity = dataList.get(position);
                        Intent intent = new Intent(mContext, UserWorksDetailActivity.class);
                        // The id is sent as a string under "string_id", the same key
                        // ReportPhotoActivity reads.
                        intent.putExtra("string_id", "" + listEntity.id);
                        startActivity(intent);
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
                        // Refresh rewinds the inherited page index before requesting. Passing true
                        // makes the success path clear the old entries.
                        resetPageIndex();
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        // Load-more keeps the current page index, which the last successful load
                        // advanced, and appends to the list.
                        getDataFromServer(false);
                    }
                });

        // The config is attached to the adapter before showList runs.
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(recyclerViewConfig);
        adapter.showList();
    }


    /**
     * get data from server
     */
    private void getDataFromServer(final boolean isRefresh) {
        // Requests the page at pageIndex. With isRefresh true, dataList is cleared only once a
        // successful response arrives, so a failed refresh leaves the old rows in place.
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + pageIndex);
        params.put("pagesize", "" + pageSize);
        // The sign is computed from the map before it is added, so it covers only page and
        // pagesize.
        params.put("sign", Signer.joinParams(params));

        getApiService().getMinePhoto(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                    if (response.result == 1) {
                        if (isRefresh) {
                            dataList.clear();
                        }

                        // Each MyWork is a date group. Its entries are copied out in order and
                        // stamped with the group's date. For example, groups [D1: a, b] and [D2:
                        // c] become a, b, c with dates D1, D1, D2.
                        if (response.data != null && response.data.size()>0) {
                            List<MyWork> myWorks = response.data;
                            for (int i = 0; i < myWorks.size(); i++) {
                                MyWork myWork = myWorks.get(i);
                                for (int j = 0; j < myWork.list.size(); j++) {
                                    MyWork.ListEntity listEntity = myWork.list.get(j);
                                    listEntity.date = myWork.date;
                                    dataList.add(listEntity);
                                }
                            }

                        }

                        // The footer shows NO_DATA when nothing is loaded at all. Otherwise it
                        // shows MORE only when the number of groups in this response equals
                        // pageSize: with pageSize 10, ten groups of any size give MORE and four
                        // groups give NO_MORE.
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(FooterViewStatus.NO_DATA);
                        } else {
                            if (response.data != null && response.data.size() == pageSize)
                                adapter.changeFooterStatus(FooterViewStatus.MORE);
                            else
                                adapter.changeFooterStatus(FooterViewStatus.NO_MORE);
                        }
                        // The page index moves on only after a success, so a failed request asks
                        // for the same page next time.
                        pageIndexPlus();
                        adapter.notifyDataSetChanged();
                    } else {
                        // A result other than 1 leaves dataList, the footer and the page index
                        // unchanged.
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    // This cleanup runs for both branches. It closes the dialog from bodyMethod
                    // and stops any pull-to-refresh spinner.
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }, throwable -> {
                    // Any error from the request gets the same cleanup, plus a toast. The list and
                    // page index stay as they were.
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                });
    }


    /**
     * Runs on a "delete_photo_success" event from the event bus. It rewinds paging, shows the
     * refresh spinner and reloads with isRefresh true. The boolean payload is not read.
     */
    @Subscriber(tag = "delete_photo_success")
    private void onDeletePhotoSuccess(boolean boo) {
        resetPageIndex();
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getDataFromServer(true);
    }

    class MyListAdapter extends RecyclerViewConfigAdapter {

        public MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.item_mine_works_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder baseHolder, int position) {
            MyWork.ListEntity data = dataList.get(position);
            ViewHolder holder = (ViewHolder) baseHolder;
            holder.txtTime.setText(data.add_time);
            // An empty or null description hides the text view. The text is still set, so a reused
            // row never shows stale text.
            if (TextUtils.isEmpty(data.describe)) {
                holder.txtDes.setVisibility(View.GONE);
            } else {
                holder.txtDes.setVisibility(View.VISIBLE);
            }
            holder.txtDes.setText(data.describe);
            holder.txtDate.setText(data.date);


            // The date label acts as a group header. It shows on the first row and wherever the
            // previous entry's date differs, so dates D1, D1, D2 give show, hide, show.
            if (position == 0) {
                //第一条
                holder.txtDate.setVisibility(View.VISIBLE);
            } else {
                MyWork.ListEntity previous = dataList.get(position - 1);
                if (previous.date.equals(data.date)) {
                    holder.txtDate.setVisibility(View.GONE);
                } else {
                    holder.txtDate.setVisibility(View.VISIBLE);
                }
            }

            // Each bind builds a new thumbnail adapter from this entry's thumb_image list.
            MyGvAdapter adapter = new MyGvAdapter(data.thumb_image);
            holder.gridView.setAdapter(adapter);
            // The listener uses the row's position, not the tapped cell's position1, so every
            // thumbnail in a row opens the same work.
            holder.gridView.setOnItemClickListener((parent, view, position1, id) -> {
                MyWork.ListEntity listEntity = dataList.get(position);
                Intent intent = new Intent(mContext, UserWorksDetailActivity.class);
                intent.putExtra("string_id", "" + listEntity.id);
                startActivity(intent);
            });

            return baseHolder;
        }

        @Override
        public int getVisibleItemType(int position) {
            return VIEW_ITEM;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.item_root)
            View itemRootView;
            @BindView(R.id.view_line)
            View viewLine;
            @BindView(R.id.txt_date)
            TextView txtDate;
            @BindView(R.id.txt_time)
            TextView txtTime;
            @BindView(R.id.txt_des)
            TextView txtDes;
            @BindView(R.id.gridView)
            MyGridView gridView;

            ViewHolder(View itemView) {
                super(itemView);
                // Fills the annotated fields through
                // MineWorksActivity$MyListAdapter$ViewHolder_ViewBinding.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * GridView adapter that shows each thumbnail URL as a square image.
     */
    class MyGvAdapter extends BaseAdapter {
        private List<String> thumbImage;
        int imageWidth;

        public MyGvAdapter(List<String> thumb_image) {
            this.thumbImage = thumb_image;
            // The width left for the grid is the screen width minus 112dp, less one 8dp spacing,
            // then split in three. If the conversions give 336px and 24px on a 1080px screen,
            // imageWidth is (1080 - 336 - 24) / 3 = 240.
            DisplayMetrics dm = ADKDisplayUtil.getDisplayMetrics(mContext);
            int gridViewMarginLeft = ADKDisplayUtil.dip2px(mContext, 112);
            int horizontalSpacing = ADKDisplayUtil.dip2px(mContext, 8);
            int gridViewWidth = dm.widthPixels - gridViewMarginLeft;
            imageWidth = (gridViewWidth - horizontalSpacing) / 3;
        }


        @Override
        public int getCount() {
            // The count comes straight from thumb_image, so that list must be non-null.
            return thumbImage.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every call creates a new ImageView instead of reusing convertView. Picasso then
            // loads the URL into it.
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(imageWidth, imageWidth));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(mContext).load(thumbImage.get(position)).into(imageView);
            return imageView;
        }
    }
}
