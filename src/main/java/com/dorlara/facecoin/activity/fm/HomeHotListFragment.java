/*
 * Shows a paged feed of user photo posts mixed with ad posts, with pull-to-refresh and load-more.
 * Every load goes through getDataFromServer, which builds signed parameters including the stored
 * location. On success it either replaces or extends dataList and then sets the footer state.
 * dataList is the one list shared by the RecyclerViewConfig and the inner adapter, so each change
 * to it is followed by notifyDataSetChanged. The adapter binds post rows and ad rows, builds image
 * grids, and sends like, follow, share-poster and share-count requests that update one item in
 * dataList and redraw the list.
 */
package com.dorlara.facecoin.activity.fm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dorlara.facecoin.R;
import com.dorlara.facecoin.activity.AdSeeActivity;
import com.dorlara.facecoin.activity.HomeActivity;
import com.dorlara.facecoin.activity.UserIndexActivity;
import com.dorlara.facecoin.activity.UserWorksDetailActivity;
import com.dorlara.facecoin.activity.ViewPagerGalleryActivity;
import com.dorlara.facecoin.base.BaseListFragment;
import com.dorlara.facecoin.bean.TimeLine;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.SpManager;
import com.dorlara.facecoin.manager.SwipeRefreshLayoutManager;
import com.dorlara.facecoin.popup.MySharePopupWindows;
import com.dorlara.facecoin.utils.ADKDisplayUtil;
import com.dorlara.facecoin.utils.ADKSystemUtils;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ShareUtils;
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

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 首页 - 热门列表
 *
 */

public class HomeHotListFragment extends BaseListFragment {

    //    list data
    private List<TimeLine> dataList = new ArrayList<>();
    //    Adapter
    private RecyclerViewConfigAdapter adapter;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;//列表
    /**
     * Its spinner is started before each full reload and stopped in both result paths of
     * getDataFromServer.
     */
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Used both as the pagesize request parameter and as the footer threshold: a returned batch of
     * at least this many items means another page may exist.
     */
    private int pageSize = 10;//页面数量


    /**
     * The inflated layout must contain views with the recycler and swipeRefreshLayout ids for the
     * bindings above to resolve.
     */
    @Override
    protected int setLayoutResource() {
        return R.layout.fm_home_hot_list;
    }

    /**
     * initRecyclerView passes swipeRefreshLayout into the list config, so the swipe layout is set
     * up first.
     */
    @Override
    protected void initView() {
//        swipeRefreshLayout
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);

//        列表
        initRecyclerView();
    }

    /**
     * First load: shows the spinner and requests with isRefresh true, so the response replaces the
     * list. Unlike the refresh paths below, it does not call resetPageIndex first.
     */
    @Override
    protected void otherMethod() {
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getDataFromServer(true);
    }

    /**
     * Puts the shared dataList, layout manager, divider, footer settings and listener into one
     * RecyclerViewConfig, then builds the adapter from it. setConfig must run before showList.
     */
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
                    // Load-more appends: isRefresh false keeps the items already in dataList and
                    // sends the current page counter.
                    @Override
                    public void onLoadingMore() {
                        getDataFromServer(false);
                    }

                    @Override
                    public void onFooterItemClick() {
                    }

                    // Pull-to-refresh resets the page counter and replaces the list on success. It
                    // also posts true under the refresh_fc tag so that EventBus subscribers
                    // elsewhere can react.
                    @Override
                    public void onRefresh() {
                        resetPageIndex();
                        getDataFromServer(true);
                        EventBus.getDefault().post(true, "refresh_fc");
                    }

                    // Rows with is_ad 0 open the post detail. Any other is_ad value opens the ad
                    // screen, which also gets view_reward_once as string_fc. Ids are passed as
                    // strings.
                    @Override
                    public void onItemClick(View view, int position) {
                        if (dataList.get(position).is_ad == 0) {
                            TimeLine timeline = dataList.get(position);
                            Intent intent = new Intent(mContext, UserWorksDetailActivity.class);
                            intent.putExtra("string_id", timeline.id + "");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, AdSeeActivity.class);
                            intent.putExtra("string_id", dataList.get(position).id + "");
                            intent.putExtra("string_fc", dataList.get(position).view_reward_once + "");
                            startActivity(intent);
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View view, int position) {
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });

        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }

    /**
     * EventBus subscriber for the send_photo_success tag: reloads the feed with a reset page
     * counter and a visible spinner.
     */
    @Subscriber(tag = "send_photo_success")
    private void onSendPhotoSuccess(int index) {
        resetPageIndex();
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getDataFromServer(true);
    }

    /**
     * Same full reload as above, triggered by the delete_photo_success tag.
     */
    @Subscriber(tag = "delete_photo_success")
    private void onDeletePhotoSuccess(boolean boo) {
        resetPageIndex();
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getDataFromServer(true);
    }

    //    request server
    private void getDataFromServer(boolean isRefresh) {
//        boolean islocation
        boolean isOpenLocation = ADKSystemUtils.checkLocationPermission(getActivity());
        // The permission result is sent to the server as the isOpenLocation flag below, whatever
        // the stored location values are.
        Log.e(TAG, "isOpenLocation = " + isOpenLocation);

        // getLocation must return at least six entries. Indices 0 to 5 fill province, city,
        // district, citycode, latitude and longitude in that order.
        String[] location = SpManager.getLocation(mSetting);

        Map<String, String> params = new HashMap<>();
        // pageIndex comes from the base fragment and is changed only through resetPageIndex and
        // pageIndexPlus.
        params.put("page", pageIndex + "");
        params.put("pagesize", pageSize + "");

        params.put("province", location[0]);
        params.put("city", location[1]);
        params.put("district", location[2]);
        params.put("citycode", location[3]);
        params.put("latitude", location[4]);
        params.put("longitude", location[5]);
        params.put("isOpenLocation", isOpenLocation ? "1" : "0");

        // The signature is computed from the map as it stands at this point, so any new request
        // parameter must be put before this line.
        params.put("sign", Signer.joinParams(params));//设置签名

        // The request runs on the io scheduler and the callbacks run on the main thread, because
        // they touch dataList and views. The subscription is added to mCompositeDisposable.
        mCompositeDisposable.add(getApiService().getHomeHotList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        // On a refresh the old items are cleared only here, after a successful
                        // response. They stay on screen while loading and remain if the request
                        // fails.
                        if (isRefresh) {
                            dataList.clear();
                        }

                        // A null or empty data list adds nothing, so the footer below decides
                        // between NO_DATA and NO_MORE.
                        if (response.data != null && response.data.size() > 0) {
                            dataList.addAll(response.data);
                        }

//                        list foot type
                        if (dataList.size() == 0) {// 没有数据的时候，显示无数据界面
                            // An empty list after the merge, such as a refresh that returns
                            // nothing, shows the no-data footer.
                            adapter.changeFooterStatus(FooterViewStatus.NO_DATA);
                        } else {
                            // Example with pageSize 10: a refresh that returns 10 items shows
                            // MORE, and a following load that returns 4 shows NO_MORE. Only this
                            // batch's size is checked, not the list total.
                            if (response.data != null && response.data.size() >= pageSize) {
                                adapter.changeFooterStatus(FooterViewStatus.MORE);
                            } else {
                                adapter.changeFooterStatus(FooterViewStatus.NO_MORE);
                            }
                        }

                        // The page counter advances only on this success branch, so a failed or
                        // errored load leaves the page parameter as it was.
                        pageIndexPlus();
                        adapter.notifyDataSetChanged();

                    } else {
                        // On a server-side error the list, footer and page counter stay unchanged,
                        // and mErrorManager handles the result code and message.
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                        Log.e(TAG, "页面出错，请重试");
                    }
                    // Closing the progress dialog and stopping the spinner in every outcome
                    // ensures neither stays on screen.
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }));
    }

    //    adapter
    class MyListAdapter extends RecyclerViewConfigAdapter {

        /**
         * Side length of one square grid cell. Example: a 1080 px screen at density 3 gives a
         * padding of 72 and a widthPixels of 1008, so (1008 - 24) / 3 = 328. The 24 equals the 6 +
         * 12 + 6 px of side margins used by a full row of three cells.
         */
        int baseImgViewWidth;
//        ImageView width!

        int widthPixels;

        public MyListAdapter(Context context) {
            // getActivity() is called here, so the adapter must be built while the fragment is
            // attached.
            super(context);

            int padding = ADKDisplayUtil.dip2px(mContext, 24);

            DisplayMetrics dm = ADKDisplayUtil.getDisplayMetrics(getActivity().getApplicationContext());
            widthPixels = dm.widthPixels - padding;
            baseImgViewWidth = (widthPixels - 6 * 4) / 3;
        }

        /**
         * viewType comes from getVisibleItemType. VIEW_ITEM2 inflates the ad layout, and every
         * other type inflates the post layout.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            if (viewType == VIEW_ITEM2) {
                View inflate = mLayoutInflater.inflate(R.layout.item_home_ad_list, parent, false);
                return new ViewHolderAd(inflate);
            } else {
                View inflate = mLayoutInflater.inflate(R.layout.item_home_hot_list, parent, false);
                return new ViewHolder(inflate);
            }
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder viewHolder, int position) {
            // position indexes dataList directly, so a row's item is dataList.get(position).
            if (getVisibleItemType(position) == VIEW_ITEM) {
                ViewHolder holder = (ViewHolder) viewHolder;
                TimeLine item = dataList.get(position);

//                portrait
                Picasso.with(mContext).load(item.headimgurl).into(holder.imgPortrait);
                // Tapping the portrait opens that author's profile by uid.
                holder.imgPortrait.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, UserIndexActivity.class);
                    intent.putExtra("string_id", item.uid + "");
                    startActivity(intent);
                });

//                nickname... time
                holder.txtNickname.setText(item.nickname);
                holder.txtTime.setText(item.add_time);

//                content
                if (TextUtils.isEmpty(item.describe)) {
                    // Empty describe hides the text view. Recycled holders need the VISIBLE branch
                    // to show it again.
                    holder.txtContent.setVisibility(View.GONE);
                } else {
                    holder.txtContent.setVisibility(View.VISIBLE);
                }
                // The text is set even when the view is hidden. Below, each of the share, comment
                // and like counts shows its label word instead of 0. For example, share_count 0
                // shows 分享 and 3 shows 3.
                holder.txtContent.setText(item.describe);

//                ShareNumber

                holder.txtShareNumber.setText(item.share_count == 0
                        ? "分享"
                        : item.share_count + "");

//                CommentNumber
                holder.txtCommentNumber.setText(item.comment_count == 0
                        ? "评论"
                        : item.comment_count + "");

//                NiceNumber
                holder.txtNiceNumber.setText(item.praise_count == 0
                        ? "点赞"
                        : item.praise_count + "");

//                是否隐藏关注按钮
                if (item.is_owner == 1) {//自己的作品，隐藏关注按钮
                    // INVISIBLE, not GONE, keeps the button's space, so the header layout is the
                    // same for one's own posts.
                    holder.txtFollow.setVisibility(View.INVISIBLE);
                } else {
                    holder.txtFollow.setVisibility(View.VISIBLE);
                }

//                分享按钮
                holder.rlShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This dialog is closed in every callback path of getPhotoSharePic.
                        CustomDialog.showProgressDialog(mContext, "正在获取分享图片...");

//                    分享一下
                        getPhotoSharePic(item.id + "", position);
                    }
                });

//                评论按钮
                holder.rlTalk.setOnClickListener(v -> {
//                    跳转到作品详情页面
                    Intent intent = new Intent(mContext, UserWorksDetailActivity.class);
                    // The comment button opens the same detail screen as tapping a post row.
                    intent.putExtra("string_id", item.id + "");
                    startActivity(intent);
                });

//                是否点赞
                if (item.is_praised == 1) {//已赞过
                    // The like icon reflects is_praised and is redrawn after a confirmed like or
                    // unlike.
                    holder.imgNice.setImageResource(R.drawable.ic_facecoin_praise_sel);
                } else {
                    holder.imgNice.setImageResource(R.drawable.ic_facecoin_praise);
                }

//                点赞按钮
                holder.rlNice.setOnClickListener(v -> {
                    // Sends the opposite of the current state: 0 sends 1 (like), any other value
                    // sends 0 (unlike). item.is_praised changes only after the server confirms.
                    if (item.is_praised == 0) {
                        praise("" + item.id, position, 1);
                    } else {
                        praise("" + item.id, position, 0);
                    }
                });

//                是否关注，没有关注的时候，显示【+关注】按钮，否则，显示【已关注】按钮
                if (item.is_followed == 1) {//已关注
                    // Followed authors get the muted 已关注 style. Others get the accent +关注 style,
                    // and both branches set text, color and background so recycled holders are
                    // fully reset.
                    holder.txtFollow.setText("已关注");
                    holder.txtFollow.setTextColor(ContextCompat.getColor(mContext, R.color.black_9));
                    holder.txtFollow.setBackgroundResource(R.drawable.bg_follow);
                } else {
                    holder.txtFollow.setText("+关注");
                    holder.txtFollow.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                    holder.txtFollow.setBackgroundResource(R.drawable.bg_follow_un);
                }

//                关注按钮
                holder.txtFollow.setOnClickListener(v -> {
                    // Following happens at once. Unfollowing first asks for confirmation, and the
                    // positive button's handler is given this adapter, the item and the position.
                    if (item.is_followed == 0) {
//                                    关注
                        follow("" + item.uid, position, 1);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage(MessageFormat.format("是否不再关注“{0}”？", item.nickname));
                        builder.setNegativeButton("取消", null);
                        // follow is not private, so package classes such as this listener, which
                        // receive the adapter, can call it.
                        builder.setPositiveButton("不再关注", new HomeHotListUnfollowClickListener(this, item, position));
                        builder.create().show();
                    }
                });

//                图片
                createPicInLinearLayout(holder.llGridView,
                        item.thumb_image.toArray(new String[item.thumb_image.size()]),
                        item.image.toArray(new String[item.image.size()]),
                        item);
            } else {
                // Ad rows take the advertiser logo and name, show adcopy as the text, and show
                // both reward amounts formatted as "{n} FC".
                ViewHolderAd holder = (ViewHolderAd) viewHolder;
                TimeLine item = dataList.get(position);
//                portrait
                Picasso.with(mContext).load(item.advertiser_logo).into(holder.imgPortrait);

//                nickname... time
                holder.txtNickname.setText(item.advertiser_name);

//                content
                if (TextUtils.isEmpty(item.describe)) {
                    holder.txtContent.setVisibility(View.GONE);
                } else {
                    holder.txtContent.setVisibility(View.VISIBLE);
                }
                // The text comes from adcopy, while the visibility check just above tests
                // describe.
                holder.txtContent.setText(item.adcopy);

//                奖励

                holder.txtReadOnceReward.setText(MessageFormat.format("{0} FC",item.view_reward_once + ""));
                holder.txtShareReward.setText(MessageFormat.format("{0} FC",item.distribute_reward_once + ""));

                // This adcopy check runs after the describe check, so adcopy alone decides the
                // final visibility of the content text.
                if (TextUtils.isEmpty(item.adcopy)) {
                    holder.txtContent.setVisibility(View.GONE);
                } else {
                    holder.txtContent.setVisibility(View.VISIBLE);
                }
                createAdInLinearLayout(holder.llGridView, item.ad_image, item);

            }

            // The same holder that was passed in is returned after binding.
            return viewHolder;
        }


        @Override
        public int getVisibleItemType(int position) {
            // Only is_ad == 1 counts as an ad row. Every other value binds as a post row.
            if (dataList.get(position).is_ad == 1) {
                return VIEW_ITEM2;
            } else {
                return VIEW_ITEM;
            }
        }

        /**
         * 创建item图片
         *
         * @param picContainer item容器
         * @param thumbPics    缩略图
         * @param timeLine     data
         */
        @SuppressWarnings("ResourceType")
        private void createAdInLinearLayout(final LinearLayout picContainer, String thumbPics, TimeLine timeLine) {
            // Recycled holders may still hold views from another row, so the container is emptied
            // before its one ad image is added.
            picContainer.removeAllViews();

            final ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
//                    占位图
            imageView.setBackgroundColor(Color.parseColor("#EEEEEE"));
            imageView.setTag(0);
            picContainer.addView(imageView);

            DisplayMetrics dm = ADKDisplayUtil.getDisplayMetrics(mContext);
            int widthPixels = dm.widthPixels;

            // The target width is the screen width minus 24dp. On a 1080 px, density 3 screen that
            // is 1080 - 72 = 1008.
            Picasso.with(mContext).load(thumbPics)
                    .transform(new TransformEqualProportion(widthPixels - ADKDisplayUtil.dip2px(mContext, 24)))
                    .into(imageView);
        }

        /**
         * 创建item图片
         *
         * @param picContainer item容器
         * @param thumbPics    缩略图
         * @param bigPics      大图
         * @param timeLine     data
         */
        @SuppressWarnings("ResourceType")
        private void createPicInLinearLayout(final LinearLayout picContainer, String[] thumbPics, String[] bigPics, TimeLine timeLine) {
            // Clearing first keeps a recycled container from stacking old images. One picture gets
            // its own sized layout, and other counts go to the grid below.
            picContainer.removeAllViews();

            if (thumbPics.length == 1) {
                LinearLayout linearLayout = new LinearLayout(getActivity());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                final ImageView imageView = new ImageView(getActivity());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
//                    占位图
                imageView.setBackgroundColor(Color.parseColor("#EEEEEE"));
                imageView.setTag(0);
                linearLayout.addView(imageView);
                picContainer.addView(linearLayout);


                // Glide loads the bitmap only to read its size. Picasso then loads the same URL
                // again into imageView at the chosen size.
                Glide.with(mContext).load(thumbPics[0]).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        int picW = resource.getWidth();
                        int picH = resource.getHeight();

                        // Taller than wide counts as a long image. Square or wider images go
                        // through TransformEqualProportion with twice the cell width, which is 656
                        // for a cell of 328.
                        if (picH > picW) {//长图

                            // With a cell of 328, width = 328 + 164 = 492 and height = 492 / 5 * 3
                            // + 492 = 98 * 3 + 492 = 786 (integer division). The image is then
                            // center-cropped to 492 x 786.
                            int width = baseImgViewWidth + baseImgViewWidth / 2;
                            int height = width / 5 * 3 + width;

                            Picasso.with(mContext).load(thumbPics[0])
                                    .resize(width, height)
                                    .centerCrop().into(imageView);
                        } else {
//                    图片加载
                            Picasso.with(mContext).load(thumbPics[0])
                                    .transform(new TransformEqualProportion(baseImgViewWidth * 2))
                                    .into(imageView);
                        }
                    }
                });

                imageView.setOnClickListener((v) -> {
                    // The tag of a single image is always 0, so the gallery opens at the first big
                    // picture.
                    Integer tag = (Integer) imageView.getTag();
                    // The gallery is started from the static HomeActivity context, and the same
                    // context gets the transition.
                    Intent intent = new Intent(HomeActivity.HomeActivityContext, ViewPagerGalleryActivity.class);
                    intent.putExtra("arr_string", bigPics);
                    intent.putExtra("int_index", tag);
                    startActivity(intent);
                    // gallery_in is the enter animation, and 0 means no exit animation.
                    HomeActivity.HomeActivityContext.overridePendingTransition(R.anim.gallery_in, 0);
                });

                // Returning here keeps a single picture out of the grid code.
                return;
            }

            int picNum = thumbPics.length;
            int linearLayoutNum;
            if (picNum <= 9) {
                // This is the ceiling of picNum / 3: 5 pictures give 1 + 1 = 2 rows, 9 give 3, and
                // 0 give none. More than 9 are capped at 3 rows, so only the first nine are shown.
                linearLayoutNum = picNum / 3 + (picNum % 3 > 0 ? 1 : 0);
            } else {
                linearLayoutNum = 3;
            }
            for (int i = 0; i < linearLayoutNum; i++) {
                LinearLayout linearLayout = new LinearLayout(getActivity());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                int allCount;
                // Cells in row i: the remainder for the last row, otherwise 3. With 5 pictures,
                // row 0 gets 3 and row 1 gets 5 - 3 = 2.
                if (thumbPics.length - i * 3 <= 3) {
                    allCount = thumbPics.length - i * 3;
                } else {
                    allCount = 3;
                }

                for (int j = 0; j < allCount; j++) {
                    final ImageView imageView = new ImageView(getActivity());
                    // Each cell is a square of baseImgViewWidth pixels.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(baseImgViewWidth, baseImgViewWidth);
                    if (j == 0) {
                        // Margins are in pixels: 12 on top of every cell, 6 on each inner side, 0
                        // on the outer edges, so adjacent cells are 12 apart.
                        params.setMargins(0, 12, 6, 0);
                    } else if (j == 1) {
                        params.setMargins(6, 12, 6, 0);
                    } else {
                        params.setMargins(6, 12, 0, 0);
                    }
                    imageView.setLayoutParams(params);
//                    占位图
                    imageView.setBackgroundColor(Color.parseColor("#EEEEEE"));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The tag is the picture's flat index. For example, the third cell of the
                    // second row is 1 * 3 + 2 = 5, which is used as the gallery's start index into
                    // bigPics.
                    imageView.setTag(i * 3 + j);
                    // The gallery gets every big picture and starts at the tapped index, so
                    // bigPics must be in the same order as thumbPics.
                    imageView.setOnClickListener((v) -> {
                        Integer tag = (Integer) imageView.getTag();
                        Intent intent = new Intent(HomeActivity.HomeActivityContext, ViewPagerGalleryActivity.class);
                        intent.putExtra("arr_string", bigPics);
                        intent.putExtra("int_index", tag);
                        startActivity(intent);
                        HomeActivity.HomeActivityContext.overridePendingTransition(R.anim.gallery_in, 0);
                    });

//                    图片加载
                    Picasso.with(mContext).load(thumbPics[i * 3 + j]).into(imageView);
                    linearLayout.addView(imageView);
                }
                picContainer.addView(linearLayout);
            }
        }

        /**
         * 点赞接口
         *
         * @param photoId  photo id
         * @param position position
         */
        private void praise(String photoId, int position, int praise) {
            // Server call for a like (praise 1) or an unlike (praise 0) on one photo.
            Map<String, String> params = new HashMap<>();
            params.put("photo_id", photoId);
            params.put("is_praise", "" + praise);

            params.put("sign", Signer.joinParams(params));//设置签名

            getApiService().praise(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.result == 1) {
                            // On success the local flag is set and the count moves by one in the
                            // sent direction. For example, 5 likes become 6 on a like and 4 on an
                            // unlike, with no reload from the server.
                            dataList.get(position).is_praised = praise;

                            if (praise == 1) {
                                dataList.get(position).praise_count++;
                            } else {
                                dataList.get(position).praise_count--;
                            }

                            // The whole list is redrawn so the row's icon and count pick up the
                            // change.
                            adapter.notifyDataSetChanged();
                        } else {
                            mErrorManager.serverResponseErrorHandler(response.result, response.message);
                        }
                        CustomDialog.closeProgressDialog();
                    }, throwable -> {
                        throwable.printStackTrace();
                        ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                        CustomDialog.closeProgressDialog();
                    });
        }

        /**
         * 关注接口
         *
         * @param uid      用户id
         * @param position position
         */
        final void follow(String uid, int position, int follow) {
            // Server call for follow (1) or unfollow (0) of an author by uid.
            Map<String, String> params = new HashMap<>();
            params.put("uid", uid);
            params.put("is_follow", "" + follow);

            params.put("sign", Signer.joinParams(params));//设置签名

            getApiService().follow(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.result == 1) {
                            // Only is_followed is stored locally. The next bind switches the
                            // button text and style.
                            dataList.get(position).is_followed = follow;
                            adapter.notifyDataSetChanged();
                        } else {
                            mErrorManager.serverResponseErrorHandler(response.result, response.message);
                        }
                        CustomDialog.closeProgressDialog();
                    }, throwable -> {
                        throwable.printStackTrace();
                        ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                        CustomDialog.closeProgressDialog();
                    });
        }

        /**
         * 获取分享图片
         */
        private void getPhotoSharePic(String photoId, int position) {
            // Asks the server for a share poster for one photo. A non-empty poster_url opens the
            // share popup, and an empty one shows a toast.
            Map<String, String> params = new HashMap<>();
            params.put("photo_id", photoId);
            params.put("sign", Signer.joinParams(params));//设置签名

            mCompositeDisposable.add(getApiService().getPhotoSharePic(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.result == 1) {
                            String inviteURL = response.data.poster_url;
                            if (!TextUtils.isEmpty(inviteURL)) {//有链接，加载照片
                                showShareDialog(inviteURL, photoId, position);
                            } else {
                                ToastUtil.showShort(mContext, "获取分享图片失败，请联系管理员");
                            }
                        } else {
                            mErrorManager.serverResponseErrorHandler(response.result, response.message);
                        }
                        CustomDialog.closeProgressDialog();
                    }, throwable -> {
                        throwable.printStackTrace();
                        ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                        CustomDialog.closeProgressDialog();
                    }));
        }

        private void showShareDialog(final String sharePicURL, final String photoId, final int position) {
            final MySharePopupWindows sharePopupWindows = new MySharePopupWindows(mContext);
            // The order is fixed: index 0 shares to a friend, and index 1 shares to the timeline.
            // The array is passed to init in that order.
            View.OnClickListener[] listener = {
//                    分享给好友
                    v -> {
                        // Only this path passes a listener. It gets this adapter, the photo id and
                        // the position, so it can call shareNumberPlus, which is not private.
                        ShareUtils.wechatShareWithPic(getActivity(),
                                sharePicURL,
                                new HomeHotListShareListener(this, photoId, position));
                        sharePopupWindows.dismiss();
                    },
//                    分享到朋友圈
                    v -> {
                        // No listener is passed for the timeline share.
                        ShareUtils.weTimeLineShare(getActivity(), sharePicURL, null);
                        sharePopupWindows.dismiss();
                    }
            };

            sharePopupWindows.init(listener, sharePicURL);
            // The popup is shown against swipeRefreshLayout.
            sharePopupWindows.show(swipeRefreshLayout);
        }

        /**
         * @param position 分享数量+1
         */
        final void shareNumberPlus(String photoId, int position) {
            // Reports a completed share for one photo. On success the row's share_count is
            // increased by one and the list is redrawn.
            Map<String, String> params = new HashMap<>();
            params.put("photo_id", photoId);
            params.put("sign", Signer.joinParams(params));//设置签名

            getApiService().shareSuccess(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.result == 1) {
                            Log.e(TAG, "分享数量+1");
                            dataList.get(position).share_count++;
                            adapter.notifyDataSetChanged();
                        } else {
                            // A rejected report is only logged, and no toast or error handler
                            // runs.
                            Log.e(TAG, "分享数量 response.result != 1");
                        }
                        CustomDialog.closeProgressDialog();
                    }, throwable -> {
                        // Network errors here are printed but not shown to the user.
                        throwable.printStackTrace();
                        CustomDialog.closeProgressDialog();
                    });
        }

        /**
         * Holder for post rows, with fields bound to views in item_home_hot_list.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_portrait)
            CircleImageView imgPortrait;
            @BindView(R.id.txt_nickname)
            TextView txtNickname;
            @BindView(R.id.txt_time)
            TextView txtTime;
            @BindView(R.id.txt_follow)
            TextView txtFollow;
            @BindView(R.id.txt_content)
            TextView txtContent;
            @BindView(R.id.ll_gridView)
            LinearLayout llGridView;
            @BindView(R.id.img_nice)
            ImageView imgNice;
            @BindView(R.id.rl_nice)
            RelativeLayout rlNice;
            @BindView(R.id.rl_talk)
            RelativeLayout rlTalk;
            @BindView(R.id.rl_share)
            RelativeLayout rlShare;
            @BindView(R.id.txt_niceNumber)
            TextView txtNiceNumber;
            @BindView(R.id.txt_commentNumber)
            TextView txtCommentNumber;
            @BindView(R.id.txt_shareNumber)
            TextView txtShareNumber;

            ViewHolder(View itemView) {
                super(itemView);
                // ButterKnife fills the annotated fields from the inflated item view.
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Holder for ad rows, with fields bound to views in item_home_ad_list.
         */
        class ViewHolderAd extends RecyclerView.ViewHolder {
            @BindView(R.id.img_portrait)
            ImageView imgPortrait;
            @BindView(R.id.txt_nickname)
            TextView txtNickname;
            @BindView(R.id.txt_follow)
            TextView txtFollow;
            @BindView(R.id.txt_content)
            TextView txtContent;
            @BindView(R.id.ll_gridView)
            LinearLayout llGridView;
            @BindView(R.id.rl_read)
            LinearLayout rlRead;
            @BindView(R.id.rl_share)
            LinearLayout rlShare;
            @BindView(R.id.txt_readOnceReward)
            TextView txtReadOnceReward;
            @BindView(R.id.txt_shareReward)
            TextView txtShareReward;

            ViewHolderAd(View itemView) {
                super(itemView);
                // Binding happens once per holder, so each bind only sets content and listeners.
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
