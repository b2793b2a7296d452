/*
 * Shows a paged list of photo posts mixed with ad cards, fetched from the server with RxJava, and
 * lets the user like, follow, unfollow and share posts from each row. The fragment owns one list,
 * dataList, that the recycler configuration, the adapter and every network callback read and
 * change in place; each change ends with notifyDataSetChanged so the rows are bound again. Paging
 * is driven by the base class's page counter: a refresh resets it, each successful fetch advances
 * it, and the fetch reads it when building the request. Photo sends and deletes elsewhere reach
 * this screen through tagged EventBus messages, which trigger a full reload.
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
import com.dorlara.facecoin.bean.InviteInfo;
import com.dorlara.facecoin.bean.TimeLine;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.SpManager;
import com.dorlara.facecoin.manager.SwipeRefreshLayoutManager;
import com.dorlara.facecoin.popup.MySharePopupWindows;
import com.dorlara.facecoin.utils.ADKDisplayUtil;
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
 * Its layout supplies the swipe container and the recycler, both bound by ButterKnife.
 */
public class HomeFollowListFragment extends BaseListFragment {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    /**
     * The same list object is handed to RecyclerViewConfig and read by the adapter, so it must be
     * changed in place (clear, addAll) and never replaced with a new list.
     */
    private List<TimeLine> dataList = new ArrayList<>();
    private RecyclerViewConfigAdapter adapter;
    /**
     * Used both as the requested page size and, in getDataFromServer, to decide whether another
     * page may exist.
     */
    private int pageSize = 10;

    @Override
    protected int setLayoutResource() {
        return R.layout.fm_home_follow_list;
    }

    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        initRecyclerView();
    }

    @Override
    protected void otherMethod() {
        // The first load shows the refresh spinner and fetches with isRefresh true, relying on the
        // page counter still being at its starting value.
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getDataFromServer(true);
    }

    private void initRecyclerView() {
        RecyclerViewConfig config = new RecyclerViewConfig(mContext);
        // The footer and page count settings let the adapter call onLoadingMore when the user
        // reaches the end of the list; pageSize is passed so both sides use the same page length.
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
                    public void onRefresh() {
                        // The counter must be reset before the fetch, because getDataFromServer
                        // reads it when it builds the request.
                        resetPageIndex();
                        getDataFromServer(true);
                        // Sends the boolean true under the tag refresh_fc so that other
                        // subscribers can refresh alongside this list.
                        EventBus.getDefault().post(true, "refresh_fc");
                    }

                    @Override
                    public void onLoadingMore() {
                        getDataFromServer(false);
                    }

                    @Override
                    public boolean onItemLongClick(View v, int position) {
                        return false;
                    }

                    @Override
                    public void onItemClick(View v, int position) {
                        // Rows with is_ad 0 open the post detail screen; any other value is
                        // treated as an ad and opens AdSeeActivity. Both pass the row id as a
                        // string under string_id.
                        if (dataList.get(position).is_ad == 0) {
                            TimeLine item = dataList.get(position);
                            Intent intent = new Intent(mContext, UserWorksDetailActivity.class);
                            intent.putExtra("string_id", item.id + "");
                            startActivity(intent);
                        } else {//广告
                            Intent intent = new Intent(mContext, AdSeeActivity.class);
                            intent.putExtra("string_id", dataList.get(position).id + "");
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFooterItemClick() {
                    }
                });

        // The adapter is created only after the config is fully built, since setConfig hands it
        // the recycler, list and listener above, and showList is called last.
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }

    /**
     * Reloads from the first page after a photo is sent; photoId is received but not used here.
     */
    @Subscriber(tag = "send_photo_success")
    private void onSendPhotoSuccess(int photoId) {
        resetPageIndex();
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getDataFromServer(true);
    }


    /**
     * Same reload as after a send, run when a delete is reported; the boolean itself is ignored.
     */
    @Subscriber(tag = "delete_photo_success")
    private void onDeletePhotoSuccess(boolean isSuccess) {
        resetPageIndex();
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getDataFromServer(true);
    }

    private void getDataFromServer(final boolean isRefresh) {

        // The location array must have at least four entries, read as province, city, district and
        // city code.
        String[] arrLocation = SpManager.getLocation(mSetting);

        Map<String, String> params = new HashMap<>();
        // pageIndex is read at this moment, so a refresh must reset it before calling this method.
        params.put("page", pageIndex + "");
        params.put("pagesize", pageSize + "");
        params.put("province", arrLocation[0]);
        params.put("city", arrLocation[1]);
        params.put("district", arrLocation[2]);
        params.put("citycode", arrLocation[3]);
        // Signer.joinParams is given the map after every other field is in it, and the sign entry
        // is added only afterwards, so it is not part of its own input.
        params.put("sign", Signer.joinParams(params));

        // The request runs on an IO thread and both callbacks run on the main thread, which lets
        // them touch dataList, the adapter and views directly.
        getApiService().getHomeFollowList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        // The old rows are cleared only after a successful response, so a failed
                        // refresh leaves the current list on screen.
                        if (isRefresh) dataList.clear();
                        if (response.data != null && response.data.size() > 0) {
                            dataList.addAll(response.data);
                            // The loop marks every row in the list, not only the newly added page,
                            // as followed.
                            for (int i = 0; i < dataList.size(); i++)
                                dataList.get(i).is_followed = 1;
                        }

                        // Footer choice, with pageSize 10: an empty list after the request shows
                        // NO_DATA; a full page of 10 shows MORE; a short page such as 7, or an
                        // empty page after earlier rows, shows NO_MORE.
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(FooterViewStatus.NO_DATA);
                        } else {
                            if (response.data != null && response.data.size() == pageSize)
                                adapter.changeFooterStatus(FooterViewStatus.MORE);
                            else adapter.changeFooterStatus(FooterViewStatus.NO_MORE);
                        }
                        // The page counter moves forward after every successful response, even
                        // when that page came back empty.
                        pageIndexPlus();

                        adapter.notifyDataSetChanged();
                    } else {
                        Log.e(TAG, "页面出错，请重试");
                    }
                    // Both the progress dialog and the spinner are closed on success and on a
                    // non-success result, so neither stays visible.
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }, throwable -> {
                    // On a network error the page counter is left unchanged, so the next load asks
                    // for the same page again.
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                });
    }

    /**
     * Binds two row kinds, normal posts and ads, from dataList, and sends the like, follow and
     * share requests that change single rows.
     */
    class MyListAdapter extends RecyclerViewConfigAdapter {

        /**
         * Pixel widths computed once in the constructor and used to size the grid cells and the
         * single-image layout.
         */
        int widthPixels, baseImgViewWidth;

        public MyListAdapter(Context context) {
            super(context);

            // Example: a 1080 px wide screen with 24 dp equal to 72 px gives widthPixels 1008 and
            // a cell width of (1008 - 24) / 3 = 328 px.
            int imgPortraitWidth = ADKDisplayUtil.dip2px(mContext, 24.0f);
            DisplayMetrics dm = ADKDisplayUtil.getDisplayMetrics(getActivity().getApplicationContext());
            widthPixels = dm.widthPixels - imgPortraitWidth;

            // The 24 px taken away before dividing by three covers the horizontal margins between
            // cells set in createPicInLinearLayout.
            baseImgViewWidth = (widthPixels - 24) / 3;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem
                (ViewGroup parent, int viewType) {

            // VIEW_ITEM2 is the type getVisibleItemType returns for ads; all other types get the
            // normal post layout.
            if (viewType == VIEW_ITEM2) {
                View view = mLayoutInflater.inflate(
                        R.layout.item_home_ad_list, parent, false);
                return new ViewHolderAd(view);
            } else {
                View view = mLayoutInflater.inflate(
                        R.layout.item_home_follow_list, parent, false);
                return new ViewHolder(view);
            }
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem
                (RecyclerView.ViewHolder holder, int position) {

            // The branch is chosen again from the row's is_ad flag, so the cast below matches the
            // holder created in onCreateViewHolderItem.
            if (getVisibleItemType(position) == VIEW_ITEM) {
                ViewHolder viewHolder = (ViewHolder) holder;

                // Captured as final so the click listeners below act on the post that was bound
                // here.
                final TimeLine item = dataList.get(position);
                Picasso.with(mContext)
                        .load(item.headimgurl)
                        .into(viewHolder.imgPortrait);

                viewHolder.imgPortrait.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, UserIndexActivity.class);
                    intent.putExtra("string_id", item.uid + "");
                    startActivity(intent);

                });

                viewHolder.txtNickname.setText(item.nickname);
                viewHolder.txtTime.setText(item.add_time);

                // The text view is hidden when describe is empty so it takes no space in the row.
                if (TextUtils.isEmpty(item.describe))
                    viewHolder.txtContent.setVisibility(View.GONE);
                else
                    viewHolder.txtContent.setVisibility(View.VISIBLE);

                viewHolder.txtContent.setText(item.describe);

                // A count of zero shows a text label in place of the number; any other count shows
                // the number itself.
                viewHolder.txtShareNumber.setText(item.share_count == 0 ? "分享" : item.share_count + "");
                viewHolder.txtCommentNumber.setText(item.comment_count == 0 ? "评论" : item.comment_count + "");

                viewHolder.txtNiceNumber.setText(item.praise_count == 0 ? "点赞" : item.praise_count + "");


                // INVISIBLE, not GONE, hides the follow button on the user's own posts while still
                // keeping its space in the row.
                if (item.is_owner == 1) {
                    viewHolder.txtFollow.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.txtFollow.setVisibility(View.VISIBLE);
                }

                viewHolder.rlShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog opened here is closed by the success and error callbacks of
                        // getPhotoSharePic.
                        CustomDialog.showProgressDialog(mContext, "正在获取分享图片...");
                        getPhotoSharePic(item.id + "", position);
                    }
                });

                viewHolder.rlTalk.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, UserWorksDetailActivity.class);
                    intent.putExtra("string_id", item.id + "");
                    startActivity(intent);
                });

                // The icon mirrors is_praised each time the row is bound, so a local change
                // followed by notifyDataSetChanged updates it.
                if (item.is_praised == 1) { //是否点赞 1：是 0：否
                    viewHolder.imgNice.setImageResource(R.drawable.ic_facecoin_praise_sel);
                } else {
                    viewHolder.imgNice.setImageResource(R.drawable.ic_facecoin_praise);
                }

                // The click sends the opposite of the current state: 0 becomes a like request with
                // 1, any other value an unlike request with 0.
                viewHolder.rlNice.setOnClickListener(v -> {
                    if (item.is_praised == 0) {//是否点赞 1：是 0：否
                        praise(item.id + "", position, 1);
                    } else {
                        praise(item.id + "", position, 0);
                    }
                });

                // Text, colour and background are all set in both branches, since a recycled view
                // may still carry the other state.
                if (item.is_followed == 1) {
                    viewHolder.txtFollow.setText("已关注");
                    viewHolder.txtFollow.setTextColor(ContextCompat.getColor(mContext, R.color.black_9));
                    viewHolder.txtFollow.setBackgroundResource(R.drawable.bg_follow);
                } else {
                    viewHolder.txtFollow.setText("+关注");
                    viewHolder.txtFollow.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                    viewHolder.txtFollow.setBackgroundResource(R.drawable.bg_follow_un);
                }

                // Following happens at once, while unfollowing asks for confirmation first; the
                // dialog's positive button gets the adapter, the item and the position so that it
                // can act on this row.
                viewHolder.txtFollow.setOnClickListener(v -> {
                    if (item.is_followed == 0) {
                        follow(item.uid + "", position, 1);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);//Already Followed -> Click to cancel follow
                        builder.setMessage(MessageFormat.format("是否不再关注“{0}”？", item.nickname));
                        builder.setNegativeButton("取消", null);
                        builder.setPositiveButton("不再关注",
                                new HomeFollowListUnfollowClickListener(this, item, position));
                        builder.create().show();
                    }
                });

                // The thumbnail and large image lists are converted to arrays here; the large
                // array is passed on so a tap can open the gallery at the matching index.
                createPicInLinearLayout(viewHolder.llGridView,
                        item.thumb_image.toArray(new String[item.thumb_image.size()]),
                        item.image.toArray(new String[item.image.size()]),
                        item
                );
            } else {
                // Ad rows show the advertiser's logo and name with the per-view and per-share
                // rewards.
                ViewHolderAd viewHolder = (ViewHolderAd) holder;

                final TimeLine itemAd = dataList.get(position);
                Picasso.with(mContext)
                        .load(itemAd.advertiser_logo)
                        .into(viewHolder.imgPortrait);

                viewHolder.txtNickname.setText(itemAd.advertiser_name);
                if (TextUtils.isEmpty(itemAd.describe))
                    viewHolder.txtContent.setVisibility(View.GONE);
                else
                    viewHolder.txtContent.setVisibility(View.VISIBLE);

                viewHolder.txtContent.setText(itemAd.adcopy);
                // Each reward is shown as its value followed by FC, for example 5 becomes "5 FC".
                viewHolder.txtReadOnceReward.setText(MessageFormat.format("{0} FC", "" + itemAd.view_reward_once));
                viewHolder.txtShareReward.setText(MessageFormat.format("{0} FC", "" + itemAd.distribute_reward_once));
                // This check runs after the one on describe, so it sets the final visibility,
                // which then agrees with the adcopy text set above.
                if (TextUtils.isEmpty(itemAd.adcopy))
                    viewHolder.txtContent.setVisibility(View.GONE);
                else
                    viewHolder.txtContent.setVisibility(View.VISIBLE);

                createAdInLinearLayout(viewHolder.llGridView,
                        itemAd.ad_image,
                        itemAd);
            }

            return holder;
        }

        @Override
        public int getVisibleItemType(int position) {
            // Only is_ad equal to 1 counts as an ad here; every other value is a normal post.
            if (dataList.get(position).is_ad == 1) {
                return VIEW_ITEM2;
            } else {
                return VIEW_ITEM;
            }
        }

        /**
         * Shows one ad image across the row, scaled by TransformEqualProportion to the screen
         * width less 24 dp.
         */
        private void createAdInLinearLayout(LinearLayout picContainer, String thumbPics, TimeLine timeLine) {
            // Rows are recycled, so views left by an earlier bind are removed before new ones are
            // added.
            picContainer.removeAllViews();
            final ImageView imageView = new ImageView(getActivity());

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(Color.parseColor("#EEEEEE"));
            imageView.setTag(0);

            picContainer.addView(imageView);

            DisplayMetrics dm = ADKDisplayUtil.getDisplayMetrics(mContext);
            int widthPixels = dm.widthPixels;

            Picasso.with(mContext)
                    .load(thumbPics)
                    .transform(new TransformEqualProportion(widthPixels - ADKDisplayUtil.dip2px(mContext, 24.0f)))
                    .into(imageView);
        }

        /**
         * @param picContainer
         * @param thumbPics    缩略图
         * @param bigPics      大图，点击时显示的图片
         */
        private void createPicInLinearLayout(LinearLayout picContainer, final String[] thumbPics, final String[] bigPics, TimeLine timeLine) {
            // Rows are recycled, so images added by an earlier bind are removed first; without
            // this the pictures would pile up.
            picContainer.removeAllViews();

            // A single picture gets its own layout sized from the bitmap's shape; two or more go
            // into a grid of three columns.
            if (thumbPics.length == 1) {
                LinearLayout rowLinearLayout = new LinearLayout(getActivity());
                rowLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                final ImageView imageView = new ImageView(getActivity());

                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBackgroundColor(Color.parseColor("#EEEEEE"));
                // Tag 0 is the gallery index for the only picture.
                imageView.setTag(0);

                rowLinearLayout.addView(imageView);

                picContainer.addView(rowLinearLayout);

                // Glide loads the thumbnail once as a bitmap only to read its width and height;
                // Picasso then loads the same URL again into the view at the chosen size.
                Glide.with(mContext).load(thumbPics[0]).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();

                        // Portrait example with a cell width of 328: resizeWidth = 328 + 164 = 492
                        // and resizeHeight = 492 / 5 * 3 + 492 = 98 * 3 + 492 = 786, the division
                        // rounding down.
                        if (height > width) {
                            int resizeWidth = baseImgViewWidth + (baseImgViewWidth / 2);
                            int resizeHeight = resizeWidth / 5 * 3 + resizeWidth;
                            Picasso.with(mContext)
                                    .load(thumbPics[0])
                                    .resize(resizeWidth, resizeHeight)
                                    .centerCrop()
                                    .into(imageView);
                        } else {
                            // Square and landscape pictures are given twice the cell width, 656 px
                            // when the cell is 328 px, through TransformEqualProportion.
                            Picasso.with(mContext)
                                    .load(thumbPics[0])
                                    .transform(new TransformEqualProportion(baseImgViewWidth * 2))
                                    .into(imageView);
                        }
                    }
                });

                // The tag gives the index that the gallery opens at; the static HomeActivity
                // context starts it and sets the enter animation.
                imageView.setOnClickListener(v -> {
                    Integer tag = (Integer) imageView.getTag();

                    Intent intent = new Intent(HomeActivity.HomeActivityContext, ViewPagerGalleryActivity.class);

                    intent.putExtra("arr_string", bigPics);
                    intent.putExtra("int_index", tag);

                    startActivity(intent);

                    HomeActivity.HomeActivityContext.overridePendingTransition(R.anim.gallery_in, 0);
                });
            } else {
                //Not only one picture, create several LinearLayout
                LinearLayout rowLinearLayout;
                int picNumber = thumbPics.length;

                int rowNumber = 0;
                // Rows are ceil(n / 3) for up to nine pictures: 5 pictures give 5 / 3 + 1 = 2
                // rows. More than nine are capped at three rows, so only the first nine appear.
                if (picNumber <= 9) {
                    rowNumber = picNumber / 3 + (picNumber % 3 > 0 ? 1 : 0);
                } else {
                    rowNumber = 3;
                }

                for (int i = 0; i < rowNumber; i++) {
                    rowLinearLayout = new LinearLayout(getActivity());
                    rowLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    rowLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    // Each row takes up to three of the pictures left: with 5 pictures, row 0 has
                    // 3 columns and row 1 has 5 - 3 = 2.
                    int columnNumber = (thumbPics.length - i * 3) > 3 ? 3 : (thumbPics.length - i * 3);
                    for (int j = 0; j < columnNumber; j++) {
                        final ImageView imageView = new ImageView(getActivity());
                        // Cells are square at baseImgViewWidth; the left, middle and right cells
                        // get different side margins so the gaps between them stay even.
                        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(baseImgViewWidth, baseImgViewWidth);
                        if (j == 0)
                            imgParams.setMargins(0, 12, 6, 0);
                        else if (j == 1)
                            imgParams.setMargins(6, 12, 6, 0);
                        else
                            imgParams.setMargins(6, 12, 0, 0);

                        imageView.setLayoutParams(imgParams);

                        imageView.setBackgroundColor(Color.parseColor("#EEEEEE"));
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // The tag holds the picture's overall index, row * 3 + column, which is
                        // both the thumbnail index loaded below and the gallery start index.
                        imageView.setTag(i * 3 + j);

                        imageView.setOnClickListener(v -> {
                            Integer tag = (Integer) imageView.getTag();

                            Intent intent = new Intent(HomeActivity.HomeActivityContext, ViewPagerGalleryActivity.class);

                            intent.putExtra("arr_string", bigPics);
                            intent.putExtra("int_index", tag);

                            startActivity(intent);

                            HomeActivity.HomeActivityContext.overridePendingTransition(R.anim.gallery_in, 0);
                        });

                        Picasso.with(mContext)
                                .load(thumbPics[i * 3 + j])
                                .into(imageView);

                        rowLinearLayout.addView(imageView);
                    }

                    picContainer.addView(rowLinearLayout);
                }
            }
        }

        /**
         * 点赞、取消点赞
         *
         * @param photoId
         * @param position
         * @param isPraise
         */
        private void praise(String photoId, int position, int isPraise) {
            // photo_id and is_praise are put into the map before the sign entry, so both reach
            // Signer.joinParams.
            Map<String, String> params = new HashMap<>();
            params.put("photo_id", photoId);
            params.put("is_praise", isPraise + "");
            params.put("sign", Signer.joinParams(params));

            getApiService().praise(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.result == 1) {
                            // Local state changes only after the server accepts: the flag takes
                            // the sent value and the count moves by one in that direction, so the
                            // row redraws without a reload.
                            dataList.get(position).is_praised = isPraise;
                            if (isPraise == 1)
                                dataList.get(position).praise_count++;
                            else
                                dataList.get(position).praise_count--;

                            adapter.notifyDataSetChanged();
                        } else {
                            // Results other than 1 go to the shared error handler with the
                            // server's message, and the row is left unchanged.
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
         * 关注、取消关注
         *
         * @param uid
         */
        final void follow(String uid, int position, int isFollow) {

            // Package-visible and final, so code in the same package, such as the unfollow dialog
            // listener, can call it.
            Map<String, String> params = new HashMap<>();
            params.put("uid", uid);
            // 1 asks to follow; other values, such as 0 sent on unfollow, are passed through as
            // they are.
            params.put("is_follow", "" + isFollow);  //关注或者取消关注 1：关注
            params.put("sign", Signer.joinParams(params));

            getApiService().follow(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.result == 1) {
                            // Only the row at position is marked; other rows by the same user keep
                            // their flag until the next reload.
                            dataList.get(position).is_followed = isFollow;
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
         * Asks the server for a share poster URL for the photo and opens the share popup only when
         * a non-empty URL comes back.
         */
        private void getPhotoSharePic(String photoId, int position) {

            Map<String, String> params = new HashMap<>();
            params.put("photo_id", photoId);
            params.put("sign", Signer.joinParams(params));

            getApiService().getPhotoSharePic(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.result == 1) {
                            InviteInfo inviteInfo = response.data;
                            String sharePicURL = inviteInfo.poster_url;
                            // An empty or null poster_url shows a toast instead of the popup.
                            if (!TextUtils.isEmpty(sharePicURL)) {
                                showShareDialog(sharePicURL, photoId, position);
                            } else {
                                ToastUtil.showShort(mContext, "获取分享图片失败，请联系管理员");
                            }
                        } else {
                            mErrorManager.serverResponseErrorHandler(response.result, response.message);
                        }
                        // Closes the dialog opened by the share click in every outcome of the
                        // request.
                        CustomDialog.closeProgressDialog();
                    }, throwable -> {
                        throwable.printStackTrace();
                        ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                        CustomDialog.closeProgressDialog();
                    });
        }

        /**
         * Show the bottom popup to share
         *
         * @param sharePicURL
         * @param photoId
         * @param position
         */
        private void showShareDialog(String sharePicURL, String photoId, int position) {

            // The popup takes two click handlers in array order along with the poster URL; it is
            // shown anchored to the swipe container.
            MySharePopupWindows sharePopupWindows = new MySharePopupWindows(mContext);

            sharePopupWindows.init(new View.OnClickListener[]{
                    v -> {
                        // Only this first option is given a listener built from the photo id and
                        // position; that listener holds this adapter, so it can report the share
                        // through shareNumberPlus.
                        ShareUtils.wechatShareWithPic(getActivity(), sharePicURL,
                                new HomeFollowListShareListener(this, photoId, position));

                        sharePopupWindows.dismiss();
                    },
                    v -> {
                        // The second option passes null as its listener, so a share through it
                        // does not change the share count.
                        ShareUtils.weTimeLineShare(getActivity(), sharePicURL, null);
                        sharePopupWindows.dismiss();
                    }
            }, sharePicURL);
            sharePopupWindows.show(swipeRefreshLayout);
        }

        /**
         * 更新分享数量
         *
         * @param photoId
         * @param position
         */
        final void shareNumberPlus(String photoId, int position) {

            // Reports a finished share to the server and, on success, raises the row's share count
            // by one locally.
            Map<String, String> params = new HashMap<>();
            params.put("photo_id", photoId);
            params.put("sign", Signer.joinParams(params));

            getApiService().shareSuccess(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.result == 1) {
                            Log.e(TAG, "分享数量+1");
                            dataList.get(position).share_count++;
                            adapter.notifyDataSetChanged();
                        } else {
                            Log.e(TAG, "分享数量 response.result != 1");
                        }
                        // Also closes any progress dialog that may still be open; on a non-success
                        // result only a log line is written.
                        CustomDialog.closeProgressDialog();
                    }, throwable -> {
                        throwable.printStackTrace();
                        CustomDialog.closeProgressDialog();
                    });
        }

        /**
         * Holder for item_home_ad_list rows; ButterKnife fills its fields from the view ids when
         * it is built.
         */
        class ViewHolderAd extends RecyclerView.ViewHolder {
            @BindView(R.id.img_portrait)
            ImageView imgPortrait;

            @BindView(R.id.txt_nickname)
            TextView txtNickname;

            @BindView(R.id.txt_content)
            TextView txtContent;

            @BindView(R.id.txt_readOnceReward)
            TextView txtReadOnceReward;

            @BindView(R.id.txt_shareReward)
            TextView txtShareReward;

            @BindView(R.id.ll_gridView)
            LinearLayout llGridView;

            @BindView(R.id.txt_follow)
            TextView txtFollow;

            @BindView(R.id.rl_read)
            LinearLayout rlRead;

            @BindView(R.id.rl_share)
            LinearLayout rlShare;

            ViewHolderAd(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Holder for item_home_follow_list rows; the portrait is a CircleImageView, and the like,
         * share and comment areas are the click targets set in the bind method.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_portrait)
            CircleImageView imgPortrait;

            @BindView(R.id.txt_nickname)
            TextView txtNickname;

            @BindView(R.id.txt_time)
            TextView txtTime;

            @BindView(R.id.txt_content)
            TextView txtContent;

            @BindView(R.id.ll_gridView)
            LinearLayout llGridView;

            @BindView(R.id.txt_shareNumber)
            TextView txtShareNumber;

            @BindView(R.id.img_nice)
            ImageView imgNice;

            @BindView(R.id.txt_niceNumber)
            TextView txtNiceNumber;

            @BindView(R.id.txt_commentNumber)
            TextView txtCommentNumber;

            @BindView(R.id.txt_follow)
            TextView txtFollow;

            @BindView(R.id.rl_nice)
            RelativeLayout rlNice;

            @BindView(R.id.rl_share)
            RelativeLayout rlShare;

            @BindView(R.id.rl_talk)
            RelativeLayout rlTalk;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
