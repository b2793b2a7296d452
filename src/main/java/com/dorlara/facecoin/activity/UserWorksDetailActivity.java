/*
 * Shows one photo post with its comment thread and lets the user praise, share, comment on, report
 * or delete it, and follow its poster. The photo id from the launching intent drives every server
 * call. Each call builds a parameter map, adds a sign entry from Signer.joinParams, runs on the io
 * scheduler and handles the reply on the main thread. All handlers share dataList: after a
 * refresh, slot 0 holds the TimeLine header and every later slot holds a TimeLineDetail.ListEntity
 * comment, which MyListAdapter draws as header and comment rows. Most handlers read slot 0, so
 * they return early while dataList is empty, and the bottom-bar counters are updated locally from
 * that header after each confirmed action.
 */
package com.dorlara.facecoin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.BaseListActivity;
import com.dorlara.facecoin.bean.TimeLine;
import com.dorlara.facecoin.bean.TimeLineDetail;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.SwipeRefreshLayoutManager;
import com.dorlara.facecoin.popup.MySharePopupWindows;
import com.dorlara.facecoin.utils.ADKDisplayUtil;
import com.dorlara.facecoin.utils.ADKSystemUtils;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ShareUtils;
import com.dorlara.facecoin.utils.ToastUtil;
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

/**
 * Relies on BaseListActivity for mContext, pageIndex, the API service, the error manager and
 * finishDelayed, none of which are declared here; the layout and the start order of the init
 * methods also come from that base class.
 */
public class UserWorksDetailActivity extends BaseListActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_more)
    ImageView imgMore;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.txt_talkNumber)
    TextView txtTalkNumber;
    @BindView(R.id.txt_niceNumber)
    TextView txtNiceNumber;
    @BindView(R.id.txt_shareNumber)
    TextView txtShareNumber;

    @BindView(R.id.txt_say)
    TextView txtSay;
    @BindView(R.id.rl_fdc_inputView)
    RelativeLayout relativeInputView;
    @BindView(R.id.edit_pi_input)
    EditText editInput;
    @BindView(R.id.btn_pi_send)
    Button btnSend;

    /**
     * Photo id from the launching intent, sent as photo_id or id in every request; it is set once
     * in initView and never changes afterwards.
     */
    private String intentId;
    /**
     * Comments per page, sent as pagesize. The size of each returned page is compared with it to
     * decide whether more pages may remain.
     */
    private int pageSize = 10;
    private RecyclerViewConfigAdapter adapter;
    /**
     * Backing list shared with the adapter. Index 0 is the TimeLine header and indices from 1 are
     * comments, so code that reads comments starts at 1. The list is only changed inside subscribe
     * callbacks on the main thread, each followed by an adapter notify.
     */
    private List<Object> dataList = new ArrayList<>();

    /**
     * Records whether the comment bar is open so that a footer tap can toggle it; showInputView
     * sets it and hideInputView clears it.
     */
    private boolean isShowCommentInput = false;

    /**
     * Adapter of the header's image pager. It is replaced with a new instance each time the header
     * row is bound.
     */
    MyPagerAdapter pagerAdapter;
    /**
     * Page shown in the header pager. It is reset to 0 on each header bind, updated by
     * onPageSelected, and passed to the gallery as its start index.
     */
    int vpCurrentIndex;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_user_works_detail;
    }

    @Override
    protected void initHeadView() {
        imgBack.setOnClickListener(headBackListener);
        // The menu reads slot 0 to choose between report and delete, so it does nothing until the
        // first load has filled dataList.
        imgMore.setOnClickListener(view -> {
            if (dataList.size() == 0) {
                return;
            }

            MyReportPopupWindows popupWindows = new MyReportPopupWindows(mContext);
            // Order matters: init binds index 0 to the report row and index 1 to the delete row.
            popupWindows.init(new View.OnClickListener[]{
                    reportClick -> {
                        popupWindows.dismiss();
                        showReportListDialog();
                    },
                    deleteClick -> {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("是否删除当前照片？");
                        builder.setNegativeButton("取消", null);
                        // This progress dialog is closed by deletePhoto's callbacks on success,
                        // server error and network error alike.
                        builder.setPositiveButton("删除", (dialog, which) -> {
                            CustomDialog.showProgressDialog(mContext);
                            deletePhoto();
                        });
                        builder.create().show();
                        popupWindows.dismiss();
                    }
            });
            // The popup fills the window and is placed at the bottom; imgBack only supplies the
            // parent view.
            popupWindows.show(imgBack);
        });
    }

    @Override
    protected void initView() {
        //获取数据
        Intent intent = getIntent();
        // Appending an empty string turns a missing extra into the text "null" rather than a null
        // reference, so the id placed in later parameter maps is never null.
        intentId = intent.getStringExtra("string_id") + "";

        //初始化SwipeRefreshLayout
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);

        initRecyclerView();

        txtSay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All-null arguments select top-level mode, in which showInputView tags the input
                // with "-1" for both the uid and the comment id.
                showInputView(null, null, null);
            }
        });

        btnSend.setOnClickListener(v -> {
            // Trimmed so that input made only of spaces counts as empty and just closes the bar
            // without a request.
            String comment = editInput.getText().toString().trim();
            //如果评论中只是空白，则不允许发送
            if (TextUtils.isEmpty(comment)) {
                hideInputView();
            } else {
                // These tags were set by showInputView: "-1" marks a top-level comment and any
                // other value a reply target.
                String targetUid = (String) editInput.getTag(R.id.tag_uid);
                String commentId = (String) editInput.getTag(R.id.tag_comment_id);
                sendComment(comment, targetUid, commentId);
            }
        });
        txtNiceNumber.setOnClickListener(v -> {
            if (dataList.size() == 0) {
                return;
            }

            // Toggles on the header's current state: 0 sends 1 to praise, and any other value
            // sends 0 to withdraw.
            TimeLine item = (TimeLine) dataList.get(0);
            if (item.is_praised == 0) {
                praise(item.id + "", 1);
            } else {
                praise(item.id + "", 0);
            }

        });
        txtShareNumber.setOnClickListener(v -> {
            if (dataList.size() == 0) {
                return;
            }

            TimeLine item = (TimeLine) dataList.get(0);
            getPhotoSharePic(item.id + "");
        });

    }


    /**
     * Sends the praise toggle. Only after the server returns result 1 does it move the header's
     * praise_count by one in the chosen direction, store the new is_praised and swap the icon. For
     * example, count 5 with praise 1 becomes 6 with the selected icon, and praise 0 from 6 gives
     * 5. A failed call changes nothing locally.
     */
    private void praise(String photoId, int praise) {

        Map<String, String> params = new HashMap<>();
        params.put("photo_id", photoId);
        params.put("is_praise", praise + "");
        // The sign entry is added last, so the value passed to joinParams is computed from a map
        // that already holds every other parameter; any key added after this line would not be
        // part of it.
        params.put("sign", Signer.joinParams(params));

        getApiService().praise(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        TimeLine timeLine = (TimeLine) dataList.get(0);
                        Drawable drawableLeft;
                        if (praise == 1) {
                            drawableLeft = getResources().getDrawable(R.drawable.ic_facecoin_praise_sel_40);
                            timeLine.praise_count++;
                            txtNiceNumber.setText(timeLine.praise_count + "");
                        } else {
                            drawableLeft = getResources().getDrawable(R.drawable.ic_facecoin_praise_40);
                            timeLine.praise_count--;
                            txtNiceNumber.setText(timeLine.praise_count + "");
                        }
                        timeLine.is_praised = praise;
                        txtNiceNumber.setText(timeLine.praise_count + "");
                        txtNiceNumber.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);

                    } else {
                        // A non-1 result goes to the shared error handler with the server's code
                        // and message, and the local counters stay as they were.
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
     * Asks the server for a poster image of the photo. The share sheet opens only when a non-empty
     * poster_url comes back; an empty URL gives a toast instead.
     */
    private void getPhotoSharePic(String photoId) {
        Map<String, String> params = new HashMap<>();
        params.put("photo_id", photoId);
        params.put("sign", Signer.joinParams(params));

        getApiService().getPhotoSharePic(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        String inviteURL = response.data.poster_url;
                        if (!TextUtils.isEmpty(inviteURL)) {
                            showShareDialog(inviteURL, photoId);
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
                });
    }

    /**
     * Builds a two-entry share sheet around the poster URL. Entry 0 shares through
     * wechatShareWithPic, and its listener calls shareNumberPlus on success. Entry 1 shares
     * through weTimeLineShare with a null listener, so that path never raises the share count.
     * Each entry dismisses the sheet after starting its share.
     */
    private void showShareDialog(String sharePicURL, String photoId) {
        MySharePopupWindows sharePopupWindows = new MySharePopupWindows(mContext);
        sharePopupWindows.init(new View.OnClickListener[]{
                view -> {
                    ShareUtils.wechatShareWithPic(UserWorksDetailActivity.this, sharePicURL, new ShareUtils.ShareListener() {
                        @Override
                        public void onShareSuccess() {
                            shareNumberPlus(photoId);

                        }

                        @Override
                        public void onShareError() {
                            ToastUtil.showShort(mContext, "分享失败");
                        }

                        @Override
                        public void onShareCancel() {
                        }
                    });
                    sharePopupWindows.dismiss();
                },
                view -> {
                    ShareUtils.weTimeLineShare(UserWorksDetailActivity.this, sharePicURL, null);
                    sharePopupWindows.dismiss();
                }
        }, sharePicURL);
        sharePopupWindows.show(swipeRefreshLayout);
    }

    /**
     * Reports a completed share to the server. On result 1 it raises the header's share_count by
     * one and shows it, e.g. 7 becomes 8. Other results and errors are only logged, so the visible
     * count stays unchanged.
     */
    final void shareNumberPlus(String photoId) {
        Map<String, String> params = new HashMap<>();
        params.put("photo_id", photoId);
        params.put("sign", Signer.joinParams(params));

        getApiService().shareSuccess(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        Log.e(TAG, "分享数量+1");
                        TimeLine itemInfo = (TimeLine) dataList.get(0);
                        itemInfo.share_count++;
                        txtShareNumber.setText(itemInfo.share_count + "");

                    } else {
                        Log.e(TAG, "分享数量 response.result != 1" );
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * Wires the list through RecyclerViewConfig: the shared dataList, footer paging with pageSize,
     * a divider decoration, and listeners that close the input on scroll, open a reply on item
     * taps, reload from the first page on refresh and append pages on load-more. The adapter is
     * created and given the config only after the config is complete, then showList attaches it.
     */
    private void initRecyclerView() {
        RecyclerViewConfig config = new RecyclerViewConfig();
        config.addLayoutManager(new LinearLayoutManager(mContext))
                .addSwipeRefreshLayout(swipeRefreshLayout)
                .addRecyclerView(recyclerView)
                .addDataList(dataList)
                .isShowDivider(true)
                .addItemDecoration(new horizontalItemDrawDecoration(mContext, 0))
                .isShowFooterMore(true)
                .addPageCount(pageSize)
                .addRecyclerViewScrollListener(new RecyclerViewConfigAdapter.RecyclerViewScrollListener() {
                    @Override
                    public void onScroll() {
                        hideInputView();
                    }
                })
                .addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Position 0 is the photo header, which has no comment to reply to.
                        if (position == 0) {
                            return;
                        }
                        TimeLineDetail.ListEntity item = (TimeLineDetail.ListEntity) dataList.get(position);
                        // Replies to that comment's author. The comment id makes a successful
                        // reply land in this comment's reply_list.
                        showInputView(item.uid + "", item.nickname + "", item.id + "");
                    }

                    @Override
                    public boolean onItemLongClick(View view, int position) {
                        return false;
                    }

                    @Override
                    public void onFooterItemClick() {
                        // The footer acts as a toggle for the input bar, including when it shows
                        // the empty-thread prompt.
                        if (isShowCommentInput) {
                            hideInputView();
                        } else {
                            showInputView(null, null, null);
                        }
                    }

                    @Override
                    public void onRefresh() {
                        // The page counter is reset before loading so the request asks for the
                        // first page again, and isRefresh makes the response rebuild the header.
                        resetPageIndex();
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        // Load-more keeps the existing rows and appends the next page of comments
                        // after them.
                        getDataFromServer(false);
                    }
                });

        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }

    @Override
    protected void bodyMethod() {
        // Initial load. The progress dialog is closed by getDataFromServer on every outcome.
        CustomDialog.showProgressDialog(mContext);
        getDataFromServer(true);
    }

    /**
     * Fetches one page of the photo detail. On refresh it clears dataList, puts the new header at
     * index 0 and resets the three counters and the praise icon. On every successful page it
     * appends the returned comments, sets the footer state, advances the page counter and notifies
     * the adapter. The spinner and dialog are closed on success, server error and network error.
     */
    private void getDataFromServer(final boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("id", intentId);
        params.put("page", pageIndex + "");
        params.put("pagesize", pageSize + "");
        params.put("sign", Signer.joinParams(params));

        getApiService().getPhotoDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {

                        if (isRefresh) {
                            dataList.clear();
                            TimeLine timeLine = response.data.info;
                            dataList.add(timeLine);
                            // A zero count shows the action's label instead of a number:
                            // comment_count 0 shows 评论, while 12 shows "12".
                            txtTalkNumber.setText(timeLine.comment_count == 0 ? "评论" : timeLine.comment_count + "");
                            txtNiceNumber.setText(timeLine.praise_count == 0 ? "点赞" : timeLine.praise_count + "");
                            txtShareNumber.setText(timeLine.share_count == 0 ? "分享" : timeLine.share_count + "");
                            Drawable drawableLeft;
                            if (timeLine.is_praised == 1) {
                                drawableLeft = getResources().getDrawable(R.drawable.ic_facecoin_praise_sel_40);
                            } else {
                                drawableLeft = getResources().getDrawable(R.drawable.ic_facecoin_praise_40);
                            }
                            txtNiceNumber.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                        }

                        // A null or empty list adds nothing, so a refresh that returns no comments
                        // leaves only the header.
                        if (response.data.list != null && response.data.list.size() > 0) {
                            dataList.addAll(response.data.list);
                        }

                        // Footer choice, traced with pageSize 10. If only the header is present,
                        // the footer shows the empty-thread prompt. A page of exactly 10 comments
                        // may have more after it, so the state is MORE. A shorter page, say 4,
                        // means all comments are loaded. A load-more that returns 0 also falls
                        // into the last case, because dataList already holds earlier comments.
                        if (dataList.size() == 1) {
                            Log.e(TAG, "111111");
                            adapter.changeFooterStatus(FooterViewStatus.NO_MORE, "暂无评论，点击抢沙发");
                        } else if (response.data.list != null && response.data.list.size() == pageSize) {
                            Log.e(TAG, "222222");
                            adapter.changeFooterStatus(FooterViewStatus.MORE);
                        } else {
                            Log.e(TAG, "333333");
                            adapter.changeFooterStatus(FooterViewStatus.NO_MORE, "已加载全部评论");
                        }
                        // Called only after result 1, so failed responses leave the page counter
                        // untouched here.
                        pageIndexPlus();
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
     * Opens the comment bar and sets its mode through tags on editInput. A non-empty nickname
     * means a reply to targetUid under commentId, with the hint 回复 plus the nickname. Otherwise
     * both tags become "-1" for a top-level comment with the default hint. It does nothing before
     * the header has loaded.
     */
    private void showInputView(String targetUid, String nickname, String commentId) {
        if (dataList.size() == 0) {
            return;
        }
        isShowCommentInput = true;
        int[] location = new int[2];
        relativeInputView.getLocationInWindow(location);
        relativeInputView.getLocationOnScreen(location);
        relativeInputView.setVisibility(View.VISIBLE);

        // Posts false under the tag "bottom" on the default EventBus, for subscribers elsewhere in
        // the app.
        EventBus.getDefault().post(false, "bottom");
        editInput.requestFocus();
        if (!TextUtils.isEmpty(nickname)) {
            editInput.setHint(MessageFormat.format("回复 {0}", nickname));
            editInput.setTag(R.id.tag_uid, targetUid);
            editInput.setTag(R.id.tag_comment_id, commentId);
        } else {
            editInput.setHint("说点什么吧");
            editInput.setTag(R.id.tag_uid, "-1");
            editInput.setTag(R.id.tag_comment_id, "-1");
        }
        // Focus is requested before the keyboard is shown, so typing goes straight into editInput.
        ADKSystemUtils.showKeyboard(mContext);
    }

    /**
     * Closes the bar and the keyboard. The typed text and the reply tags stay on editInput until
     * showInputView or a successful send overwrites them.
     */
    private void hideInputView() {
        isShowCommentInput = false;
        ADKSystemUtils.hideKeyboard(this);
        relativeInputView.setVisibility(View.GONE);

    }

    /**
     * 发表评论
     *
     * @param comment
     */
    private void sendComment(String comment, String targetUid, String commentId) {
        // Only the keyboard is closed here; the bar stays visible while the request runs.
        ADKSystemUtils.hideKeyboard(this);
        CustomDialog.showProgressDialog(mContext, "提交评论...");

        Map<String, String> params = new HashMap<>();
        params.put("photo_id", intentId);
        params.put("content", comment);
        // "-1" from the tags means no target. Only real values add the reply keys, so a top-level
        // comment sends photo_id, content and sign alone.
        if (!targetUid.equals("-1")) {
            params.put("reply_to_uid", targetUid);
        }
        if (!commentId.equals("-1")) {
            params.put("reply_comment_id", commentId);
        }
        params.put("sign", Signer.joinParams(params));

        getApiService().sendComment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        ToastUtil.showShort(mContext, "评论成功");

                        TimeLineDetail.ListEntity data = response.data;
                        // Where the new comment goes depends on the two tags. If both are "-1", it
                        // is inserted at index 1, right under the header, so the newest top-level
                        // comment comes first. If there is a comment id, with or without a target
                        // uid, it is appended to the reply_list of the comment with that id; a
                        // null list is created first. Any other combination leaves the list
                        // unchanged apart from the counter below.
                        if (targetUid.equals("-1") && commentId.equals("-1")) {
                            dataList.add(1, data);
                        } else if (targetUid.equals("-1") && !commentId.equals("-1")) {
                            // Starts at 1 because index 0 is the TimeLine header and cannot be
                            // cast to ListEntity.
                            for (int i = 1; i < dataList.size(); i++) {
                                TimeLineDetail.ListEntity entity = (TimeLineDetail.ListEntity) dataList.get(i);
                                if (commentId.equals(entity.id + "")) {
                                    if (entity.reply_list == null) {
                                        entity.reply_list = new ArrayList<>();
                                    }
                                    entity.reply_list.add(data);
                                    Log.e(TAG, "评论第2种情况，需要添加进集合");
                                }
                            }
                        } else if (!targetUid.equals("-1") && !commentId.equals("-1")) {
                            for (int i = 1; i < dataList.size(); i++) {
                                TimeLineDetail.ListEntity entity = (TimeLineDetail.ListEntity) dataList.get(i);
                                if (commentId.equals(entity.id + "")) {
                                    if (entity.reply_list == null) {
                                        entity.reply_list = new ArrayList<>();
                                    }
                                    entity.reply_list.add(data);
                                    Log.e(TAG, "评论第3种情况，需要添加进集合");
                                }
                            }
                        }

                        //评论成功后增加0号位图片的评论数量
                        TimeLine timeLine = (TimeLine) dataList.get(0);
                        // The header count rises for replies as well, e.g. 3 becomes 4 whether the
                        // new text is a top-level comment or a nested reply.
                        timeLine.comment_count++;
                        txtTalkNumber.setText(timeLine.comment_count + "");
                        editInput.setText("");
                        editInput.setHint("说点什么吧");
                        // Only sizes 1 and 2 change the footer here; larger lists keep their
                        // paging state.
                        if (dataList.size() == 1) {
                            adapter.changeFooterStatus(FooterViewStatus.NO_MORE, "暂无评论，点击抢沙发");
                        } else if (dataList.size() == 2) {
                            //第一条评论：表尾不再显示“暂无评论”；还有更多页时表尾不变
                            adapter.changeFooterStatus(FooterViewStatus.NO_MORE, "已加载全部评论");
                        }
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
     * Deletes the photo on the server. On result 1 it shows a toast, calls finishDelayed(1500) and
     * posts true under "delete_photo_success" for subscribers elsewhere. The progress dialog
     * opened by the confirm button is closed on every outcome.
     */
    final void deletePhoto() {
        Map<String, String> params = new HashMap<>();
        params.put("photo_id", intentId);
        params.put("sign", Signer.joinParams(params));

        getApiService().deletePhoto(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        ToastUtil.showShort(mContext, "删除成功");
                        finishDelayed(1500);
                        EventBus.getDefault().post(true, "delete_photo_success");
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
     * 弹出举报列表
     */
    private void showReportListDialog() {
        // Each reason row calls back with its text. The callback dismisses the list and opens a
        // progress dialog before the request, and reportPhoto's callbacks close it.
        ReportListPopupWindows popupWindows = new ReportListPopupWindows(mContext);
        popupWindows.init(new ChooseReportCallback() {
            @Override
            public void onChooseReportItem(String content) {
                popupWindows.dismiss();
                CustomDialog.showProgressDialog(mContext, "正在提交举报...");
                reportPhoto(content);
            }
        });
        popupWindows.show(imgBack);

    }

    /**
     * Sends the chosen reason text as content for this photo. Success shows a toast and calls
     * finishDelayed(1500); failures leave the screen open.
     */
    private void reportPhoto(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("photo_id", intentId);
        params.put("content", content);
        params.put("sign", Signer.joinParams(params));

        getApiService().reportPhoto(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        ToastUtil.showShort(mContext, "举报成功");
                        finishDelayed(1500);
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
     * Sets the alpha of the whole window: 0.5 dims it behind the popups and 1 restores it. Both
     * popup classes call it from their constructors and their dismiss listeners.
     */
    public void backgroundAlpha(float bgAlpha) {

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }

    /**
     * Pager over a list of image URLs. Each page is a full-size, centre-cropped ImageView that
     * shows the splash drawable until Picasso loads its URL, and tapping a page opens the full
     * gallery. The pager creates and removes the pages, and images records every view created.
     */
    class MyPagerAdapter extends PagerAdapter {
        List<ImageView> images = new ArrayList<>();
        List<String> imageList = new ArrayList<>();

        public MyPagerAdapter(List<String> thumb_image) {
            // Keeps the caller's list by reference in place of the empty default.
            this.imageList = thumb_image;
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page's key is the view itself, which is what instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(R.drawable.splash);
            Picasso.with(mContext).load(imageList.get(position)).into(imageView);

            imageView.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, ViewPagerGalleryActivity.class);
                intent.putExtra("arr_string", imageList.toArray(new String[imageList.size()]));
                // The start index is the activity-wide vpCurrentIndex, kept in step by
                // onPageSelected, not this page's own position.
                intent.putExtra("int_index", vpCurrentIndex);
                startActivity(intent);
                // Plays gallery_in for the opening screen and no exit animation for this one.
                overridePendingTransition(R.anim.gallery_in, 0);
            });

            images.add(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Two row kinds over dataList. Position 0 binds the TimeLine header with its follow button,
     * image pager and dots; every other position binds a comment with its nested replies. It also
     * sends the follow request for the header's poster.
     */
    class MyListAdapter extends RecyclerViewConfigAdapter {

        int baseImgViewWidth;
        int widthPixels;

        public MyListAdapter(Context context) {
            super(context);
            // Usable width is the screen width minus a 24dp margin, split into three after 24
            // pixels of gaps. If 24dp converts to 72 px on a 1080 px screen, this gives 1008, and
            // (1008 − 24) / 3 = 328.
            int margin = ADKDisplayUtil.dip2px(mContext, 24f);
            DisplayMetrics dm = ADKDisplayUtil.getDisplayMetrics(mContext);
            widthPixels = dm.widthPixels - margin;
            baseImgViewWidth = (widthPixels - 24) / 3;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            View v;
            // viewType comes from getVisibleItemType, so only position 0 gets the header layout
            // and holder.
            if (viewType == VIEW_ITEM) {
                v = mLayoutInflater.inflate(R.layout.item_user_works_detail_head, parent, false);
                return new ViewHolderPhoto(v);
            } else {
                v = mLayoutInflater.inflate(R.layout.item_user_works_detail_comment, parent, false);
                return new ViewHolderTalk(v);
            }
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder viewHolder, final int position) {
            if (getVisibleItemType(position) == VIEW_ITEM) {
                ViewHolderPhoto holder = (ViewHolderPhoto) viewHolder;
                TimeLine item = (TimeLine) dataList.get(position);
                fillHeaderView(holder, item);
            } else {
                ViewHolderTalk holder = (ViewHolderTalk) viewHolder;
                final TimeLineDetail.ListEntity item = (TimeLineDetail.ListEntity) dataList.get(position);
                Picasso.with(mContext).load(item.headimgurl).into(holder.imgPortrait);
                holder.txtNickname.setText(item.nickname);
                holder.txtTime.setText(item.add_time);
                holder.txtTalk.setText(item.content);
                // The avatar and the nickname both open the commenter's profile, with the uid
                // passed as string_id.
                holder.imgPortrait.setOnClickListener(view -> {
                    Intent intent = new Intent(mContext, UserIndexActivity.class);
                    intent.putExtra("string_id", item.uid + "");
                    startActivity(intent);
                });
                holder.txtNickname.setOnClickListener(view -> {
                    Intent intent = new Intent(mContext, UserIndexActivity.class);
                    intent.putExtra("string_id", item.uid + "");
                    startActivity(intent);
                });

                // The nested-reply area is hidden when reply_list is null or empty, so a recycled
                // holder does not keep another row's replies visible.
                if (item.reply_list != null && item.reply_list.size() > 0) {
                    holder.linearIfcZanAndTalkView.setVisibility(View.VISIBLE);
                    fillChildComment(holder.llIfcTalksContainer, item);

                } else {
                    Log.e(TAG, "position = " + position + " , null == item.reply_list");
                    holder.linearIfcZanAndTalkView.setVisibility(View.GONE);
                }
            }
            return viewHolder;
        }

        @Override
        public int getVisibleItemType(int position) {
            // Index 0 is the header, matching the layout of dataList.
            if (position == 0) {
                return VIEW_ITEM;
            }
            return VIEW_ITEM2;
        }

        /**
         * Fills the header from the TimeLine: poster details, description, total comment count,
         * follow button state and click handling, page dots and the image pager. It runs on every
         * bind of position 0, including after a follow change notifies the adapter.
         */
        private void fillHeaderView(ViewHolderPhoto holder, final TimeLine item) {

            Picasso.with(mContext).load(item.headimgurl).into(holder.imgPortrait);
            holder.txtNickname.setText(item.nickname);
            holder.txtTime.setText(item.add_time);
            holder.txtTalk.setText(item.describe);
            holder.txtTalkNumber.setText(MessageFormat.format("全部{0}条评论", item.comment_count));

            // INVISIBLE rather than GONE keeps the row layout the same when the viewer owns the
            // post.
            if (item.is_owner == 1) {
                holder.txtFollow.setVisibility(View.INVISIBLE);
            } else {
                holder.txtFollow.setVisibility(View.VISIBLE);
            }
            holder.imgPortrait.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, UserIndexActivity.class);
                intent.putExtra("string_id", item.uid + "");
                startActivity(intent);
            });

            //设置关注状态
            if (item.is_followed == 1) {
                holder.txtFollow.setText("已关注");
                holder.txtFollow.setTextColor(ContextCompat.getColor(mContext, R.color.black_9));
                holder.txtFollow.setBackgroundResource(R.drawable.bg_follow);
            } else {
                holder.txtFollow.setText("+关注");
                holder.txtFollow.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                holder.txtFollow.setBackgroundResource(R.drawable.bg_follow_un);
            }

            // Following happens at once. Unfollowing first asks for confirmation, naming the
            // poster.
            holder.txtFollow.setOnClickListener(v -> {
                if (item.is_followed == 0) {
                    //关注
                    follow(item.uid + "", 1);
                } else {
                    //取消关注
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage(MessageFormat.format("是否不再关注“{0}”？", item.nickname));
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("不再关注", (dialog, which) -> {
                        //不再关注
                        follow(item.uid + "", 0);
                    });
                    builder.create().show();
                }
            });

            // Cleared before rebuilding, so rebinding the header does not add a second set of
            // dots.
            holder.llDotContainer.removeAllViews();
            for (int i = 0; i < item.thumb_image.size(); i++) {
                ImageView dot = new ImageView(mContext);

                // Dot size and margin are raw pixels: 20×20, with 8 pixels before each dot.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
                params.setMarginStart(8);
                dot.setLayoutParams(params);

                if (i == 0) {
                    dot.setImageResource(R.drawable.dot_white);
                } else {
                    dot.setImageResource(R.drawable.dot_gray);
                }
                holder.llDotContainer.addView(dot);
            }

            // A new adapter on each bind, with vpCurrentIndex reset to 0 to match the pager's
            // first page.
            pagerAdapter = new MyPagerAdapter(item.image);
            holder.viewPager.setAdapter(pagerAdapter);
            vpCurrentIndex = 0;
            // onPageSelected whitens the dot at the selected index and greys the others; selecting
            // page 2 of 4 whitens the third dot.
            holder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    vpCurrentIndex = position;
                    int childCount = holder.llDotContainer.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        ImageView dot = (ImageView) holder.llDotContainer.getChildAt(i);
                        if (i == position) {
                            dot.setImageResource(R.drawable.dot_white);
                        } else {
                            dot.setImageResource(R.drawable.dot_gray);
                        }
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }

        /**
         * Rebuilds the nested replies of one comment as TextViews, clearing the container first so
         * a recycled holder starts empty. Each line is built as an HTML string and stores the
         * reply author's uid and nickname in tags, which its click handler reads.
         */
        private void fillChildComment(LinearLayout llContainer, final TimeLineDetail.ListEntity item) {
            llContainer.removeAllViews();
            TextView textView;
            LinearLayout.LayoutParams params;
            StringBuilder sb;

            for (int i = 0; i < item.reply_list.size(); i++) {
                textView = new TextView(mContext);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 3, 0, 6);
                textView.setLayoutParams(params);

                // Tapping a reply starts a reply to that reply's author but passes the top-level
                // comment's id, so the new text joins this same reply_list.
                textView.setOnClickListener(v -> {
                    String targetUid = (String) v.getTag(R.id.tag_uid);
                    String nickname = (String) v.getTag(R.id.tag_nickname);
                    showInputView(targetUid, nickname, item.id + "");
                });

                sb = new StringBuilder();
                final TimeLineDetail.ListEntity reply = item.reply_list.get(i);
                // Without reply_to_nickname a line reads nickname : content. Otherwise it reads
                // nickname 回复 target : content, with 回复 in grey. Both forms are parsed as HTML.
                if (TextUtils.isEmpty(reply.reply_to_nickname)) {
                    sb.append(reply.nickname);
                    sb.append(" : ");
                    sb.append(reply.content);
                    textView.setText(Html.fromHtml(sb.toString()));
                    textView.setTag(R.id.tag_uid, reply.uid + "");
                    textView.setTag(R.id.tag_nickname, reply.nickname + "");
                    textView.setTag(R.id.tag_comment_id, item.id);
                } else {
                    sb.append(reply.nickname);
                    sb.append("<font color='#777777'>");
                    sb.append(" 回复 ");
                    sb.append("</font>");
                    sb.append(reply.reply_to_nickname);
                    sb.append(" : ");
                    sb.append(reply.content);
                    textView.setText(Html.fromHtml(sb.toString()));
                    textView.setTag(R.id.tag_uid, reply.uid + "");
                    textView.setTag(R.id.tag_nickname, reply.nickname + "");
                    textView.setTag(R.id.tag_comment_id, item.id);
                }

                llContainer.addView(textView);
            }

        }

        class ViewHolderPhoto extends RecyclerView.ViewHolder {
            @BindView(R.id.img_portrait)
            ImageView imgPortrait;
            @BindView(R.id.txt_nickname)
            TextView txtNickname;
            @BindView(R.id.txt_follow)
            TextView txtFollow;
            @BindView(R.id.txt_time)
            TextView txtTime;
            @BindView(R.id.txt_talk)
            TextView txtTalk;
            @BindView(R.id.txt_talkNumber)
            TextView txtTalkNumber;
            @BindView(R.id.viewPager)
            ViewPager viewPager;
            @BindView(R.id.ll_dotContainer)
            LinearLayout llDotContainer;

            ViewHolderPhoto(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        class ViewHolderTalk extends RecyclerView.ViewHolder {
            @BindView(R.id.img_portrait)
            CircleImageView imgPortrait;
            @BindView(R.id.txt_nickname)
            TextView txtNickname;
            @BindView(R.id.txt_time)
            TextView txtTime;
            @BindView(R.id.txt_talk)
            TextView txtTalk;
            @BindView(R.id.linear_ifc_zanAndTalkView)
            LinearLayout linearIfcZanAndTalkView;
            @BindView(R.id.ll_ifc_talksContainer)
            LinearLayout llIfcTalksContainer;

            ViewHolderTalk(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }


        /**
         * Sends follow (1) or unfollow (0) for uid. On result 1 it stores the new state on the
         * header and notifies the adapter, so fillHeaderView redraws the button's text, colour and
         * background.
         */
        final void follow(String uid, final int follow) {

            Map<String, String> params = new HashMap<>();
            params.put("uid", uid);
            params.put("is_follow", follow + "");
            params.put("sign", Signer.joinParams(params));

            getApiService().follow(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.result == 1) {
                            ((TimeLine) dataList.get(0)).is_followed = follow;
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


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Full-screen bottom sheet offering report or delete. Creating it dims the window at once, and
     * its dismiss listener restores full opacity. Tapping the root area dismisses it.
     */
    class MyReportPopupWindows extends PopupWindow {

        View root;

        public MyReportPopupWindows(Context mContext) {
            root = View.inflate(mContext, R.layout.custom_popup_report, null);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A background is set together with focusable and outside-touchable so that touches
            // outside the content dismiss the popup.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setAnimationStyle(R.style.anim_popup_dir);
            setContentView(root);
            backgroundAlpha(0.5f);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isShowing()) {
                        dismiss();
                    }
                }
            });

            //关闭事件
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }

        /**
         * Expects at least two listeners, report first and delete second, and must run after
         * dataList holds the header. The owner of the post sees only delete; anyone else sees only
         * report.
         */
        public void init(View.OnClickListener[] listeners) {
            TextView txtReport = root.findViewById(R.id.txt_report);
            TextView txtDelete = root.findViewById(R.id.txt_delete);

            txtReport.setOnClickListener(listeners[0]);
            txtDelete.setOnClickListener(listeners[1]);

            Button btnCancel = root.findViewById(R.id.btn_cancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            TimeLine timeLine = (TimeLine) dataList.get(0);
            if (timeLine.is_owner != 1) {
                txtDelete.setVisibility(View.GONE);
            } else {
                txtReport.setVisibility(View.GONE);
            }

        }

        public void show(View parent) {
            // Placed at the bottom of the window that holds the given view, with no offset.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * Second sheet, listing fixed report reasons. It dims and restores the window the same way as
     * the more menu.
     */
    private class ReportListPopupWindows extends PopupWindow {
        View root;
        /**
         * Each text is sent to the server unchanged as the report content.
         */
        String[] reportContents = {
                "色情/暴力信息",
                "广告信息",
                "钓鱼/欺诈信息",
                "诽谤造谣信息",
                "其他"
        };

        public ReportListPopupWindows(Context mContext) {
            root = View.inflate(mContext, R.layout.custom_popup_report_list, null);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setAnimationStyle(R.style.anim_popup_dir);
            setContentView(root);
            backgroundAlpha(0.5f);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isShowing()) {
                        dismiss();
                    }
                }
            });

            //关闭事件
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }

        /**
         * Adds one 48dp white row per reason to the content container, with a 1-pixel bottom
         * margin between rows. Tapping a row passes its text to the callback, and the cancel
         * button dismisses the sheet.
         */
        public void init(final ChooseReportCallback callback) {

            LinearLayout.LayoutParams params;

            LinearLayout llContentContainer = root.findViewById(R.id.ll_contentContainer);

            for (int i = 0; i < reportContents.length; i++) {
                final String content = reportContents[i];

                TextView textView = new TextView(mContext);
                textView.setText(content);
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundColor(Color.WHITE);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.black_2));
                textView.setOnClickListener(v -> {
                    // The sheet is not dismissed here; the callback does that.
                    callback.onChooseReportItem(content);
                });
                int h = ADKDisplayUtil.dip2px(mContext, 48f);
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
                params.setMargins(0, 0, 0, 1);
                textView.setLayoutParams(params);
                llContentContainer.addView(textView);
            }

            root.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
                dismiss();
            });
        }

        public void show(View parent) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * Receives the reason text chosen in ReportListPopupWindows.
     */
    public interface ChooseReportCallback {
        void onChooseReportItem(String content);
    }

    /**
     * If the application's activity list holds only this screen, HomeActivity is started before
     * finishing, so the user lands on the home screen instead of leaving the app.
     */
    @Override
    public void finish() {
        List<Activity> activityList = ADKSystemUtils.getActivitiesByApplication(getApplication());
        if (activityList.size() == 1) {
            Intent intent = new Intent(mContext, HomeActivity.class);
            startActivity(intent);
        }
        super.finish();
    }
}
