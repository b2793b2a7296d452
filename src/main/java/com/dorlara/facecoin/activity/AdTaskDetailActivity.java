/*
 * Shows one ad task and lets the user share it to the WeChat timeline to claim a reward. initView
 * reads the task id and coin amount from the Intent and hides the body and share button.
 * getDataFromServer fetches the task into adTaskInfo, then builds either the video controls or a
 * list of images and reveals the body. Every click handler then reads adTaskInfo. Sharing copies
 * the ad text to the clipboard, may show a one-time tip, shares the first image, and on success
 * posts a refresh event, shows a prompt and calls getTask to claim the reward.
 */
package com.dorlara.facecoin.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.forward.androids.utils.ImageUtils;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.BaseActivity;
import com.dorlara.facecoin.bean.AdTaskInfo;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.SpManager;
import com.dorlara.facecoin.service.DownloadService;
import com.dorlara.facecoin.utils.ADKDisplayUtil;
import com.dorlara.facecoin.utils.ADKSystemUtils;
import com.dorlara.facecoin.utils.BitmapUtils;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ShareUtils;
import com.dorlara.facecoin.utils.ToastUtil;
import com.dorlara.facecoin.utils.TransformEqualProportion;
import com.dorlara.facecoin.view.ijkplayer.media.IjkVideoView;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 单个广告详情
 */
@Deprecated
public class AdTaskDetailActivity extends BaseActivity {
    @BindView(R.id.ll_mainBody) LinearLayout llMainBody;
    @BindView(R.id.txt_adTitle) TextView txtAdTitle;
    @BindView(R.id.txt_adTime) TextView txtAdTime;
    @BindView(R.id.txt_content) TextView txtContent;
    @BindView(R.id.ll_picContainer) LinearLayout llPicContainer;
    @BindView(R.id.txt_copyText) TextView txtCopyText;

    @BindView(R.id.video_view) IjkVideoView videoView;
    @BindView(R.id.rl_videoContainer) RelativeLayout rlVideoContainer;

    /**
     * Acts as the share button even though it is a LinearLayout; it stays hidden until the task
     * data has arrived.
     */
    @BindView(R.id.ll_getTask) LinearLayout btnGetTask;

    @BindView(R.id.img_back) ImageView imgBack;
    @BindView(R.id.txt_headTitle) TextView txtHeadTitle;
    @BindView(R.id.txt_seeFcNumber) TextView txtSeeFcNumber;
    @BindView(R.id.img_right1) ImageView imgRight1;
    @BindView(R.id.img_right2) ImageView imgRight2;

    @BindView(R.id.txt_mediaTitle) TextView txtMediaTitle;     // 视频标题(视频标题的title，图片标题的title)
    @BindView(R.id.txt_downloadTips) TextView txtDownloadTips; // 下载提示(视频下载提示，图片右键保存提示)

    // 视频相关 //
    @BindView(R.id.img_play) ImageView imgPlay;
    @BindView(R.id.img_download) ImageView imgDownload;

    /**
     * Task id from the "string_id" extra, sent as the "id" parameter of both requests.
     * showShareSuccessDialog parses it to an int, so a non-numeric id throws NumberFormatException
     * there.
     */
    private String intentAdId;
    /**
     * Used only for display; a missing extra makes string concatenation show "null FC".
     */
    private String intentAdFc;

    /**
     * Null until getDataFromServer gets a response with result 1; the listeners set in initView
     * and the share flow dereference it.
     */
    AdTaskInfo adTaskInfo;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_ad_task_detail;
    }

    @Override
    protected void initHeadView() {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("广告任务");

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        intentAdId = intent.getStringExtra("string_id");
        intentAdFc = intent.getStringExtra("string_fc");
        txtSeeFcNumber.setText(intentAdFc + " FC");

        // Body and share button stay GONE until a successful response, so a failed load shows only
        // the header and coin count.
        llMainBody.setVisibility(View.GONE);
        btnGetTask.setVisibility(View.GONE);

        btnGetTask.setOnClickListener(v -> {
            ADKSystemUtils.copyString(mContext, adTaskInfo.adcopy);
            // The saved flag decides whether the copy tip dialog appears first; either path still
            // ends in share2WeChatLine.
            boolean isShowTips = SpManager.getShareCopyTipsShow(mSetting);
            if (isShowTips) {
                showCopyDialog();
            } else {
                share2WeChatLine();
            }
        });

        txtContent.setOnLongClickListener(v -> {
            ADKSystemUtils.copyString(mContext, adTaskInfo.adcopy);
            ToastUtil.showShort(mContext, "分享文字已复制在粘贴板上");
            // Returning false leaves the long click unconsumed, so the view's default long-click
            // handling can still run after the copy.
            return false;
        });

        txtCopyText.setOnClickListener(v -> {
            ADKSystemUtils.copyString(mContext, adTaskInfo.adcopy);
            ToastUtil.showShort(mContext, "文字已复制在粘贴板上");
        });
    }

    @Override
    protected void bodyMethod() {
        CustomDialog.showProgressDialog(mContext);
        getDataFromServer();
    }

    // 复制话术提示 //
    private void showCopyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("文字内容已复制到剪贴板");
        // "Don't show again" stores false so later shares skip this dialog, then shares exactly as
        // the positive button does.
        builder.setNegativeButton("不再显示", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 不再显示
                SpManager.saveShareCopyTipsShow(mSetting, false);
                share2WeChatLine();
            }
        });

        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 直接分享
                share2WeChatLine();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void share2WeChatLine() {
        // The share needs at least one URL in distribute_task_image; only the first image goes to
        // WeChat.
        String picPath = adTaskInfo.distribute_task_image.get(0);

        // mContext is cast to Activity for ShareUtils. Error and cancel callbacks do nothing, so
        // only a reported success leads to getTask.
        ShareUtils.weTimeLineShare((Activity) mContext, picPath, new ShareUtils.ShareListener() {
            @Override
            public void onShareSuccess() {
                // 显示2小时之后可以获得奖励的提示
                showShareSuccessDialog();

                // 调用接口，获得奖励
                CustomDialog.showProgressDialog(mContext);
                getTask();
            }

            @Override
            public void onShareError() {

            }

            @Override
            public void onShareCancel() {

            }
        });

    }

    private void showShareSuccessDialog() {
        // Posts the task id as an Integer under the "refresh_task_list_fragment_on_share" tag, so
        // subscribers to that tag can update the shared task.
        EventBus.getDefault().post(Integer.parseInt(intentAdId), "refresh_task_list_fragment_on_share");

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("2小时后上传分享截图即可获得奖励");
        builder.setNegativeButton("取消", null);

        // "去提交" opens MineTaskActivity, where the prompt says the share screenshot is submitted
        // after two hours.
        builder.setPositiveButton("去提交", (dialog, which) -> {
            Intent intent = new Intent(mContext, MineTaskActivity.class);
            startActivity(intent);
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void getDataFromServer() {
        CustomDialog.showProgressDialog(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("id", intentAdId);
        // The signature is computed over the map while it holds only "id", then added. For id
        // "12", the sign covers {id=12} and the request carries both keys.
        params.put("sign", Signer.joinParams(params));

        // The request runs on an io thread and the result is handled on the main thread, so the
        // views below can be touched directly.
        getApiService().getTaskInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only result 1 counts as success; any other code goes to mErrorManager and
                    // the body stays hidden. The progress dialog closes on both paths.
                    if (response.result == 1) {
                        adTaskInfo = response.data;
                        txtAdTitle.setText(adTaskInfo.name);
                        txtAdTime.setText(adTaskInfo.add_time);
                        txtContent.setText(adTaskInfo.adcopy);

                        btnGetTask.setVisibility(View.VISIBLE);

                        // A non-empty video URL selects video mode (play and download icons).
                        // Otherwise the video container is hidden and the images are laid out
                        // instead.
                        if (!TextUtils.isEmpty(adTaskInfo.distribute_task_video)) {
                            txtMediaTitle.setText("视频信息");
                            txtDownloadTips.setText("(点击下载按钮进行下载，并保存在手机里)");

                            imgPlay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    imgPlay.setVisibility(View.VISIBLE);

                                    // Playback is handed off to VideoNativeActivity with the URL
                                    // in "string_url", not played in the embedded IjkVideoView.
                                    Intent intent = new Intent(mContext, VideoNativeActivity.class);
                                    intent.putExtra("string_url", adTaskInfo.distribute_task_video);
                                    startActivity(intent);
                                }
                            });

                            imgDownload.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    downloadVideo(adTaskInfo.distribute_task_video);
                                }
                            });

                        } else {
                            rlVideoContainer.setVisibility(View.GONE);
                            showPic();
                        }

                        llMainBody.setVisibility(View.VISIBLE);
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
     * Asks for confirmation before downloading. The download button sends
     * adTaskInfo.distribute_task_video to DownloadService, which is the same value passed as url
     * from the video click handler.
     */
    final void downloadVideo(String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("是否下载该分享视频？\r\n存储目录为：内部存储/FaceCoin_video");
        builder.setNegativeButton("取消", null);
        // "下载"按钮
        builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ToastUtil.showShort(mContext, "开始下载");
                Intent intent = new Intent(mContext, DownloadService.class);
                intent.putExtra("string_url", adTaskInfo.distribute_task_video);
                startService(intent);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * EventBus handler for the "download_video_success" tag; it shows the success toast whatever
     * boolean arrives.
     */
    @Subscriber(tag = "download_video_success")
    public void onDownloadVideo(boolean result) {
        ToastUtil.showShort(mContext, "下载成功");
    }

    /**
     * Adds one ImageView per image URL to llPicContainer, each scaled against a target width.
     */
    private void showPic() {
        DisplayMetrics dm = ADKDisplayUtil.getDisplayMetrics(mContext);
        int screenWidth = dm.widthPixels;

        int margin = ADKDisplayUtil.dip2px(mContext, 48);
        // Target width is the screen width minus 48dp. On a 1080px-wide screen where 48dp converts
        // to 144px, images get 936px.
        final int imgWidth = screenWidth - margin;

        for (int i = 0; i < adTaskInfo.distribute_task_image.size(); i++) {
            final String picURL = adTaskInfo.distribute_task_image.get(i);
            ImageView imageView = new ImageView(mContext);

            // Full width and wrap-content height let each image's height follow the scaled bitmap.
            // The 36 bottom margin is in pixels, not dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 36);

            imageView.setLayoutParams(layoutParams);
            // A long press saves that particular image; returning true consumes the event.
            imageView.setOnLongClickListener(v -> {
                saveImg(picURL);
                return true;
            });

            // Picasso loads the image asynchronously, passing imgWidth to TransformEqualProportion
            // before it goes into the view.
            Picasso.with(mContext).load(picURL).transform(new TransformEqualProportion(imgWidth)).into(imageView);
            llPicContainer.addView(imageView);
        }
    }

    // 长按保存图片 //
    private void saveImg(final String url) {
        // The bitmap is fetched from the URL on a plain background thread. Toasts are posted back
        // with runOnUiThread because they must run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapUtils.returnBitmap(url);
                if (bitmap == null) {
                    runOnUiThread(() -> Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show());
                    return;
                }

                // The current time in milliseconds names the file, so each save gets a new name
                // unless two saves happen in the same millisecond.
                String timeStamp = System.currentTimeMillis() + ".jpg";
                // 将图片写入到自己创建的目录下
                BitmapUtils.saveBitmapToFile(mContext, bitmap, "/" + timeStamp);
                // 关联系统图库
                String path = BitmapUtils.getDCIMDir();
                // The same file name is joined to getDCIMDir() and registered with the system
                // gallery through ImageUtils.addImage and the content resolver.
                ImageUtils.addImage(getContentResolver(), path + "/" + timeStamp);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    // 获得奖励 //
    private void getTask() {
        // Signed the same way as getDataFromServer, with only the id. A result of 1 only closes
        // the progress dialog; other codes go to mErrorManager.
        CustomDialog.showProgressDialog(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("id", intentAdId);
        params.put("sign", Signer.joinParams(params));

        getApiService().getTask(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    int result = response.result;
                    if (result != 1) mErrorManager.serverResponseErrorHandler(result, response.message);
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

}
