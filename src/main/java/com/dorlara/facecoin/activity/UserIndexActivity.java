/*
 * Shows one user's profile page. The page has a header row with the user's counts and a follow
 * button, then a paged list of that user's photo posts. Each post has a thumbnail grid and share,
 * comment and like actions. getDataFromServer fills dataList, which the RecyclerViewConfig and
 * MyListAdapter share: the info entry sits at index 0 and post entries follow. A refresh rebuilds
 * the list and a load-more call appends to it, while the adapter's praise, follow and share
 * requests edit entries in place and redraw the list. Each request is signed, runs on the io
 * scheduler, is handled on the main thread and is kept in mCompositeDisposable.
 */
package com.dorlara.facecoin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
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
import com.dorlara.facecoin.base.BaseListActivity;
import com.dorlara.facecoin.bean.UserIndex;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.SwipeRefreshLayoutManager;
import com.dorlara.facecoin.popup.MySharePopupWindows;
import com.dorlara.facecoin.utils.ADKDisplayUtil;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.MaterialDesignUtil;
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

/**
 * 用户主页
 */
public class UserIndexActivity extends BaseListActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Assigned in initRecyclerView. Every response handler calls it, so it must be set before
     * getDataFromServer is first called.
     */
    private RecyclerViewConfigAdapter adapter;
    /**
     * Mixed list: index 0 holds the UserIndex.InfoEntity header and later indexes hold
     * UserIndex.ListEntity posts. The adapter and the click handlers cast entries by that position
     * rule.
     */
    private List<Object> dataList = new ArrayList<>();
    /**
     * Sent as the page size and also compared with each page's length to decide whether more pages
     * exist.
     */
    private int pageSize = 10;
    /**
     * Replaced only on a refresh, from the info block of that response.
     */
    private UserIndex.InfoEntity itemInfo;

    /**
     * Uid of the profile being shown. It is sent with every page request, so initHeadView must run
     * before getDataFromServer.
     */
    private String intentUid;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_user_index;
    }

    @Override
    protected void initHeadView() {
        MaterialDesignUtil.changeStatusTextColor(getWindow(), true);

        // The "string_id" extra carries the uid here; it is later sent as the "uid" parameter.
        intentUid = getIntent().getStringExtra("string_id");

        imgBack.setOnClickListener(headBackListener);
    }

    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        // The swipe layout is set up first because the config built in initRecyclerView takes it.
        initRecyclerView();
    }

    @Override
    protected void bodyMethod() {
        // The progress dialog opened here is closed by both the success and the error handler of
        // getDataFromServer.
        CustomDialog.showProgressDialog(mContext);
        getDataFromServer(true);
    }


    /**
     * Builds the list config around dataList, with a divider and a load-more footer sized by
     * pageSize. It then creates MyListAdapter and hands it the config, so the item callbacks below
     * drive paging and navigation.
     */
    private void initRecyclerView() {
        RecyclerViewConfig config = new RecyclerViewConfig(mContext);
        config.addLayoutManager(new LinearLayoutManager(
                mContext))
                .addSwipeRefreshLayout(swipeRefreshLayout)
                .addRecyclerView(recyclerView)
                .addDataList(dataList)
                .isShowDivider(true)
                .addItemDecoration(new horizontalItemDrawDecoration(mContext,0))
                .isShowFooterMore(true)
                .addPageCount(pageSize)
                .addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Position 0 is the header, whose entry is an InfoEntity; casting it to
                        // ListEntity would throw, so header taps are ignored.
                        if (position != 0) {
                            //跳转作品详情页
                            UserIndex.ListEntity item = (UserIndex.ListEntity) dataList
                                    .get(position);
                            Intent intent = new Intent(mContext,
                                    UserWorksDetailActivity.class);
                            // The post id is turned into a string by concatenation, since the
                            // detail screen reads it as a string extra.
                            intent.putExtra("string_id", "" + item.id);
                            startActivity(intent);
                        }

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
                        // The page index is reset before the request so the refresh asks for the
                        // first page again.
                        resetPageIndex();
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        // Uses the current pageIndex, which the previous successful load already
                        // advanced.
                        getDataFromServer(false);
                    }
                });
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);

        adapter.showList();

    }

    /**
     * Requests one page of the user's posts. When isRefresh is true, it rebuilds dataList from the
     * header down; otherwise it appends the page to the end. It then sets the footer state and
     * advances the page index.
     */
    private void getDataFromServer(final boolean isRefresh) {

        Map<String, String> params = new HashMap<>();
        params.put("uid", intentUid);
        params.put("page", pageIndex + "");
        params.put("pagesize", pageSize + "");
        // sign is put last: joinParams gets the map as filled so far, so keys added after this
        // line would not be part of its input.
        params.put("sign", Signer.joinParams(params));

        mCompositeDisposable.add(getApiService().getUserPhotoIndex(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Any result other than 1 goes to the error handler and leaves dataList and
                    // the page index unchanged.
                    if (response.result == 1) {

                        // Only a refresh clears the list and puts the header back at index 0;
                        // load-more keeps the header and earlier posts.
                        if (isRefresh) {
                            //clear
                            dataList.clear();

                            itemInfo = response.data.info;
                            dataList.add(itemInfo);

                        }

                        // An empty or null page adds nothing, so the earlier rows stay as they
                        // are.
                        if (response.data.list != null && response.data.list.size() > 0) {
                            dataList.addAll(response.data.list);
                            adapter.notifyDataSetChanged();
                        }

                        //设置footerView状态
                        if (dataList.size() == 1) {
                            //空页（只有头部）
                            adapter.changeFooterStatus(FooterViewStatus.NO_DATA);
                        } else if (response.data.list != null && response.data.list.size() == pageSize) {
                            //包含更多
                            adapter.changeFooterStatus(FooterViewStatus.MORE);
                        } else {
                            // Reached when the page was shorter than pageSize or null while posts
                            // already exist. For example, 7 posts back for a page size of 10 gives
                            // NO_MORE, while exactly 10 gives MORE.
                            adapter.changeFooterStatus(FooterViewStatus.NO_MORE);
                        }

                        // Advanced after every successful response, even one with no posts.
                        pageIndexPlus();
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    // Both outcomes close the dialog and stop the pull-to-refresh spinner,
                    // whichever started the load.
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }, throwable -> {
                    throwable.printStackTrace();
                    // On a failed request the page index is not advanced, so the next load asks
                    // for the same page again.
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }));
    }

    /**
     * Binds the header and post rows from dataList, builds each post's thumbnail grid, and sends
     * the like, follow and share requests that change entries of dataList.
     */
    class MyListAdapter extends RecyclerViewConfigAdapter {

        /**
         * Side length in pixels of one grid thumbnail; the single-picture sizes are also derived
         * from it.
         */
        int baseImgViewWidth;
        int widthPixels;

        public MyListAdapter(Context context) {
            super(context);
            //initiate image size
            int margin = ADKDisplayUtil.dip2px(mContext, 24);
            DisplayMetrics dm = ADKDisplayUtil
                    .getDisplayMetrics(mContext.getApplicationContext());
            // widthPixels is the screen width minus 24 dp, converted to pixels.
            widthPixels = dm.widthPixels - margin;
            // The 24 pixels matches the grid's horizontal margins in one row (6 + 6 + 6 + 6). For
            // example, a 1080 px screen at 3x density gives 1080 - 72 = 1008, and (1008 - 24) / 3
            // = 328 per thumbnail.
            baseImgViewWidth = (widthPixels - 24) / 3;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {

            // VIEW_ITEM2 is what getVisibleItemType returns for position 0, so that row gets the
            // header layout.
            if (viewType == VIEW_ITEM2) {
                View inflate = mLayoutInflater.inflate(R.layout.item_user_index_head, parent, false);
                return new ViewHolderHead(inflate);
            }
            View inflate = mLayoutInflater.inflate(R.layout.item_user_index_list, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder viewHolder, int position) {
            //条目正常类型
            if (getVisibleItemType(position) == VIEW_ITEM) {

                ViewHolder holder = (ViewHolder) viewHolder;

                // Only reached for positions above 0, which hold ListEntity posts.
                UserIndex.ListEntity item = (UserIndex.ListEntity) dataList.get(position);

                Picasso.with(mContext).load(item.uinfo.headimgurl).into(holder.imgPortrait);
                holder.txtNickname.setText(item.uinfo.nickname);
                // add_time is shown as the raw value, without any formatting.
                holder.txtTime.setText(item.add_time + "");

                if (TextUtils.isEmpty(item.describe)) {
                    holder.txtContent.setVisibility(View.GONE);
                } else {
                    holder.txtContent.setVisibility(View.VISIBLE);
                }
                // The text is set even when the view is hidden, so a recycled holder never keeps
                // an earlier post's description.
                holder.txtContent.setText(item.describe);

                // A zero count shows a label word instead of "0"; the same rule applies to
                // comments and likes below.
                holder.txtShareNumber.setText(item.share_count == 0 ? "分享" : item.share_count + "");
                holder.txtCommentNumber.setText(item.comment_count == 0 ? "评论" : item.comment_count + "");
                holder.txtNiceNumber.setText(item.praise_count == 0 ? "点赞" : item.praise_count + "");

                //头像栏，点击无效果
                holder.rlTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                //分享
                holder.rlShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This dialog is closed by the handlers in getPhotoSharePic.
                        CustomDialog.showProgressDialog(mContext, "正在获取分享图片...");
                        // The adapter position is captured now; shareNumberPlus later uses it to
                        // find the entry to update.
                        getPhotoSharePic("" + item.id, position);
                    }
                });

                //评论
                holder.rlTalk.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext,
                            UserWorksDetailActivity.class);
                    intent.putExtra("string_id", "" + item.id);
                    startActivity(intent);
                });

                //点赞
                if (item.is_praised == 1) {
                    // The like icon follows is_praised; the count text above is set separately.
                    holder.imgNice.setImageResource(R.drawable.ic_facecoin_praise_sel_40);
                } else {
                    holder.imgNice.setImageResource(R.drawable.ic_facecoin_praise_40);
                }
                holder.rlNice.setOnClickListener(v -> {
                    // Sends the opposite of the current state: 1 to like a post not yet liked, 0
                    // to remove a like.
                    if (item.is_praised == 0) {
                        praise("" + item.id, position, 1);
                    } else {
                        praise("" + item.id, position, 0);
                    }

                });

                //图片展示
                createPicInLinearLayout(holder.llGridView, item.thumb_image.toArray(new String[item.thumb_image.size()]), item.image.toArray(new String[item.image.size()]), item);

            } else {
                // Any row that is not VIEW_ITEM is the header, which is always at position 0.
                ViewHolderHead holder = (ViewHolderHead) viewHolder;
                UserIndex.InfoEntity item = (UserIndex.InfoEntity) dataList.get(position);


                Picasso.with(mContext).load(item.headimgurl).into(holder.imgPortrait);
                holder.txtNickname.setText(item.nickname);
                holder.txtFansNumber.setText(item.fans_count + "");
                holder.txtFollowNumber.setText(item.follow_count + "");
                holder.txtWorksNumber.setText(item.photo_count + "");

                // The owner's own page hides the follow button. INVISIBLE keeps its space, so the
                // header layout does not shift.
                if (item.is_owner == 1) {
                    //我的空间
                    holder.txtFollow.setVisibility(View.INVISIBLE);
                } else {
                    holder.txtFollow.setVisibility(View.VISIBLE);
                }

                if (item.is_followed == 1) {
                    //已关注
                    holder.txtFollow.setText("已关注");
                    holder.txtFollow.setTextColor(ContextCompat.getColor(mContext, R.color.black_9));
                    holder.txtFollow.setBackgroundResource(R.drawable.bg_follow);
                } else {
                    //未经关注
                    holder.txtFollow.setText("+关注");
                    holder.txtFollow.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                    holder.txtFollow.setBackgroundResource(R.drawable.bg_follow_un);
                }

                holder.txtFollow.setOnClickListener(v -> {

                    // Following is sent at once, but unfollowing first asks for confirmation in a
                    // dialog that shows the user's nickname.
                    if (item.is_followed == 0) {
                        //关注
                        follow("" + item.uid, 1);
                    } else {
                        //是否不再关注
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage(MessageFormat.format("是否不再关注“{0}”？", item.nickname));
                        builder.setNegativeButton("取消", null);
                        builder.setPositiveButton("不再关注", (dialog, which) -> {
                            //取消关注
                            follow("" + item.uid, 0);
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }

                });


            }
            // The holder passed in is returned as is after binding.
            return viewHolder;
        }

        @Override
        public int getVisibleItemType(int position) {
            //有两种
            if (position == 0) {
                // Only position 0 is the header; every other position is a post.
                return VIEW_ITEM2;
            } else {
                return VIEW_ITEM;
            }
        }


        /**
         * Rebuilds a post's picture area. One picture gets a single view sized from its own shape;
         * more than one gives rows of up to three square thumbnails, at most 9 in total. Each
         * image's tag is its index into bigPics, which the full-screen gallery opens at.
         */
        private void createPicInLinearLayout(LinearLayout picContainer, String[] thumbPics, String[] bigPics, UserIndex.ListEntity timeLine) {
            // Holders are recycled, so views from an earlier post are removed before new ones are
            // added.
            picContainer.removeAllViews();
            final int _PER_ROW_NUMBER_ = 3;
            if (thumbPics.length == 1) {
                //one pic
                LinearLayout linearLayout = new LinearLayout(mContext);
                linearLayout.setOrientation((LinearLayout.HORIZONTAL));
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                final ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                //设置背景色，类似微信图片未加载时显示的灰色块
                imageView.setBackgroundColor(Color.parseColor("#EEEEEE"));
                // The single image is index 0 of bigPics.
                imageView.setTag(0);
                linearLayout.addView(imageView);
                picContainer.addView(linearLayout);

                // Glide loads the thumbnail as a bitmap only to read its width and height. Picasso
                // then loads it again into the view at the chosen size.
                Glide.with(mContext)
                        .load(thumbPics[0])
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                int width = resource.getWidth();
                                int height = resource.getHeight();

                                // Portrait images get a fixed size. With a base of 328, picW = 328
                                // + 164 = 492 and picH = 492 / 5 * 3 + 492 = 98 * 3 + 492 = 786,
                                // using integer division.
                                if (height > width) {
                                    //高大于宽，按照固定尺寸加载，宽大于等于高，缩放，保持原比例
                                    int picW = baseImgViewWidth + baseImgViewWidth/2;
                                    //这个比例是可以调整的，乘除调整系数
                                    int picH =  picW/5*3+picW;
                                    // centerCrop trims the image to exactly picW by picH.
                                    Picasso.with(mContext)
                                            .load(thumbPics[0])
                                            .resize(picW, picH)
                                            .centerCrop()
                                            .into(imageView);
                                } else {
                                    //保持原比例
                                    Picasso.with(mContext)
                                            .load(thumbPics[0])
                                            .transform(new TransformEqualProportion(2 * baseImgViewWidth))
                                            .into(imageView);
                                }
                            }
                        });
                // The tag read back here is passed as the gallery's start index.
                imageView.setOnClickListener(v -> {
                    Integer tag = (Integer) imageView.getTag();
                    Intent intent = new Intent(mContext, ViewPagerGalleryActivity.class);
                    intent.putExtra("arr_string", bigPics);
                    intent.putExtra("int_index", tag);
                    startActivity(intent);
                    overridePendingTransition(R.anim.gallery_in, 0);
                });

            } else {
                int rowNumber;
                final int pictureAmount = thumbPics.length;
                // For up to 9 pictures the row count rounds up n / 3: 5 pictures give 1 + 1 = 2
                // rows, and 9 give 3. An empty list gives 0 rows, so nothing is added.
                if (pictureAmount <= 9) {
                    rowNumber = (pictureAmount / _PER_ROW_NUMBER_);
                    if (pictureAmount % _PER_ROW_NUMBER_ > 0) {
                        rowNumber++;
                    }
                } else {
                    // More than 9 pictures still gives only 3 rows of 3, so only the first 9
                    // thumbnails are shown.
                    rowNumber = _PER_ROW_NUMBER_;
                }
                for (int i = 0; i < rowNumber; i++) {
                    LinearLayout linearLayout = new LinearLayout(mContext);
                    linearLayout.setOrientation((LinearLayout.HORIZONTAL));
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // Each row takes 3 pictures, or whatever remains. With 5 pictures, row 0 takes
                    // 3 and row 1 takes 5 - 3 = 2.
                    int columnAmount = thumbPics.length - (i * _PER_ROW_NUMBER_) > _PER_ROW_NUMBER_ ? _PER_ROW_NUMBER_
                            : (thumbPics.length - i * _PER_ROW_NUMBER_);
                    for (int j = 0; j < columnAmount; j++) {
                        ImageView imageView = new ImageView(mContext);
                        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(baseImgViewWidth,
                                baseImgViewWidth);
                        // The left column has no left margin and the right column no right margin,
                        // leaving 12 px between neighbours. This matches the 24 px subtracted from
                        // baseImgViewWidth.
                        if (j == 0) {
                            imgParams.setMargins(0, 12, 6, 0);
                        } else if (j == 1) {
                            imgParams.setMargins(6, 12, 6, 0);
                        } else {
                            imgParams.setMargins(6, 12, 0, 0);
                        }
                        imageView.setLayoutParams(imgParams);
                        //设置背景色，类似微信图片未加载时显示的灰色块
                        imageView.setBackgroundColor(Color.parseColor("#EEEEEE"));
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // The tag is the picture's flat index: row 1, column 2 gives 1 * 3 + 2 =
                        // 5, which is its position in bigPics.
                        imageView.setTag(i * _PER_ROW_NUMBER_ + j);

                        //点击打开大图浏览
                        imageView.setOnClickListener(v -> {
                            Integer tag = (Integer) imageView.getTag();
                            Intent intent = new Intent(mContext, ViewPagerGalleryActivity.class);
                            intent.putExtra("arr_string", bigPics);
                            intent.putExtra("int_index", tag);
                            startActivity(intent);
                            overridePendingTransition(R.anim.gallery_in, 0);
                        });

                        // Thumbnails load from thumbPics at the same flat index, while a tap opens
                        // the large image at that index.
                        Picasso.with(mContext).load(thumbPics[_PER_ROW_NUMBER_ * i + j]).into(imageView);

                        linearLayout.addView(imageView);
                    }
                    picContainer.addView(linearLayout);
                }
            }
        }

        /**
         * Holder for a post row; ButterKnife fills the fields from the item_user_index_list
         * layout.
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
            @BindView(R.id.txt_commentNumber)
            TextView txtCommentNumber;
            @BindView(R.id.txt_niceNumber)
            TextView txtNiceNumber;
            @BindView(R.id.rl_top)
            RelativeLayout rlTop;
            @BindView(R.id.rl_share)
            RelativeLayout rlShare;
            @BindView(R.id.rl_talk)
            RelativeLayout rlTalk;
            @BindView(R.id.img_nice)
            ImageView imgNice;
            @BindView(R.id.rl_nice)
            RelativeLayout rlNice;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Holder for the header row, filled from the item_user_index_head layout.
         */
        class ViewHolderHead extends RecyclerView.ViewHolder {

            @BindView(R.id.img_portrait)
            CircleImageView imgPortrait;
            @BindView(R.id.txt_nickname)
            TextView txtNickname;
            @BindView(R.id.txt_follow)
            TextView txtFollow;
            @BindView(R.id.ll_mineFans)
            LinearLayout llMineFans;
            @BindView(R.id.ll_mineFollow)
            LinearLayout llMineFollow;
            @BindView(R.id.ll_mineWorks)
            LinearLayout llMineWorks;
            @BindView(R.id.txt_fansNumber)
            TextView txtFansNumber;
            @BindView(R.id.txt_followNumber)
            TextView txtFollowNumber;
            @BindView(R.id.txt_worksNumber)
            TextView txtWorksNumber;

            ViewHolderHead(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        //点赞
        private void praise(String id, int position, int isPraise) {
            // Sends a like (isPraise 1) or unlike (0) for the post. On success it updates the
            // entry at the given position in dataList and redraws the list.
            Map<String, String> params = new HashMap<>();

            params.put("photo_id", id);
            params.put("is_praise", "" + isPraise);
            params.put("sign", Signer.joinParams(params));

            mCompositeDisposable.add(getApiService().praise(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.result == 1) {

                            ((UserIndex.ListEntity) dataList.get(position)).is_praised = isPraise;
                            // The count is adjusted locally by one rather than reloaded, so it
                            // stays in step only while the list is not refreshed.
                            if (isPraise == 1) {
                                ((UserIndex.ListEntity) dataList.get(position)).praise_count++;
                            } else {
                                ((UserIndex.ListEntity) dataList.get(position)).praise_count--;
                            }
                            // The whole list is redrawn, which rebinds the icon and count for the
                            // changed row.
                            adapter.notifyDataSetChanged();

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

        //关注，取消关注
        final void follow(String id, int isFollow) {
            // Sends follow (1) or unfollow (0) for the profile uid. On success it sets is_followed
            // on the header entry at index 0, whose button is then redrawn.
            Map<String, String> params = new HashMap<>();

            params.put("uid", id);
            params.put("is_follow", "" + isFollow);
            params.put("sign", Signer.joinParams(params));

            mCompositeDisposable.add(getApiService().follow(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.result == 1) {

                            ((UserIndex.InfoEntity) dataList.get(0)).is_followed = isFollow;
                            // Redrawing rebinds the header, which switches the button text, color
                            // and background to match is_followed.
                            adapter.notifyDataSetChanged();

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

    /*
    分享
     */

        /**
         * 获取分享图片
         */
        private void getPhotoSharePic(final String id, int position) {
            // Asks the server for a share poster for the post. A non-empty poster_url opens the
            // share popup; an empty one shows a toast instead.
            Map<String, String> params = new HashMap<>();
            params.put("photo_id", id);
            params.put("sign", Signer.joinParams(params));


            mCompositeDisposable.add(getApiService().getPhotoSharePic(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.result == 1) {
                            String inviteURL = response.data.poster_url;
                            // The popup is opened only when a URL came back.
                            if (!TextUtils.isEmpty(inviteURL)) {
                                showShareDialog(inviteURL, id, position);
                            } else {
                                ToastUtil.showShort(mContext, "获取分享图片失败，请联系管理员");
                            }
                        } else {
                            mErrorManager.serverResponseErrorHandler(response.result, response.message);
                        }

                        // Closes the dialog opened by the share button's click, whatever the
                        // outcome.
                        CustomDialog.closeProgressDialog();
                    }, throwable -> {
                        throwable.printStackTrace();
                        ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                        CustomDialog.closeProgressDialog();

                    }));
        }

        //显示分享对话框
        private void showShareDialog(String sharePicURL, String id, int position) {
            // Offers two share targets for the poster URL and anchors the popup to the swipe
            // layout. Each handler closes the popup after starting its share.
            MySharePopupWindows sharePopupWindows = new MySharePopupWindows(mContext);
            sharePopupWindows.init(new View.OnClickListener[]{
                    //微信好友
                    v -> {
                        // Only this target passes a listener, so only a successful share here
                        // reports back and raises the share count.
                        ShareUtils.wechatShareWithPic((Activity) mContext, sharePicURL, new ShareUtils.ShareListener() {
                            @Override
                            public void onShareSuccess() {
                                //分享成功
                                shareNumberPlus(id, position);
                            }

                            @Override
                            public void onShareError() {
                                //分享失败
                            }

                            @Override
                            public void onShareCancel() {
                            }
                        });
                        sharePopupWindows.dismiss();
                    },
                    //微信朋友圈
                    v -> {
                        // No listener is given, so a share to this target never calls
                        // shareNumberPlus.
                        ShareUtils.weTimeLineShare((Activity) mContext, sharePicURL, null);
                        sharePopupWindows.dismiss();
                    }
            }, sharePicURL);
            sharePopupWindows.show(swipeRefreshLayout);
        }

        //分享成功
        final void shareNumberPlus(final String id, final int position) {
            // Reports a completed share for the post. On success it raises share_count on the
            // entry at position by one and redraws the list.
            Map<String, String> params = new HashMap<>();
            params.put("photo_id", id);
            params.put("sign", Signer.joinParams(params));


            mCompositeDisposable.add(getApiService().shareSuccess(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.result == 1) {
                            Log.e(TAG, "分享数量+1");
                            // position is the one captured when the share button was bound, read
                            // from dataList as it is now.
                            UserIndex.ListEntity item = (UserIndex.ListEntity) dataList.get(position);
                            item.share_count++;
                            adapter.notifyDataSetChanged();
                        } else {
                            Log.e(TAG, "分享数量 response.result != 1");
                        }
                        CustomDialog.closeProgressDialog();
                    }, throwable -> {
                        throwable.printStackTrace();
                        // A failed report is only printed, with no toast, and the local count
                        // stays unchanged.
                        CustomDialog.closeProgressDialog();
                    }));
        }
    }



}
