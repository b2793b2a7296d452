/*
 * Loads one task's detail from the server and shows its poster and up to three reward lines, with
 * buttons to share the poster to a contact or a timeline. BaseActivity drives the steps:
 * setShowContentView supplies the layout, initHeadView reads the task id from the "string_id"
 * extra, initView wires the share buttons, and bodyMethod starts the first load. The loaded
 * TaskDetail is kept in `item`, and both share methods read it. Sharing a task in state 0 also
 * calls getCpcTask, which on success reloads the detail and posts a list-refresh event. Every
 * request is added to mCompositeDisposable.
 */
package com.dorlara.facecoin.aanew4.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.aanew4.base.BaseActivity;
import com.dorlara.facecoin.aanew4.bean.TaskDetail;
import com.dorlara.facecoin.aanew4.fragment.TaskCloseDialogFragment;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.SpManager;
import com.dorlara.facecoin.utils.ADKDisplayUtil;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ShareUtils;
import com.dorlara.facecoin.utils.ToastUtil;
import com.dorlara.facecoin.utils.TransformEqualProportion;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class TaskDetailPlaybillActivity extends BaseActivity {

    @BindView(R.id.img_backTop)
    ImageView imgBackTop;
    @BindView(R.id.img_playbillPic)
    ImageView imgPlaybillPic;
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
    @BindView(R.id.ll_bottomAll)
    LinearLayout llBottomAll;

    /**
     * Task id from the intent, sent with both requests; getCpcTask parses it as an int, so it must
     * be numeric there.
     */
    private String intentId;
    /**
     * Null until the first successful load and replaced on each reload; the share methods return
     * early while it or its poster_info is null.
     */
    private TaskDetail item;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac4_task_detail_playbill;
    }

    @Override
    protected void initHeadView() {
        imgBackTop.setOnClickListener(headBackListener);
        intentId = getIntent().getStringExtra("string_id");
    }

    @Override
    protected void initView() {
        imgShareWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showLong(mContext, "正在分享");
                sharePicInWxContact();
            }
        });
        imgShareTimeLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showLong(mContext, "正在分享");
                sharePicInTimeLine();
            }
        });

    }

    @Override
    protected void bodyMethod() {
        // Poster and reward area stay INVISIBLE, keeping their layout space, until a response
        // decides what to show; the progress dialog is closed in both the success and the error
        // callback.
        imgPlaybillPic.setVisibility(View.INVISIBLE);
        llBottomAll.setVisibility(View.INVISIBLE);
        CustomDialog.showProgressDialog(mContext);
        getDataFromServer();
    }

    private void getDataFromServer() {
        Map<String, String> params = new HashMap<>();
        params.put("id", intentId);
        // The sign entry is added only after joinParams has read the map that already holds id.
        params.put("sign", Signer.joinParams(params));
        // Work runs on the io scheduler and results arrive on the main thread, so the callbacks
        // below can touch views directly.
        mCompositeDisposable.add(getApiService().getTaskDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        item = response.data;

                        //海报
                        if (item.poster_info != null && !TextUtils.isEmpty(item.poster_info.poster_url) && item.poster_info.poster_width > 0) {
                            // Reached only when poster info exists, its URL is non-empty and its
                            // width is above 0; otherwise the poster stays INVISIBLE. The value
                            // passed to the transform is screen width minus 96dp, e.g. 1080px -
                            // 288px = 792px at density 3.
                            int screenWidth = ADKDisplayUtil.getDisplayMetrics(mContext).widthPixels;
                            int marrgin = ADKDisplayUtil.dip2px(mContext, 96f);
                            Picasso.with(mContext)
                                    .load(item.poster_info.poster_url)
                                    .transform(new TransformEqualProportion(screenWidth - marrgin))
                                    .into(imgPlaybillPic);
                            imgPlaybillPic.setVisibility(View.VISIBLE);
                        }

                        //不同app状态下，不同的信息
                        String info1 = "文章转发奖励{0}FC";
                        // The default templates have only {0}, so the integral argument given at
                        // the format calls below is ignored for them.
                        String info2 = "单次点击/扫码奖励{0}FC";
                        String info3 = "奖励上限{0}FC";
                        if (item.state == 0 || item.state == 1) {
                            //进行中或者即将上线状态下
                        } else if (item.state == 2) {
                            //结束状态下
                        }
                        // Line visibility is changed only for company users; for other users the
                        // three lines keep whatever visibility they already have.
                        if (SpManager.isCompanyUser(mSetting)) {
                            //如果app是在企业身份下
                            if (item.user_getintegral_max == 0) {
                                //项目方没有设置积分，不显示奖励1 2和上限 3中的积分
                                if (item.share_fc == 0) {
                                    txtTaskInfo1.setVisibility(View.GONE);
                                }
                                if (item.click_fc == 0) {
                                    txtTaskInfo2.setVisibility(View.GONE);
                                }
                                if (item.user_getfc_max == 0) {
                                    txtTaskInfo3.setVisibility(View.GONE);
                                }
                            } else {
                                //项目方设置了积分，显示奖励1 2和上限 3中的积分，无论积分是否为0
                                info1 = "文章转发奖励{0}FC/{1}积分";
                                info2 = "单次点击/扫码奖励{0}FC/{1}积分";
                                info3 = "奖励上限{0}FC/{1}积分";
                                if (item.share_fc == 0 && item.share_integral == 0) {
                                    txtTaskInfo1.setVisibility(View.INVISIBLE);
                                } else {
                                    txtTaskInfo1.setVisibility(View.VISIBLE);
                                }
                                if (item.click_fc == 0 && item.click_integral == 0) {
                                    txtTaskInfo2.setVisibility(View.INVISIBLE);
                                } else {
                                    txtTaskInfo2.setVisibility(View.VISIBLE);
                                }
                                if (item.user_getfc_max == 0 && item.user_getintegral_max == 0) {
                                    txtTaskInfo3.setVisibility(View.INVISIBLE);
                                } else {
                                    txtTaskInfo3.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            //如果app是在用户身份下
                        }
                        // GONE and INVISIBLE both count as hidden; the bottom area is shown if at
                        // least one line is VISIBLE.
                        if (txtTaskInfo1.getVisibility() == View.VISIBLE || txtTaskInfo2.getVisibility() == View.VISIBLE ||
                                txtTaskInfo3.getVisibility() == View.VISIBLE) {
                            llBottomAll.setVisibility(View.VISIBLE);
                        } else {
                            llBottomAll.setVisibility(View.INVISIBLE);
                        }
                        // Numeric arguments go through MessageFormat's number formatting, so 1000
                        // can render as "1,000" in locales that group digits.
                        txtTaskInfo1.setText(MessageFormat.format(info1, item.share_fc, item.share_integral));
                        txtTaskInfo2.setText(MessageFormat.format(info2, item.click_fc, item.click_integral));
                        txtTaskInfo3.setText(MessageFormat.format(info3, item.user_getfc_max, item.user_getintegral_max));
                        // A state of 2 shows the close dialog; this runs after every successful
                        // load, including the reload triggered by getCpcTask.
                        if (item.state == 2) {
                            FragmentManager fm = getSupportFragmentManager();
                            TaskCloseDialogFragment taskCloseDialogFragment = new TaskCloseDialogFragment();
                            taskCloseDialogFragment.setOnCloseListener(new TaskCloseDialogFragment.OnCloseListener() {
                                @Override
                                public void onClose() {
                                }
                            });
                            taskCloseDialogFragment.show(fm, "task_close_dialog");
                        }
                    } else {
                        // Any result other than 1 leaves `item` and the views unchanged and passes
                        // the code and message to the shared error handler.
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    // On failure `item` keeps its earlier value, so the share buttons still act on
                    // the last loaded detail, if any.
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                }));
    }

    /**
     * 分享图片到微信好友
     */
    private void sharePicInWxContact() {
        if (item == null || item.poster_info == null) { //详情未加载成功或没有海报时无可分享
            return;
        }
        // For state 0 the count request is fired without waiting; the share below runs whatever
        // its outcome.
        if (item.state == 0) {
            getCpcTask();
        }
        ShareUtils.wechatShareWithPic(((Activity) mContext), item.poster_info.poster_url, new ShareUtils.ShareListener() {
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
     * 分享图片到微信朋友圈
     */
    private void sharePicInTimeLine() {
        if (item == null || item.poster_info == null) { //详情未加载成功或没有海报时无可分享
            return;
        }
        // Same as the contact share: state 0 fires the count request, then sharing continues at
        // once.
        if (item.state == 0) {
            getCpcTask();
        }
        ShareUtils.weTimeLineShare(((Activity) mContext), item.poster_info.poster_url, new ShareUtils.ShareListener() {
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
     * CPC类型任务分享时增加分享数
     */
    private void getCpcTask() {
        // Signed the same way as the detail request, with id first and then sign.
        Map<String, String> params = new HashMap<>();
        params.put("id", intentId);
        params.put("sign", Signer.joinParams(params));
        mCompositeDisposable.add(getApiService().getCpcTask(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The reload does not reshow the progress dialog or hide views, so the screen
                    // updates in place; the event carries the id as an Integer under the tag
                    // "refresh_task_playbill_list_on_share".
                    if (response.result == 1) {
                        //重新获取详情
                        getDataFromServer();
                        //通知刷新缓存列表项
                        EventBus.getDefault().post(Integer.parseInt(intentId), "refresh_task_playbill_list_on_share");
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                }, throwable -> {
                    // No progress dialog was opened for this request, so the error path only logs
                    // and shows a toast.
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                }));
    }

}
