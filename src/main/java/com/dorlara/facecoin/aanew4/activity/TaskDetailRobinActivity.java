/*
 * Shows the detail of one promotion task named by the "string_id" intent extra: it fetches the
 * task from the server, fills in the title, participant avatars, reward lines and bottom summary,
 * then loads the task's article into an embedded WebView below them. setShowContentView,
 * initHeadView, initView and bodyMethod override BaseActivity hooks, and the request started by
 * bodyMethod sends intentId, so it relies on initHeadView having stored it first. The fetched
 * TaskDetail is kept in item and read by the two share buttons, which do nothing until it is set.
 * Scroll callbacks from the WebView and both MyScrollViews, plus page-load progress, all write the
 * same static flag PullUpToLoadMore.bottomChildViewIsTop, so whichever fires last decides its
 * value. Sharing a task whose state is 0 first reports completion to the server; on success this
 * refetches the detail and posts an EventBus event carrying the task id.
 */
package com.dorlara.facecoin.aanew4.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.aanew4.base.BaseActivity;
import com.dorlara.facecoin.aanew4.bean.TaskDetail;
import com.dorlara.facecoin.aanew4.fragment.TaskCloseDialogFragment;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.SpManager;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.PicassoCircleTransform;
import com.dorlara.facecoin.utils.ShareUtils;
import com.dorlara.facecoin.utils.ToastUtil;
import com.dorlara.facecoin.view.robin.MyScrollView;
import com.dorlara.facecoin.view.robin.NewWebView;
import com.dorlara.facecoin.view.robin.PullUpToLoadMore;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class TaskDetailRobinActivity extends BaseActivity {

    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;

    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.img_backTop)
    ImageView imgBackTop;

    @BindView(R.id.PullUpToLoadMore)
    PullUpToLoadMore pullUpToLoadMore;

    @BindView(R.id.txt_seeNextPage)
    View txtSeeNextPage;

    @BindView(R.id.img_taskPic)
    ImageView imgTaskPic;

    @BindView(R.id.txt_taskTitle)
    TextView txtTaskTitle;

    @BindView(R.id.txt_joinTaskNumber)
    TextView txtJoinTaskNumber;

    @BindView(R.id.img_portrait1)
    ImageView imgPortrait1;
    @BindView(R.id.img_portrait2)
    ImageView imgPortrait2;
    @BindView(R.id.img_portrait3)
    ImageView imgPortrait3;
    @BindView(R.id.img_portrait4)
    ImageView imgPortrait4;
    @BindView(R.id.img_portraitMore)
    ImageView imgPortraitMore;
    @BindView(R.id.ll_portraitContainer)
    View llPortraitContainer;

    @BindView(R.id.cardview_taskInfo)
    View cardviewTaskInfo;

    @BindView(R.id.txt_taskInfo1)
    TextView txtTaskInfo1;
    @BindView(R.id.txt_taskInfo2)
    TextView txtTaskInfo2;
    @BindView(R.id.txt_taskInfo3)
    TextView txtTaskInfo3;

    @BindView(R.id.img_shareWX)
    ImageView imgShareWX;
    @BindView(R.id.img_shareTimeLine)
    ImageView imgShareTimeLine;

    @BindView(R.id.btn_getFcInfo)
    TextView btnGetFcInfo;

    @BindView(R.id.webView)
    NewWebView webView;

    @BindView(R.id.myScrollView1)
    MyScrollView myScrollView1;
    @BindView(R.id.myScrollView2)
    MyScrollView myScrollView2;


    /**
     * Task id taken from the "string_id" extra; it is sent as the id parameter of both the detail
     * request and the completion request, and it is parsed with Integer.parseInt for the EventBus
     * post, so it is expected to hold digits.
     */
    private String intentId;
    /**
     * Last successful detail response; null until the first fetch succeeds, and replaced by each
     * later successful fetch, including the refetch that getCpcTask triggers.
     */
    private TaskDetail item;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        // Layout id handed to BaseActivity; the @BindView fields above refer to ids in this
        // layout.
        return R.layout.ac4_task_detail_robin;
    }

    @Override
    protected void initHeadView() {
        // The top back image and the regular back image share headBackListener from BaseActivity,
        // so both act the same.
        imgBackTop.setOnClickListener(headBackListener);
        imgBack.setOnClickListener(headBackListener);

        txtHeadTitle.setText("推广内容详情");

        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and that null is then put into the
        // request maps as the id value.
        intentId = intent.getStringExtra("string_id");
    }

    @Override
    protected void initView() {
        // Sets up the WebView settings and clients here; the article itself is only loaded later,
        // from the success handler in getDataFromServer.
        initWebView();

        txtSeeNextPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the outer container down by exactly its own height, e.g. a container
                // 1600 px tall moves 1600 px, which brings the next page into view in one step.
                pullUpToLoadMore.scrollBy(0, pullUpToLoadMore.getHeight());
                // After this jump the lower content is shown from its own top, so the flag is set
                // true to match.
                PullUpToLoadMore.bottomChildViewIsTop = true;
            }
        });

        imgShareWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showLong(mContext, "正在分享");
                // The toast appears on every tap; shareUrlInWxContact itself returns without
                // sharing while item is still null.
                shareUrlInWxContact();
            }
        });
        imgShareTimeLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showLong(mContext, "正在分享");
                // Same flow as the WeChat contact button, but it ends in a timeline share.
                shareUrlInTimeLine();
            }
        });

        //webview滑动到底部或顶部时，记录父布局（pullUpToLoadMore）是否可以滑动
        webView.setOnScrollChangeListener(new NewWebView.OnScrollChangeListener() {
            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
                Log.d(TAG, "已经到达底端");
                // Reaching the WebView's bottom clears the flag, the same value that
                // onScrollChanged writes.
                PullUpToLoadMore.bottomChildViewIsTop = false;
            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
                Log.d(TAG, "已经到达顶端");
                PullUpToLoadMore.bottomChildViewIsTop = true;
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Any intermediate scroll clears the flag; it becomes true again through
                // onPageTop, a ScrollView reporting scrollY 0, or page-load completion.
                PullUpToLoadMore.bottomChildViewIsTop = false;
            }
        });

        // Only onScroll does anything here: the flag becomes true exactly when scrollY is 0, e.g.
        // scrollY 0 sets true and scrollY 35 sets false; the other three callbacks are left empty.
        myScrollView1.setScrollListener(new MyScrollView.ScrollListener() {
            @Override
            public void onScrollToBottom() {
            }

            @Override
            public void onScrollToTop() {
            }

            @Override
            public void onScroll(int scrollY) {
                Log.e(TAG, "scrollY = " + scrollY);
                if (scrollY == 0) {  //scrollview滑动到了顶部
                    PullUpToLoadMore.bottomChildViewIsTop = true;
                } else {
                    PullUpToLoadMore.bottomChildViewIsTop = false;
                }
            }

            @Override
            public void notBottom() {

            }
        });

        // Same handling as myScrollView1, and both write the same static flag, so whichever of the
        // two reports last decides its value.
        myScrollView2.setScrollListener(new MyScrollView.ScrollListener() {
            @Override
            public void onScrollToBottom() {
            }

            @Override
            public void onScrollToTop() {
            }

            @Override
            public void onScroll(int scrollY) {
                Log.e(TAG, "scrollY = " + scrollY);
                if (scrollY == 0) {  //scrollview滑动到了顶部
                    PullUpToLoadMore.bottomChildViewIsTop = true;
                } else {
                    PullUpToLoadMore.bottomChildViewIsTop = false;
                }
            }

            @Override
            public void notBottom() {

            }
        });
    }

    @Override
    protected void bodyMethod() {
        //连接服务器，获取任务详情
        CustomDialog.showProgressDialog(mContext);

        // The progress dialog opened above is closed by this request's success or error handler,
        // or by the WebView reaching 100 percent progress, whichever comes first.
        getDataFromServer();
    }

    /**
     * Fetches the task detail and fills every view from it; getCpcTask calls this again to refresh
     * state and rewards.
     */
    private void getDataFromServer() {
        Map<String, String> params = new HashMap<>();
        // When Signer.joinParams runs, the map holds only id, so the signature is computed over id
        // alone and sign is added afterwards.
        params.put("id", intentId);
        params.put("sign", Signer.joinParams(params));

        // The request runs on the io scheduler and its results arrive on the main thread, which
        // the view updates below need; the subscription is kept in mCompositeDisposable.
        mCompositeDisposable.add(getApiService().getTaskDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A result of 1 marks success; any other value goes to mErrorManager together
                    // with the server's message.
                    if (response.result == 1) {
                        item = response.data;
                        //设置值
                        txtTaskTitle.setText(item.name);
                        // MessageFormat fills {0} using locale number formatting, so a count of
                        // 1200 may be shown as 1,200.
                        txtJoinTaskNumber.setText(MessageFormat.format("已有{0}人参与", item.taked_user_count));
                        //头像列表
                        llPortraitContainer.setVisibility(View.VISIBLE);
                        // The more indicator depends only on the total count, not on the list:
                        // e.g. 7 participants show it and 4 hide it.
                        if (item.taked_user_count > 4) {
                            imgPortraitMore.setVisibility(View.VISIBLE);
                        } else {
                            imgPortraitMore.setVisibility(View.GONE);
                        }
                        // A count of 0 hides the row but keeps its space (INVISIBLE); otherwise
                        // the branch is chosen by the size of taked_user, not by the count, with
                        // branches for lists of one to four entries that show that many avatars in
                        // order and set the rest GONE.
                        if (item.taked_user_count == 0) {
                            llPortraitContainer.setVisibility(View.INVISIBLE);
                        } else if (item.taked_user.size() == 1) {
                            imgPortrait1.setVisibility(View.VISIBLE);
                            imgPortrait2.setVisibility(View.GONE);
                            imgPortrait3.setVisibility(View.GONE);
                            imgPortrait4.setVisibility(View.GONE);
                            // Each avatar URL is loaded by Picasso, cropped round with
                            // PicassoCircleTransform, and replaced by ic_default_portrait if
                            // loading fails.
                            String headimgurl = item.taked_user.get(0).headimgurl;
                            Picasso.with(mContext).load(headimgurl)
                                    .error(R.drawable.ic_default_portrait)
                                    .transform(new PicassoCircleTransform())
                                    .into(imgPortrait1);
                        } else if (item.taked_user.size() == 2) {
                            imgPortrait1.setVisibility(View.VISIBLE);
                            imgPortrait2.setVisibility(View.VISIBLE);
                            imgPortrait3.setVisibility(View.GONE);
                            imgPortrait4.setVisibility(View.GONE);
                            String headimgurl = item.taked_user.get(0).headimgurl;
                            Picasso.with(mContext).load(headimgurl)
                                    .error(R.drawable.ic_default_portrait)
                                    .transform(new PicassoCircleTransform())
                                    .into(imgPortrait1);
                            String headimgurl2 = item.taked_user.get(1).headimgurl;
                            Picasso.with(mContext).load(headimgurl2)
                                    .error(R.drawable.ic_default_portrait)
                                    .transform(new PicassoCircleTransform())
                                    .into(imgPortrait2);
                        } else if (item.taked_user.size() == 3) {
                            imgPortrait1.setVisibility(View.VISIBLE);
                            imgPortrait2.setVisibility(View.VISIBLE);
                            imgPortrait3.setVisibility(View.VISIBLE);
                            imgPortrait4.setVisibility(View.GONE);
                            String headimgurl = item.taked_user.get(0).headimgurl;
                            Picasso.with(mContext).load(headimgurl)
                                    .error(R.drawable.ic_default_portrait)
                                    .transform(new PicassoCircleTransform())
                                    .into(imgPortrait1);

                            String headimgurl2 = item.taked_user.get(1).headimgurl;
                            Picasso.with(mContext).load(headimgurl2)
                                    .error(R.drawable.ic_default_portrait)
                                    .transform(new PicassoCircleTransform())
                                    .into(imgPortrait2);
                            String headimgurl3 = item.taked_user.get(2).headimgurl;
                            Picasso.with(mContext).load(headimgurl3)
                                    .error(R.drawable.ic_default_portrait)
                                    .transform(new PicassoCircleTransform())
                                    .into(imgPortrait3);
                        } else if (item.taked_user.size() == 4) {
                            imgPortrait1.setVisibility(View.VISIBLE);
                            imgPortrait2.setVisibility(View.VISIBLE);
                            imgPortrait3.setVisibility(View.VISIBLE);
                            imgPortrait4.setVisibility(View.VISIBLE);
                            String headimgurl = item.taked_user.get(0).headimgurl;
                            Picasso.with(mContext).load(headimgurl)
                                    .error(R.drawable.ic_default_portrait)
                                    .transform(new PicassoCircleTransform())
                                    .into(imgPortrait1);
                            String headimgurl2 = item.taked_user.get(1).headimgurl;
                            Picasso.with(mContext).load(headimgurl2)
                                    .error(R.drawable.ic_default_portrait)
                                    .transform(new PicassoCircleTransform())
                                    .into(imgPortrait2);
                            String headimgurl3 = item.taked_user.get(2).headimgurl;
                            Picasso.with(mContext).load(headimgurl3)
                                    .error(R.drawable.ic_default_portrait)
                                    .transform(new PicassoCircleTransform())
                                    .into(imgPortrait3);
                            String headimgurl4 = item.taked_user.get(3).headimgurl;
                            Picasso.with(mContext).load(headimgurl4)
                                    .error(R.drawable.ic_default_portrait)
                                    .transform(new PicassoCircleTransform())
                                    .into(imgPortrait4);
                        }
                        //各种信息
                        String template1 = "";
                        // The three templates start empty and are chosen below; in the format
                        // calls further down, {0} receives the FC amount and {1} the points
                        // amount.
                        String template2 = "";
                        String template3 = "";
                        if (item.state == 0 || item.state == 1) {

                        } else {
                        }
                        // Company users may see points next to FC, decided by
                        // user_getintegral_max; other users always get FC-only templates.
                        if (SpManager.isCompanyUser(mSetting)) {
                            //如果user_getintegral_max为0，就只显示FC。否则同时显示FC和积分
                            if (item.user_getintegral_max == 0) {
                                template1 = "文章转发奖励{0}FC";
                                template2 = "单次点击/扫码奖励{0}FC";
                                template3 = "奖励上限{0}FC";
                                //考虑是否为0的情况
                                if (item.share_fc == 0) {
                                    // In FC-only mode a line is hidden when its FC amount is 0,
                                    // e.g. click_fc 0 hides txtTaskInfo2.
                                    txtTaskInfo1.setVisibility(View.GONE);
                                }
                                if (item.click_fc == 0) {
                                    txtTaskInfo2.setVisibility(View.GONE);
                                }
                                if (item.user_getfc_max == 0) {
                                    txtTaskInfo3.setVisibility(View.GONE);
                                }
                            } else {
                                // Both amounts appear, e.g. share_fc 5 and share_integral 10 fill
                                // the first template as 5FC/10 followed by the points word.
                                template1 = "文章转发奖励{0}FC/{1}积分";
                                template2 = "单次点击/扫码奖励{0}FC/{1}积分";
                                template3 = "奖励上限{0}FC/{1}积分";
                                //考虑是否为0的情况
                                if (item.share_fc == 0 && item.share_integral == 0) {
                                    // Here a line is hidden only when both its FC and points
                                    // amounts are 0 and is set visible otherwise, so 0 FC with 10
                                    // points still shows.
                                    txtTaskInfo1.setVisibility(View.GONE);
                                } else {
                                    txtTaskInfo1.setVisibility(View.VISIBLE);
                                }
                                if (item.click_fc == 0 && item.click_integral == 0) {
                                    txtTaskInfo2.setVisibility(View.GONE);
                                } else {
                                    txtTaskInfo2.setVisibility(View.VISIBLE);
                                }
                                if (item.user_getfc_max == 0 && item.user_getintegral_max == 0) {
                                    txtTaskInfo3.setVisibility(View.GONE);
                                } else {
                                    txtTaskInfo3.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // Non-company users get the FC-only templates; the points argument
                            // passed to MessageFormat later is ignored because these templates
                            // have no {1}.
                            template1 = "文章转发奖励{0}FC";
                            template2 = "单次点击/扫码奖励{0}FC";
                            template3 = "奖励上限{0}FC";
                            //考虑是否为0的情况
                            if (item.share_fc == 0) {
                                txtTaskInfo1.setVisibility(View.GONE);
                            }
                            if (item.click_fc == 0) {
                                txtTaskInfo2.setVisibility(View.GONE);
                            }
                            if (item.user_getfc_max == 0) {
                                txtTaskInfo3.setVisibility(View.GONE);
                            }
                        }
                        //隐藏掉整块布局
                        if (txtTaskInfo1.getVisibility() == View.VISIBLE
                                || txtTaskInfo2.getVisibility() == View.VISIBLE
                                || txtTaskInfo3.getVisibility() == View.VISIBLE) {
                            // The card shows while at least one of the three lines is visible and
                            // is removed when all three are gone.
                            cardviewTaskInfo.setVisibility(View.VISIBLE);
                        } else {
                            cardviewTaskInfo.setVisibility(View.GONE);
                        }
                        //设置
                        txtTaskInfo1.setText(MessageFormat.format(template1, item.share_fc, item.share_integral));
                        // Texts are set whatever each line's visibility, and FC-only templates
                        // simply ignore the second argument.
                        txtTaskInfo2.setText(MessageFormat.format(template2, item.click_fc, item.click_integral));
                        txtTaskInfo3.setText(MessageFormat.format(template3, item.user_getfc_max, item.user_getintegral_max));
                        //底部按钮
                        if (item.state != 0) {
                            // The earnings summary is written only when state is not 0, otherwise
                            // the button keeps the text it already had; company users see views,
                            // FC and points, others see views and FC.
                            if (SpManager.isCompanyUser(mSetting)) {
                                String format = "已获得{0}次查看，已赚{1}FC/{2}积分";
                                btnGetFcInfo.setText(MessageFormat.format(format, item.click_count, item.reward_fc, item.reward_integral));
                            } else {
                                String format = "已获得{0}次查看，已赚{1}FC";
                                btnGetFcInfo.setText(MessageFormat.format(format, item.click_count, item.reward_fc));
                            }
                        }
                        //state为2时弹出任务关闭对话框
                        if (item.state == 2) {
                            // For state 2 TaskCloseDialogFragment is shown with tag
                            // task_close_dialog; the detail is still filled in and the article
                            // still loads beneath it.
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            TaskCloseDialogFragment dialogFragment = new TaskCloseDialogFragment();
                            dialogFragment.show(fragmentManager, "task_close_dialog");
                        }
                        //加载推广页面，并且指定网页url
                        webView.loadUrl(item.article_url);
                    } else {
                        // On a failure code the views keep their earlier content and item is left
                        // unchanged.
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    //关闭progressbar
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    // On a network or parsing error a toast is shown and the dialog is closed;
                    // item keeps its previous value, so it stays null if no fetch has succeeded
                    // yet.
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    //关闭progressbar
                    CustomDialog.closeProgressDialog();
                }));
    }

    //分享给微信联系人
    private void shareUrlInWxContact() {
        // Returning here also skips the completion report below.
        if (item == null) { //详情未加载成功时无可分享
            return;
        }
        // For state 0 the completion request is sent and the share starts at once, without waiting
        // for the server's answer.
        if (item.state == 0) { //state为0时先通知服务器完成当前任务
            getCpcTask();
        }

        // Shares share_url, with the task name as both title and description and image as the
        // picture; all three listener callbacks are empty, so the share outcome does not change
        // this page.
        ShareUtils.wechatShareWithUrl((Activity) mContext,
                item.share_url,
                item.name,
                item.name,
                item.image, new ShareUtils.ShareListener() {
                    @Override
                    public void onShareSuccess() {
                    }

                    @Override
                    public void onShareError() {
                    }

                    @Override
                    public void onShareCancel() {
                    }
                });
    }

    /**
     * Same as shareUrlInWxContact, except that it ends in ShareUtils.weTimeLineShare, which posts
     * to the WeChat timeline.
     */
    private void shareUrlInTimeLine() {
        if (item == null) { //详情未加载成功时无可分享
            return;
        }
        if (item.state == 0) { //state为0时先通知服务器完成当前任务
            getCpcTask();
        }
        ShareUtils.weTimeLineShare((Activity) mContext,
                item.share_url,
                item.name,
                item.name,
                item.image, new ShareUtils.ShareListener() {
                    @Override
                    public void onShareSuccess() {
                    }

                    @Override
                    public void onShareError() {
                    }

                    @Override
                    public void onShareCancel() {
                    }
                });
    }

    //推广任务完成者选择分享後,执行这个方法通知服务器
    private void getCpcTask() {
        // Called from both share methods whenever the loaded item has state 0; item is replaced
        // only after the refetch this triggers succeeds, so taps before then call it again.
        Map<String, String> params = new HashMap<>();
        params.put("id", intentId);
        params.put("sign", Signer.joinParams(params));

        mCompositeDisposable.add(getApiService().getCpcTask(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // On success the detail is refetched so state and rewards refresh, and the
                    // task id is posted as an int with tag refresh_task_news_list_on_share to any
                    // subscriber of that tag.
                    if (response.result == 1) {
                        //服务器返回成功后更新奖励数据
                        getDataFromServer();
                        //通知列表更新分享状态
                        EventBus.getDefault().post(Integer.parseInt(intentId),
                                "refresh_task_news_list_on_share");
                    } else {
                        // Neither branch here touches the progress dialog, because none was opened
                        // for this request.
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                }));
    }


    private void initWebView() {
        WebSettings settings = webView.getSettings();
        //支持js, 加载js
        settings.setJavaScriptEnabled(true);
        // SINGLE_COLUMN layout, DOM storage and the UTF-8 default encoding apply to every page
        // this WebView loads, including pages it follows from links.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDomStorageEnabled(true);//开启DOM storage
        settings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(
                new WebViewClient() {
                    // http and https links are loaded in this same WebView and true is returned so
                    // it does not also handle them itself; any other scheme goes to the system as
                    // ACTION_VIEW, and if starting that throws, for example when no app handles
                    // the scheme, returning false lets the WebView try the URL itself.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        //http或https链接在当前webview中打开
                        if (url.startsWith("http://") || url.startsWith("https://")) {
                            Log.e(TAG, "--是http或https开头------------");
                            view.loadUrl(url);
                            return true;
                        } else {
                            Log.e(TAG, "---------不是http或https开头, url = " + url);
                            try {
                                // Otherwise allow the OS to handle it
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                                return true;
                            } catch (Exception e) {
                                return false;
                            }
                        }
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Only defers to the base implementation; completion is handled in
                        // onProgressChanged.
                        super.onPageFinished(view, url);
                    }
                });
        webView.setWebChromeClient(
                new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        //加载完成后关闭进度框
                        if (newProgress == 100) {
                            // At 100 percent the page is taken to be at its top and the progress
                            // dialog is closed; this may happen before or after the detail
                            // request's own close call, and both call the same
                            // closeProgressDialog.
                            PullUpToLoadMore.bottomChildViewIsTop = true;
                            CustomDialog.closeProgressDialog();
                        }
                    }
                });
    }


}
