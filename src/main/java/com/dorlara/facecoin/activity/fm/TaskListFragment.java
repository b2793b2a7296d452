/*
 * Shows a paged list of ad tasks for the user's stored location: first the current tasks, then, on
 * request, past tasks appended below them. Both fetch methods sign the same query parameters and
 * call the API off the main thread. Back on the main thread they append results to dataList, set
 * the footer from the page size, advance the page index and redraw. The isShowBeforeTask flag, set
 * once current tasks run out, picks which endpoint load-more uses, and pull-to-refresh clears it.
 * Event bus handlers mark a row read or shared in place, and MyListAdapter draws each row from
 * dataList.
 */
package com.dorlara.facecoin.activity.fm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.activity.AdSeeActivity;
import com.dorlara.facecoin.activity.AdTaskDetailActivity_3;
import com.dorlara.facecoin.activity.MineTaskActivity;
import com.dorlara.facecoin.base.BaseListFragment;
import com.dorlara.facecoin.bean.AdTask2;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.SpManager;
import com.dorlara.facecoin.manager.SwipeRefreshLayoutManager;
import com.dorlara.facecoin.utils.ADKDisplayUtil;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ToastUtil;
import com.dorlara.facecoin.utils.TransformEqualProportion;
import com.dorlara.facecoin.view.CircleImageView;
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

/**
 * mContext, mSetting, pageIndex with its reset and increment helpers, getApiService, mErrorManager
 * and TAG are not declared here and come from the base fragment.
 */
public class TaskListFragment extends BaseListFragment {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created in initRecyclerView; the event handlers and fetch callbacks all use it, so none of
     * them may run before initView.
     */
    private RecyclerViewConfigAdapter adapter;
    /**
     * One shared list: the config, the row binding, the click handlers and both fetch methods use
     * this same instance, so it is cleared in place rather than replaced.
     */
    private List<AdTask2> dataList = new ArrayList<>(); //数据集
    /**
     * Rows asked for per page; a reply with exactly this many rows is taken to mean another page
     * may exist.
     */
    private int pageSize = 10;

    /**
     * False while paging current tasks. It becomes true when a current-task page comes back short,
     * after which load-more asks for past tasks.
     */
    private boolean isShowBeforeTask = false;

    @Override
    protected int setLayoutResource() {
        return R.layout.fm_task_list;
    }

    @Override
    protected void initView() {
        //设置swipeRefreshLayout
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        //设置recyclerView
        initRecyclerView();
    }

    @Override
    protected void otherMethod() {
        // Closed by whichever fetch callback runs, success or error.
        CustomDialog.showProgressDialog(mContext);
        // true makes a successful reply reset the page index and clear dataList before adding
        // rows.
        getDataFromServer(true);
    }

    private void initRecyclerView() {
        RecyclerViewConfig config = new RecyclerViewConfig(mContext);
        // The page count given here is pageSize, so the list and the fetch methods agree on what a
        // full page is.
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
                    public void onItemClick(View v, int position) {
                        //跳转至广告详情页
                        AdTask2 adTask = dataList.get(position);
                        // A task with is_view_task 1 opens AdSeeActivity with its id and
                        // distribute_reward_once as strings. A share-only task does nothing on
                        // tap; its share area has its own listener set in the adapter.
                        if (adTask.is_view_task == 1 && adTask.is_distribute_task == 1) {
                            //既可以阅读，也可以分享
                            Intent intent = new Intent(mContext, AdSeeActivity.class);
                            intent.putExtra("string_id", adTask.id + "");
                            intent.putExtra("string_fc", adTask.distribute_reward_once + "");
                            startActivity(intent);
                        } else if (adTask.is_view_task == 1) {
                            //只能阅读
                            Intent intent = new Intent(mContext, AdSeeActivity.class);
                            intent.putExtra("string_id", adTask.id + "");
                            intent.putExtra("string_fc", adTask.distribute_reward_once + "");
                            startActivity(intent);
                        } else if (adTask.is_distribute_task == 1) {
                            //只能分享，不做跳转
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View v, int position) {
                        return false;
                    }

                    @Override
                    public void onFooterItemClick() {
                        // If the last row is already a past task, past tasks are loaded and the
                        // tap is ignored. With an empty list the check is skipped and past tasks
                        // are fetched.
                        if (!dataList.isEmpty() && dataList.get(dataList.size() - 1).isBeforeTask == 1) {
                            return; //往期任务已在列表中
                        }
                        // Past tasks are paged from the start, however far the current tasks went.
                        resetPageIndex(); //重置页码
                        CustomDialog.showProgressDialog(mContext, "正在加载往期任务");
                        getBeforeTaskFromServer(true);
                    }

                    @Override
                    public void onRefresh() {
                        // Cleared before fetching so later load-more calls use the current-task
                        // endpoint until it runs out again.
                        isShowBeforeTask = false;
                        resetPageIndex(); //重置页码
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        // Continues whichever list was loaded last, at the page index left by the
                        // previous successful reply.
                        if (isShowBeforeTask) {
                            getBeforeTaskFromServer(false);
                        } else {
                            getDataFromServer(false);
                        }
                    }
                });
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }

    /**
     * For an event with this tag carrying an ad id, the first row with that id gets view tag 2 and
     * the text for already read, so its read area is drawn grey on the next bind. With no match
     * nothing changes, but the list is still redrawn.
     */
    @Subscriber(tag = "refresh_task_list_fragment_on_read")
    private void changeUiOnRead(int adId) {
        for (int i = 0; i < dataList.size(); i++) {
            AdTask2 ad = dataList.get(i);
            if (ad.id == adId) {
                ad.view_task_tag = 2;
                ad.view_task_tagtxt = "已阅读";
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Works like the read handler, but tag 3 both greys the share area and makes a tap on it open
     * MineTaskActivity.
     */
    @Subscriber(tag = "refresh_task_list_fragment_on_share")
    private void changeUiOnShare(int adId) {
        for (int i = 0; i < dataList.size(); i++) {
            AdTask2 ad = dataList.get(i);
            if (ad.id == adId) {
                ad.distribute_task_tag = 3;
                ad.distribute_task_tagtxt = "已分享";
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 得到从服务器获取的数据
     */
    private void getDataFromServer(boolean isRefresh) {
        // Asks for page pageIndex of current tasks. The location array is read at indexes 0 to 5
        // as province, city, district, citycode, latitude and longitude, so it must hold at least
        // six entries.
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
        //参数签名
        String sign = Signer.joinParams(params);
        // The signature is computed from the map before sign is put into it, so sign is not part
        // of its own input.
        params.put("sign", sign);
        // The request runs on an io thread and both callbacks run on the main thread, where
        // dataList and the views may be touched.
        getApiService().getAdTaskList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        // The list is cleared only after a successful reply, so a failed refresh
                        // leaves the old rows on screen.
                        if (isRefresh) { //刷新操作
                            resetPageIndex();
                            dataList.clear();
                        }
                        if (response.data != null && response.data.size() > 0) {
                            dataList.addAll(response.data);
                        }
                        // With pageSize 10: an empty list shows the no-data footer; a page of 10
                        // shows more; a page of 7, or an empty page after earlier rows, shows the
                        // hint to load past tasks and sets isShowBeforeTask.
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(FooterViewStatus.NO_DATA);
                        } else if (response.data != null && response.data.size() == pageSize) {
                            adapter.changeFooterStatus(FooterViewStatus.MORE);
                        } else {
                            adapter.changeFooterStatus(FooterViewStatus.NO_MORE, "点击显示往期任务");
                            isShowBeforeTask = true;
                        }
                        // Advances after every successful reply, including a short or empty one.
                        pageIndexPlus(); //页码+1
                        adapter.notifyDataSetChanged();
                    } else {
                        // A result other than 1 leaves dataList, the page index and the footer as
                        // they were.
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    // The dialog and refresh spinner are stopped on every path: success, server
                    // error or network error.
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
     * 得到往期任务
     */
    private void getBeforeTaskFromServer(boolean isRefresh) {
        // Asks for page pageIndex of past tasks with the same signed parameters as the
        // current-task request. Rows are only appended here; dataList is never cleared.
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
        //参数签名
        String sign = Signer.joinParams(params);
        params.put("sign", sign);
        getApiService().getBeforeAdTaskList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        if (response.data != null && response.data.size() > 0) {
                            for (int i = 0; i < response.data.size(); i++) {
                                // Marks every past row before it is added; the row layout and the
                                // footer-click guard both rely on this marker.
                                response.data.get(i).isBeforeTask = 1;
                            }
                            dataList.addAll(response.data);
                        }
                        // Same footer rule as for current tasks, but the short-page text says all
                        // tasks are loaded. isShowBeforeTask stays true, so load-more keeps asking
                        // for past tasks.
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(FooterViewStatus.NO_DATA);
                        } else if (response.data != null && response.data.size() == pageSize) {
                            adapter.changeFooterStatus(FooterViewStatus.MORE);
                        } else {
                            adapter.changeFooterStatus(FooterViewStatus.NO_MORE, "已加载全部任务");
                            isShowBeforeTask = true;
                        }
                        pageIndexPlus(); //页码+1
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
     * Draws each task row from the fragment's dataList, using one row layout and one holder class.
     */
    class MyListAdapter extends RecyclerViewConfigAdapter {

        public MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            // attachToRoot is false because the recycler attaches the row itself.
            View view = mLayoutInflater.inflate(R.layout.item_task_ad_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder baseHolder, final int position) {
            // position indexes dataList directly, one list entry per row.
            final AdTask2 item = dataList.get(position);
            ViewHolder holder = (ViewHolder) baseHolder;
            // 头像
            Picasso.with(mContext).load(item.advertiser_logo).into(holder.imgPortrait);
            // 姓名
            holder.txtNickname.setText(item.advertiser_name);
            // 任务简介
            holder.txtContent.setText(item.adcopy);
            Log.e(TAG, "position = " + position + "  ------  item.isBeforeTask = " + item.isBeforeTask);
            //放往期任务的地方
            if (item.isBeforeTask == 1) {
                // A past-task row shows the placeholder and past area and hides both read and
                // share areas, whatever its task flags say.
                holder.rlPlace.setVisibility(View.VISIBLE);
                holder.rlBefore.setVisibility(View.VISIBLE);
                holder.rlRead.setVisibility(View.GONE);
                holder.rlShare.setVisibility(View.GONE);
                holder.txtBeforeFc.setText(item.distribute_reward_once + "FC");
            } else {
                // Every branch sets the visibilities it relies on, because a holder may be reused
                // for a row of another kind.
                holder.rlBefore.setVisibility(View.GONE);
                if (item.is_view_task == 1 && item.is_distribute_task == 1) {
                    //可读可转
                    holder.rlPlace.setVisibility(View.GONE);
                    holder.rlRead.setVisibility(View.VISIBLE);
                    holder.rlShare.setVisibility(View.VISIBLE);
                } else if (item.is_view_task == 1) {
                    //可读
                    holder.rlPlace.setVisibility(View.VISIBLE);
                    holder.rlRead.setVisibility(View.VISIBLE);
                    holder.rlShare.setVisibility(View.GONE);
                } else if (item.is_distribute_task == 1) {
                    // 可转
                    holder.rlPlace.setVisibility(View.VISIBLE);
                    holder.rlRead.setVisibility(View.GONE);
                    holder.rlShare.setVisibility(View.VISIBLE);
                }
            }
            // 阅读 和 分享
            holder.txtSee.setText(TextUtils.isEmpty(item.view_task_tagtxt) ? "阅读" : item.view_task_tagtxt);//未阅读和已阅读
            // Reward labels are set on every row, even where their area is hidden; a
            // view_reward_once of 5 shows 5FC.
            holder.txtSeeFc.setText(item.view_reward_once + "FC");
            holder.txtShare.setText(TextUtils.isEmpty(item.distribute_task_tagtxt) ? "分享" : item.distribute_task_tagtxt);//未分享和已分享
            holder.txtShareFc.setText(item.distribute_reward_once + "FC");
            // 阅读
            if (item.view_task_tag == 1) {
                //可以阅读
                Drawable drawable = getResources().getDrawable(R.drawable.ic_ad_see);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // Only tag 1 counts as readable. Any other value, such as the 2 set by the read
                // event, gets the grey icon and colours.
                holder.txtSee.setCompoundDrawables(drawable, null, null, null);
                holder.txtSee.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                holder.viewSeeLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                holder.txtSeeFc.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            } else {
                //不可以阅读
                Drawable drawable = getResources().getDrawable(R.drawable.ic_ad_see_no);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.txtSee.setCompoundDrawables(drawable, null, null, null);
                holder.txtSee.setTextColor(ContextCompat.getColor(mContext, R.color.black_10));
                holder.viewSeeLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black_10));
                holder.txtSeeFc.setTextColor(ContextCompat.getColor(mContext, R.color.black_10));
            }
            // 分享
            if (item.distribute_task_tag == 1) {
                //可以分享
                Drawable drawable = getResources().getDrawable(R.drawable.ic_ad_share_yes);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // Only tag 1 counts as shareable. The 3 set after sharing, or any other value, is
                // drawn grey.
                holder.txtShare.setCompoundDrawables(drawable, null, null, null);
                holder.txtShare.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                holder.viewShareLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                holder.txtShareFc.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            } else {
                //不可以分享
                Drawable drawable = getResources().getDrawable(R.drawable.ic_ad_share_no);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.txtShare.setCompoundDrawables(drawable, null, null, null);
                holder.txtShare.setTextColor(ContextCompat.getColor(mContext, R.color.black_10));
                holder.viewShareLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black_10));
                holder.txtShareFc.setTextColor(ContextCompat.getColor(mContext, R.color.black_10));
            }
            // 分享的点击事件
            holder.rlShare.setOnClickListener(new View.OnClickListener() {
                // A new listener is set on each bind and captures this row's item, so a reused
                // holder never acts on an earlier task.
                @Override
                public void onClick(View v) {
                    Log.e(TAG, "item.distribute_task_tag = " + item.distribute_task_tag);
                    // Tag 1 opens the share detail with id and reward, tag 3 opens the user's task
                    // list, and any other tag ignores the tap.
                    if (item.distribute_task_tag == 1) {
                        //表示符合分享的条件
                        Intent intent = new Intent(mContext, AdTaskDetailActivity_3.class);
                        intent.putExtra("string_id", "" + item.id);
                        intent.putExtra("string_fc", "" + item.distribute_reward_once);
                        startActivity(intent);
                    } else if (item.distribute_task_tag == 3) {
                        //表示已经分享过了，就跳转到我的任务页面
                        Intent intent = new Intent(mContext, MineTaskActivity.class);
                        startActivity(intent);
                    }
                }
            });
            // 广告图片
            createAdInLinearLayout(holder.llGridView, item.ad_image);
            return baseHolder;
        }

        /**
         * Every data row has the same view type, so one holder class serves all rows.
         */
        @Override
        public int getVisibleItemType(int position) {
            return VIEW_ITEM;
        }

        /**
         * Replaces the container's content with one image view and loads thumbPics into it.
         */
        private void createAdInLinearLayout(LinearLayout picContainer, String thumbPics) {
            // Clearing first keeps a reused row from stacking images from earlier binds.
            picContainer.removeAllViews();
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // This light grey shows until the image arrives.
            imageView.setBackgroundColor(Color.parseColor("#EEEEEE"));
            imageView.setTag(0);
            picContainer.addView(imageView);
            DisplayMetrics dm = ADKDisplayUtil.getDisplayMetrics(mContext);
            int widthPixels = dm.widthPixels;
            // The transform's target width is the screen width minus 24 dp. If 24 dp comes to 72
            // px on a 1080-px-wide screen, it gets 1008.
            Picasso.with(mContext).load(thumbPics)
                    .transform(new TransformEqualProportion(widthPixels - ADKDisplayUtil.dip2px(mContext, 24)))
                    .into(imageView);
        }

        /**
         * Holds one row's views. ButterKnife fills the fields from the matching binding class when
         * the holder is built.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_portrait)
            CircleImageView imgPortrait;
            @BindView(R.id.txt_nickname)
            TextView txtNickname;
            @BindView(R.id.txt_time)
            TextView txtTime;
            @BindView(R.id.txt_type)
            TextView txtType;
            @BindView(R.id.txt_content)
            TextView txtContent;
            @BindView(R.id.ll_gridView)
            LinearLayout llGridView;
            @BindView(R.id.txt_see)
            TextView txtSee;
            @BindView(R.id.rl_read)
            LinearLayout rlRead;
            @BindView(R.id.txt_share)
            TextView txtShare;
            @BindView(R.id.rl_share)
            LinearLayout rlShare;
            @BindView(R.id.rl_space)
            LinearLayout rlPlace;
            @BindView(R.id.txt_before)
            TextView txtBefore;
            @BindView(R.id.view_beforeLine)
            View viewBeforeLine;
            @BindView(R.id.txt_beforeFc)
            TextView txtBeforeFc;
            @BindView(R.id.rl_before)
            LinearLayout rlBefore;
            @BindView(R.id.view_seeLine)
            View viewSeeLine;
            @BindView(R.id.txt_readFc)
            TextView txtSeeFc;
            @BindView(R.id.view_shareLine)
            View viewShareLine;
            @BindView(R.id.txt_shareFc)
            TextView txtShareFc;


            ViewHolder(View itemView) {
                super(itemView);
                // Runs once per holder; later binds to other tasks only change view contents in
                // onBindViewHolderItem.
                ButterKnife.bind(this, itemView);
            }
        }
    }


}
