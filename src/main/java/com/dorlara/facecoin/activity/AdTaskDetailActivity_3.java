/*
 * Shows one ad task fetched by id and lets the user copy its ad text, share its image, save the
 * image, and then submit a screenshot or read a refusal reason. The task id and reward amount
 * arrive as intent extras. bodyMethod calls getDataFromServer, whose response fills adTaskInfo and
 * uses distribute_task_tag to pick which buttons show. Every click handler reads adTaskInfo, so
 * they depend on that response having arrived. A successful share switches the screen to the
 * submit-screenshot layout and calls getTask, which stores the take id that the submit screen
 * later receives.
 */
package com.dorlara.facecoin.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.forward.androids.utils.ImageUtils;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.BaseActivity;
import com.dorlara.facecoin.bean.AdTaskInfo3;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.SpManager;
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
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class AdTaskDetailActivity_3 extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.img_right1)
    ImageView imgRight1;
    @BindView(R.id.img_right2)
    ImageView imgRight2;
    @BindView(R.id.txt_adTitle)
    TextView txtAdTitle;
    @BindView(R.id.txt_adTime)
    TextView txtAdTime;
    @BindView(R.id.txt_content)
    TextView txtContent;
    @BindView(R.id.txt_copyText)
    TextView txtCopyText;
    @BindView(R.id.txt_seeFcNumber)
    TextView txtSeeFcNumber;
    @BindView(R.id.ll_picContainer)
    LinearLayout llPicContainer;
    @BindView(R.id.ll_mainBody)
    LinearLayout llMainBody;
    @BindView(R.id.ll_getTask)
    LinearLayout btnGetTask;

    @BindView(R.id.ll_moreBtn)
    LinearLayout llMoreBtn;
    @BindView(R.id.txt_shareAgain)
    TextView txtShareAgain;
    @BindView(R.id.txt_taskStatusMsg)
    TextView txtTaskStatusMsg;

    @BindView(R.id.rl_videoContainer)
    RelativeLayout rlVideoContainer;
    @BindView(R.id.video_view)
    IjkVideoView videoView;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.img_download)
    ImageView imgDownload;
    @BindView(R.id.txt_mediaTitle)
    TextView txtMediaTitle;
    @BindView(R.id.txt_downloadTips)
    TextView txtDownloadTips;


    /**
     * Server record for the task, null until getDataFromServer succeeds; getTask later overwrites
     * its task_take_id.
     */
    private AdTaskInfo3 adTaskInfo;
    /**
     * Task id from the "string_id" extra; sent as "id" to both server calls and parsed as an int
     * in showShareSuccessDialog.
     */
    private String intentAdId;
    /**
     * Reward amount from the "string_fc" extra; it is only displayed.
     */
    private String intentAdFc;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_ad_task_detail_3;
    }

    @Override
    protected void initHeadView() {
        imgBack.setOnClickListener(headBackListener);
        findViewById(R.id.txt_back).setOnClickListener(headBackListener);
        txtHeadTitle.setText("广告任务");
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        intentAdId = intent.getStringExtra("string_id");
        intentAdFc = intent.getStringExtra("string_fc");
        txtSeeFcNumber.setText(intentAdFc + " FC");
        // The body and action buttons stay hidden until server data arrives; INVISIBLE rather than
        // GONE keeps their space, so the layout does not shift when they appear.
        llMainBody.setVisibility(View.INVISIBLE);
        btnGetTask.setVisibility(View.INVISIBLE);
        llMoreBtn.setVisibility(View.INVISIBLE);

        // Copies the ad text and always shows the copy dialog, whose positive button starts the
        // share.
        btnGetTask.setOnClickListener(v -> {
            ADKSystemUtils.copyString(mContext, adTaskInfo.adcopy);
            showCopyDialog();
        });

        // Re-sharing copies the text again; the dialog appears only when the SpManager flag is
        // true, otherwise sharing starts at once.
        txtShareAgain.setOnClickListener(v -> {
            ADKSystemUtils.copyString(mContext, adTaskInfo.adcopy);
            boolean shareCopyTipsShow = SpManager.getShareCopyTipsShow(mSetting);
            if (shareCopyTipsShow) {
                showCopyDialog();
            } else {
                share2WeChatLine();
            }
        });

        // The handler branches on the label last set by the state logic, not on a stored state:
        // "提交截图" opens AdSubmitActivity with the take id, "失败原因" shows refuse_reason, and any
        // other label does nothing.
        txtTaskStatusMsg.setOnClickListener(v -> {
            String trim = txtTaskStatusMsg.getText().toString().trim();
            if ("提交截图".equals(trim)) {
                Intent intent1 = new Intent(mContext, AdSubmitActivity.class);
                intent1.putExtra("string_id", adTaskInfo.task_take_id);
                startActivity(intent1);
            } else if ("失败原因".equals(trim)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(adTaskInfo.refuse_reason);
                builder.setNegativeButton("确定", null);
                builder.create().show();
            }
        });

        txtContent.setOnLongClickListener(v -> {
            ADKSystemUtils.copyString(mContext, adTaskInfo.adcopy);
            ToastUtil.showShort(mContext, "分享文字已复制在粘贴板上");
            // Returning false leaves the long press unconsumed, so the TextView's own long-press
            // handling still runs after the copy.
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

    private void showCopyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("小薪提示");
        builder.setMessage("广告文案已复制到剪贴板，请记得粘贴到朋友圈");
        builder.setNegativeButton("取消", null);
        // The positive button leads straight into share2WeChatLine; cancelling keeps the copied
        // text on the clipboard but shares nothing.
        builder.setPositiveButton("分享到微信", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                share2WeChatLine();
            }
        });
        builder.create().show();
    }

    /**
     * Shares distribute_task_image through ShareUtils. Only success has an effect; the error and
     * cancel callbacks are empty, so the screen stays as it was.
     */
    private void share2WeChatLine() {
        ToastUtil.showShort(mContext, "正在跳转到分享");
        String picPath = adTaskInfo.distribute_task_image;
        ShareUtils.weTimeLineShare((Activity) mContext, picPath, new ShareUtils.ShareListener() {
            @Override
            public void onShareSuccess() {
                // On success the screen switches to the tag-3 layout without reloading, and
                // getTask registers the take so the submit button has an id to pass.
                showShareSuccessDialog();
                // Posts true under the same tag that showShareSuccessDialog also posts to, where
                // it sends the task id as an Integer.
                EventBus.getDefault().post(true, "refresh_task_list_fragment_on_share");

                btnGetTask.setVisibility(View.INVISIBLE);
                llMoreBtn.setVisibility(View.VISIBLE);
                txtShareAgain.setText("重新分享");
                txtTaskStatusMsg.setText("提交截图");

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
        // Integer.parseInt needs intentAdId to be a decimal integer string; a non-numeric id
        // throws NumberFormatException here.
        EventBus.getDefault().post(Integer.parseInt(intentAdId), "refresh_task_list_fragment_on_share");
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("2小时后上传分享截图即可获得奖励");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("去提交", (dialog, which) -> {
            Intent intent = new Intent(mContext, MineTaskActivity.class);
            startActivity(intent);
        });
        builder.create().show();
    }

    private void getDataFromServer() {
        CustomDialog.showProgressDialog(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("id", intentAdId);
        // The signature is computed while the map holds only "id" and is then stored under "sign",
        // so it covers the id alone; getTask uses the same order.
        params.put("sign", Signer.joinParams(params));

        getApiService().getTaskInfo3(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only result 1 counts as success. Any other code goes to mErrorManager with
                    // its message, and the progress dialog closes on both paths.
                    if (response.result == 1) {
                        adTaskInfo = response.data;
                        txtAdTitle.setText(adTaskInfo.name);
                        txtAdTime.setText(adTaskInfo.add_time);
                        txtContent.setText(adTaskInfo.adcopy);

                        // Making the button visible first sets a default, so a tag outside 1 to 7
                        // leaves it visible with llMoreBtn still hidden from initView.
                        btnGetTask.setVisibility(View.VISIBLE);
                        rlVideoContainer.setVisibility(View.GONE);
                        showPic();
                        llMainBody.setVisibility(View.VISIBLE);

                        // Button visibility depends on the task state reported by the server
                        if (adTaskInfo.distribute_task_tag == 1) {
                            btnGetTask.setVisibility(View.VISIBLE);
                            llMoreBtn.setVisibility(View.INVISIBLE);
                        } else if (adTaskInfo.distribute_task_tag == 2) {
                            // Tag 2, like 6 and 7, hides both button groups, leaving only the
                            // content and the copy action.
                            btnGetTask.setVisibility(View.INVISIBLE);
                            llMoreBtn.setVisibility(View.INVISIBLE);
                        } else if (adTaskInfo.distribute_task_tag == 3) {
                            // Tags 3 and 4 produce identical screens: the get button is hidden and
                            // the re-share pair shows "提交截图", which routes the status click to the
                            // submit screen.
                            btnGetTask.setVisibility(View.INVISIBLE);
                            llMoreBtn.setVisibility(View.VISIBLE);
                            txtShareAgain.setText("重新分享");
                            txtTaskStatusMsg.setText("提交截图");
                        } else if (adTaskInfo.distribute_task_tag == 4) {
                            btnGetTask.setVisibility(View.INVISIBLE);
                            llMoreBtn.setVisibility(View.VISIBLE);
                            txtShareAgain.setText("重新分享");
                            txtTaskStatusMsg.setText("提交截图");
                        } else if (adTaskInfo.distribute_task_tag == 5) {
                            // Tag 5 differs only in its label, "失败原因", so the status click shows
                            // refuse_reason instead.
                            btnGetTask.setVisibility(View.INVISIBLE);
                            llMoreBtn.setVisibility(View.VISIBLE);
                            txtShareAgain.setText("重新分享");
                            txtTaskStatusMsg.setText("失败原因");
                        } else if (adTaskInfo.distribute_task_tag == 6) {
                            btnGetTask.setVisibility(View.INVISIBLE);
                            llMoreBtn.setVisibility(View.INVISIBLE);
                        } else if (adTaskInfo.distribute_task_tag == 7) {
                            btnGetTask.setVisibility(View.INVISIBLE);
                            llMoreBtn.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    // A network or parse failure ends here; adTaskInfo stays unloaded, so the body
                    // and buttons stay hidden.
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * Runs for events posted with tag "download_video_success"; the boolean is ignored and the
     * success toast always shows.
     */
    @Subscriber(tag = "download_video_success")
    public void onDownloadVideo(boolean result) {
        ToastUtil.showShort(mContext, "下载成功");
    }

    private void showPic() {
        DisplayMetrics dm = ADKDisplayUtil.getDisplayMetrics(mContext);
        int widthPixels = dm.widthPixels;
        int margin = ADKDisplayUtil.dip2px(mContext, 48);

        // The target width is the screen width minus 48dp. For example, on a 1080-pixel-wide
        // screen where dip2px gives 144, images are scaled for 936 pixels.
        int imageWidth = widthPixels - margin;

        final String picURL = adTaskInfo.distribute_task_image;
        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 36);
        imageView.setLayoutParams(params);
        imageView.setOnLongClickListener(v -> {
            saveImg(picURL);
            return true;
        });
        // Picasso loads asynchronously, so the view is added empty and filled when the image
        // arrives.
        Picasso.with(mContext).load(picURL)
                .transform(new TransformEqualProportion(imageWidth))
                .into(imageView);
        llPicContainer.addView(imageView);
    }

    private void saveImg(String url) {
        // The bitmap is obtained from the url on a new thread, off the main thread, so both toasts
        // are posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapUtils.returnBitmap(url);
                if (bitmap == null) {
                    runOnUiThread(() -> Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show());
                    return;
                }
                // The name is the current time in milliseconds. It is saved with a leading slash
                // and then added through the content resolver under the DCIM directory path.
                String fileName = System.currentTimeMillis() + ".jpg";
                BitmapUtils.saveBitmapToFile(mContext, bitmap, "/" + fileName);
                String dcimDir = BitmapUtils.getDCIMDir();
                ImageUtils.addImage(getContentResolver(), dcimDir + "/" + fileName);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    /**
     * Runs after a successful share. On result 1 the returned takeinfo_id is stored as a string in
     * task_take_id, which the "提交截图" click passes to AdSubmitActivity.
     */
    private void getTask() {
        CustomDialog.showProgressDialog(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("id", intentAdId);
        params.put("sign", Signer.joinParams(params));
        getApiService().getTask(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    int result = response.result;
                    if (result == 1) adTaskInfo.task_take_id = String.valueOf(response.data.takeinfo_id);
                    else mErrorManager.serverResponseErrorHandler(result, response.message);
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    @Override
    public void finish() {
        List<Activity> activityList = ADKSystemUtils.getActivitiesByApplication(getApplication());
        // When this is the application's only activity, HomeActivity is started first, so leaving
        // lands on the home screen instead of closing the app.
        if (activityList.size() == 1) {
            Intent intent = new Intent(mContext, HomeActivity.class);
            startActivity(intent);
        }
        super.finish();
    }
}
