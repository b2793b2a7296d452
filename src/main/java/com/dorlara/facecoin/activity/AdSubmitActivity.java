/*
 * Shows one advertising task, lets the user attach a single screenshot from the photo album and
 * submits it. bodyMethod loads the task by the id from the intent. If allow_submit_second is above
 * zero, a one-second Timer counts down on the submit button and sets is_allow_submit to 1 when it
 * reaches zero. The submit click checks picList and is_allow_submit, uploads the picked file
 * through QiniuManager, then sends the first uploaded path to the server. On success it posts an
 * EventBus event and finishes after a delay.
 */
package com.dorlara.facecoin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.BaseActivity;
import com.dorlara.facecoin.bean.AdTaskInfo;
import com.dorlara.facecoin.bean.SubmitTask;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.PhotoChooseManager;
import com.dorlara.facecoin.manager.QiniuManager;
import com.dorlara.facecoin.manager.SoundManager;
import com.dorlara.facecoin.utils.ADKDisplayUtil;
import com.dorlara.facecoin.utils.ADKSystemUtils;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.FileUtils;
import com.dorlara.facecoin.utils.ToastUtil;
import com.dorlara.facecoin.utils.TransformEqualProportion;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;

public class AdSubmitActivity extends BaseActivity {
  private String localPicPath;

  /**
   * ALBUM_REQUEST_CODE is the code passed when the album is opened, and onActivityResult matches
   * on it.
   */
  int CAMERA_REQUEST_CODE = 50,ALBUM_REQUEST_CODE = 60,ZOOM_REQUEST_CODE = 100;
  private PhotoChooseManager photoChooseManager;
  private String intentAdId;
  /**
   * Holds at most one local file path, because onActivityResult clears it before adding. The same
   * list is passed as both path arguments of startSubmit.
   */
  List<String> picList=new ArrayList<>();

  /** 声音管理 */
  private SoundManager soundManager;

  @BindView(R.id.img_back)
  ImageView imgBack;

  @BindView(R.id.txt_headTitle)
  TextView txtHeadTitle;

  @BindView(R.id.img_right1)
  ImageView imgRight1;

  @BindView(R.id.img_right2)
  ImageView imgRight2;

  @BindView(R.id.img_screenshot)
  ImageView imgScreenshot;

  @BindView(R.id.btn_uploadPic)
  Button btnUploadPic;

  @BindView(R.id.btn_submit)
  Button btnSubmit;

  @BindView(R.id.ll_mainBody)
  LinearLayout llMainBody;

  @BindView(R.id.img_uploadInfo)
  ImageView imgUploadInfo;

  @Override
  protected int setShowContentView(Bundle savedInstanceState) {
    return R.layout.ac_ad_submit;
  }

  @Override
  protected void initHeadView() {
    imgBack.setOnClickListener(headBackListener);
    findViewById(R.id.txt_back).setOnClickListener(headBackListener);
    txtHeadTitle.setText("");

    ADKDisplayUtil.dip2px(mContext, 48);
    // Screen width in pixels, handed to TransformEqualProportion for the instruction image.
    int width = ADKDisplayUtil.getDisplayMetrics(mContext).widthPixels;
    Picasso.with(mContext)
            .load(R.drawable.ic_submit_task_info2)
            .transform(new TransformEqualProportion(width))
            .into(imgUploadInfo);
    // Created here and released in onDestroy; submit uses it to play the reward sound.
    soundManager=new SoundManager(mContext);
    soundManager.init();

  }

  @Override
  protected void initView() {
    // Task id sent as "id" in both the info request and the submit request.
    intentAdId = getIntent().getStringExtra("string_id");

    photoChooseManager=PhotoChooseManager.getInstance();

    // The chosen picture comes back through onActivityResult with this request code.
    btnUploadPic.setOnClickListener(v -> photoChooseManager.startPhotoAlbum(mContext, ALBUM_REQUEST_CODE));

    btnSubmit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // A screenshot is required first, then the wait rule. is_allow_submit comes from the
        // server or is set to 1 by the countdown.
        if(picList.size() == 0){
          ToastUtil.showShort(mContext, "请选择一张朋友圈点赞截图");
          return;
        }

        if(adTaskInfo.is_allow_submit != 1) {
          ToastUtil.showShort(mContext, "接受任务2小时后才可提交任务");
          return;
        }
        CustomDialog.showProgressDialog(mContext, "提交中...");
        QiniuManager qiniuManager = QiniuManager.getInstance("tasktake_");
        // Only the first uploaded path is submitted, matching the single entry kept in picList.
        // The progress dialog opened above is closed by submit's response handlers.
        qiniuManager.startSubmit(mContext, picList, picList, (qiniuPaths, qiniuPathsType) -> {
          submit(qiniuPaths.get(0));
        }, getSupportFragmentManager());
      }
    });

  }

  @Override
  protected void bodyMethod() {
    CustomDialog.showProgressDialog(mContext);
    getDataFromServer();
  }

  AdTaskInfo adTaskInfo;
  private void getDataFromServer() {
    Map<String, String> params = new HashMap<>();
    params.put("id", intentAdId);

    // The signature is computed before "sign" is put into the map, so it covers only "id".
    params.put("sign", Signer.joinParams(params));

    mCompositeDisposable.add(getApiService()
            .getSubmitTaskInfo(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
              // A result of 1 means success; any other value goes to the error manager. The
              // progress dialog closes in every branch, including the network-error handler.
              if (response.result == 1) {
                adTaskInfo = response.data;

                llMainBody.setVisibility(View.VISIBLE);

                txtHeadTitle.setText(adTaskInfo.name);

                // A value of 1 means a screenshot was already submitted, so the button offers a
                // re-upload instead.
                if(adTaskInfo.is_submited == 1) {
                  btnUploadPic.setText("重新上传");
                } else {
                  btnUploadPic.setText("上传截图");
                }
                //判断是否可以启动定时器
                if(adTaskInfo.allow_submit_second > 0) {
                  // The grey style only signals waiting; clicks are still refused in onClick while
                  // is_allow_submit is not 1.
                  btnSubmit.setBackgroundResource(R.drawable.bg_invite_gray);
                  btnSubmit.setTextColor(ContextCompat.getColor(mContext,R.color.black_7));
                  timer = new Timer();
                  // The first tick runs at once, then one runs every 1000 ms on the Timer thread.
                  // Each tick posts to the UI thread, so the views and the counter change only
                  // there. For example, with 3 seconds the button shows 3, then 2, and on the
                  // third tick the counter reaches 0 in the same run, so the text becomes "提交" at
                  // once.
                  timer.schedule(new TimerTask()
                  {
                    @Override
                    public void run()
                    {
                      ((Activity) mContext).runOnUiThread(() -> {
                        String downTime = ADKSystemUtils.formatCountDownTime(adTaskInfo.allow_submit_second);
                        btnSubmit.setText(MessageFormat.format("提交({0})", downTime));
                        --adTaskInfo.allow_submit_second;
                        if(adTaskInfo.allow_submit_second <= 0) {
                          adTaskInfo.is_allow_submit = 1;
                          btnSubmit.setText("提交");
                          btnSubmit.setBackgroundResource(R.drawable.bg_invite);
                          btnSubmit.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                          // Stops further ticks; onDestroy also cancels the timer if the screen
                          // closes before zero.
                          timer.cancel();
                        }
                      });
                    }
                  },0,1000);
                } else {
                  // No wait is needed, so only the text and background change; the text colour
                  // stays as the layout defines it.
                  btnSubmit.setText("提交");
                  btnSubmit.setBackgroundResource(R.drawable.bg_invite);
                }

              } else {
                mErrorManager.serverResponseErrorHandler(response.result, response.message);
              }
              CustomDialog.closeProgressDialog();

            },throwable -> {
              throwable.printStackTrace();
              ToastUtil.showShort(mContext, "网络异常，请稍后再试");
              CustomDialog.closeProgressDialog();
            }));
  }

  /**
   * Non-null only when a countdown was started; onDestroy checks it before cancelling.
   */
  Timer timer;
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    // resultCode is not checked; a null data intent shows the failure toast instead.
    if(requestCode == ALBUM_REQUEST_CODE){
      if(data != null){
        //从Uri获取图片的真实文件路径
        String realFilePath = FileUtils.getRealFilePath(mContext, data.getData());
        //判断是否是空地址
        if(!TextUtils.isEmpty(realFilePath))
        {
          Picasso.with(mContext)
            .load(new File(realFilePath))
            .into(imgScreenshot);
          imgScreenshot.setVisibility(View.VISIBLE);

          // Clearing first makes a new pick replace the earlier one rather than add a second path.
          picList.clear();
          picList.add(realFilePath);

        }else {
          ToastUtil.showShort(mContext, "文件不存在");
        }
      }else {
        ToastUtil.showShort(mContext, "获取截图失败");
      }
    }
  }

  /**
   * Sends the uploaded image path for the task. The signature covers "id" and "image".
   */
  private void submit(String qiniuPath) {
    Map<String, String> params = new HashMap<>();
    params.put("id", intentAdId);
    params.put("image", qiniuPath);

    params.put("sign", Signer.joinParams(params));

    mCompositeDisposable.add(getApiService()
            .submitTask(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
              if (response.result == 1) {
                // When is_show_notice is 1, the earned amount goes to the tips screen as a string,
                // for example 2.5 becomes "2.5".
                double geted_count = response.data.geted_count;
                int isShowNotice = response.data.is_show_notice;
                if(isShowNotice == 1) {
                  Intent intent =new Intent(mContext,TipsGetFcDialogActivity.class);
                  intent.putExtra("string_fc", geted_count + "");

                  startActivity(intent);
                  overridePendingTransition(R.anim.transparent_in, 0);

                  //播放声音
                  soundManager.playSound4GetFc();
                } else {
                  ToastUtil.showShort(mContext, "提交成功");
                }
                // Subscribers registered under the tag "submit_task_success" receive true. The
                // screen then closes after 4000 ms through the base class.
                EventBus.getDefault().post(true, "submit_task_success");
                finishDelayed(4000);
              } else {
                mErrorManager.serverResponseErrorHandler(response.result, response.message);
              }

              CustomDialog.closeProgressDialog();

            },throwable -> {
              throwable.printStackTrace();
              ToastUtil.showShort(mContext, "网络异常，请稍后再试");
              CustomDialog.closeProgressDialog();
            }));
  }

  @Override
  protected void onDestroy() {
    if(timer !=null){
      timer.cancel();
    }
    // Releases the SoundManager created in initHeadView.
    soundManager.release();
    super.onDestroy();
  }
}
