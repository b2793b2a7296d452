/*
 * Shows a video task's detail screen: the task id arrives as the "string_id" intent extra, and a
 * signed request fetches the task, which then fills the video player, title, participant
 * portraits, reward lines and, for state 2, a task-closed dialog. Tapping the download link, once
 * a task has loaded, asks for confirmation, then starts DownloadService with the video url and
 * calls getCpcTask; that call's success reloads the detail and posts the id on EventBus. The
 * loaded task sits in item and the id in intentId, and both requests use them. onResume relies on
 * the sensor objects created in initHeadView, and onPause undoes what onResume registers.
 */
package com.dorlara.facecoin.aanew4.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dorlara.facecoin.R;
import com.dorlara.facecoin.aanew4.base.BaseActivity;
import com.dorlara.facecoin.aanew4.bean.TaskDetail;
import com.dorlara.facecoin.aanew4.fragment.TaskCloseDialogFragment;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.service.DownloadService;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.PicassoCircleTransform;
import com.dorlara.facecoin.utils.ToastUtil;
import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class TaskDetailVideoActivity extends BaseActivity {
	/**
	 * Filled by ButterKnife from the layout returned by setShowContentView; the ids must exist in
	 * that layout.
	 */
	@BindView(R.id.img_backTop) ImageView imgBackTop;
	/**Task Detail**/
	@BindView(R.id.img_taskPic) ImageView imgTaskPic;
	@BindView(R.id.txt_taskTitle) TextView txtTaskTitle;
	@BindView(R.id.cardview_taskInfo) View cardviewTaskInfo;
	@BindView(R.id.txt_taskInfo1) TextView txtTaskInfo1;
	@BindView(R.id.txt_taskInfo2) TextView txtTaskInfo2;
	@BindView(R.id.txt_taskInfo3) TextView txtTaskInfo3;
	@BindView(R.id.txt_joinTaskNumber) TextView txtJoinTaskNumber;
	@BindView(R.id.ll_portraitContainer) View llPortraitContainer;
	@BindView(R.id.img_portrait1) ImageView imgPortrait1;
	@BindView(R.id.img_portrait2) ImageView imgPortrait2;
	@BindView(R.id.img_portrait3) ImageView imgPortrait3;
	@BindView(R.id.img_portrait4) ImageView imgPortrait4;
	@BindView(R.id.img_portraitMore) ImageView imgPortraitMore;
	@BindView(R.id.btn_getFcInfo) Button btnGetFcInfo;
	/**Task Video**/
	@BindView(R.id.jcVideo) JCVideoPlayerStandard jcVideoPlayerStandard;
	@BindView(R.id.img_playVideo) View imgPlayVideo;
	@BindView(R.id.txt_downVideo) View txtDownVideo;
	/**
	 * Created in initHeadView and used in onResume and onPause to register and remove the
	 * auto-fullscreen listener.
	 */
	private SensorManager sensorManager;
	private JCVideoPlayer.JCAutoFullscreenListener sensorEventListener;
	/**
	 * Null until the first successful detail response; the download click checks it, and each
	 * reload replaces it.
	 */
	private TaskDetail item;
	/**
	 * Task id from the intent; it is sent as "id" in both requests and is later parsed with
	 * Integer.parseInt, so it must be a decimal integer string.
	 */
	private String intentId;

	@Override
	protected int setShowContentView(Bundle savedInstanceState) {
		// Layout resource that BaseActivity inflates for this screen; it must contain every id
		// bound above.
		return R.layout.ac4_task_detail_video;
	}

	@Override
	protected void initHeadView() {
		imgBackTop.setOnClickListener(headBackListener);
		intentId = getIntent().getStringExtra("string_id");

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensorEventListener = new JCVideoPlayer.JCAutoFullscreenListener();
	}

	@Override
	protected void initView() {
		// The download click does nothing until item is set, because the url comes from
		// item.video.
		txtDownVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(item == null){ //详情未加载成功时无可下载
					return;
				}
				downloadVideo(item.video);
			}
		});
	}

	@Override
	protected void bodyMethod() {
		CustomDialog.showProgressDialog(mContext);
		getDataFromServer();
	}

	/**
	 * Shows a confirmation dialog; the cancel button has a null listener, so it only closes the
	 * dialog.
	 */
	private void downloadVideo(final String url){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage("是否下载该分享视频？\r\n存储目录为：内部存储/FaceCoin_video");
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ToastUtil.showShort(mContext, "开始下载，请耐心等待");
				Intent intent = new Intent(mContext, DownloadService.class);
				intent.putExtra("string_url",url);
				startService(intent);
				// Runs right after the service is started, not when the download finishes.
				getCpcTask();
			}
		});
		builder.create().show();
	}

	private void getDataFromServer(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", intentId);
		// The sign is computed over the map while it holds only "id", and is added after it, so
		// the signature covers the id and not itself.
		params.put("sign", Signer.joinParams(params));
		// The subscription goes into mCompositeDisposable, the request runs on the io scheduler,
		// and the callbacks run on the main thread so they can touch views.
		mCompositeDisposable.add(getApiService().getTaskDetail(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
					// A result of 1 counts as success; any other code goes to mErrorManager with
					// the server message.
					if(response.result == 1){
						item = response.data;
						//Task Video
						Glide.with(this).load(item.image).into(jcVideoPlayerStandard.thumbImageView);
						jcVideoPlayerStandard.setUp(item.video, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, item.name);
						//Task Detail
						Picasso.with(mContext).load(item.image).into(imgTaskPic);
						txtTaskTitle.setText(item.name);
						//portrait
						txtJoinTaskNumber.setText(MessageFormat.format("已有{0}人参与",item.taked_user_count));
						llPortraitContainer.setVisibility(View.VISIBLE);
						// The "more" portrait appears only above four participants; for example, a
						// count of 7 shows it, while a count of 4 hides it.
						if(item.taked_user_count>4){
							imgPortraitMore.setVisibility(View.VISIBLE);
						}else{
							imgPortraitMore.setVisibility(View.GONE);
						}
						// A count of 0 hides the container but keeps its space (INVISIBLE).
						// Otherwise the branch follows the list size, not the count: sizes 1 to 4
						// show that many portraits and hide the rest, and any other size leaves
						// the portrait views as they were.
						if(item.taked_user_count==0){
							llPortraitContainer.setVisibility(View.INVISIBLE);
						}else if(item.taked_user.size()==1){
							imgPortrait1.setVisibility(View.VISIBLE);
							imgPortrait2.setVisibility(View.GONE);
							imgPortrait3.setVisibility(View.GONE);
							imgPortrait4.setVisibility(View.GONE);

							String headimgurl1 = item.taked_user.get(0).headimgurl;
							// Each avatar is cropped by PicassoCircleTransform and falls back to
							// ic_default_portrait when loading fails.
							Picasso.with(mContext).load(headimgurl1)
									.error(R.drawable.ic_default_portrait)
									.transform(new PicassoCircleTransform())
									.into(imgPortrait1);
						}else if(item.taked_user.size()==2){
							imgPortrait1.setVisibility(View.VISIBLE);
							imgPortrait2.setVisibility(View.VISIBLE);
							imgPortrait3.setVisibility(View.GONE);
							imgPortrait4.setVisibility(View.GONE);

							String headimgurl1 = item.taked_user.get(0).headimgurl;
							Picasso.with(mContext).load(headimgurl1)
									.error(R.drawable.ic_default_portrait)
									.transform(new PicassoCircleTransform())
									.into(imgPortrait1);
							String headimgurl2 = item.taked_user.get(1).headimgurl;
							Picasso.with(mContext).load(headimgurl2)
									.error(R.drawable.ic_default_portrait)
									.transform(new PicassoCircleTransform())
									.into(imgPortrait2);
						}else if(item.taked_user.size()==3){
							imgPortrait1.setVisibility(View.VISIBLE);
							imgPortrait2.setVisibility(View.VISIBLE);
							imgPortrait3.setVisibility(View.VISIBLE);
							imgPortrait4.setVisibility(View.GONE);

							String headimgurl1 = item.taked_user.get(0).headimgurl;
							Picasso.with(mContext).load(headimgurl1)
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
						}else if(item.taked_user.size()==4){
							imgPortrait1.setVisibility(View.VISIBLE);
							imgPortrait2.setVisibility(View.VISIBLE);
							imgPortrait3.setVisibility(View.VISIBLE);
							imgPortrait4.setVisibility(View.VISIBLE);

							String headimgurl1 = item.taked_user.get(0).headimgurl;
							Picasso.with(mContext).load(headimgurl1)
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

						// The template choice depends only on user_getintegral_max: 0 picks the
						// FC-only wording, whose single {0} placeholder means the integral
						// argument passed below is ignored.
						String template1,template2,template3;
						if(item.user_getintegral_max==0){
							template1 = "单次转发奖励{0}FC";
							template2 = "点击奖励{0}FC";
							template3 = "奖励上限{0}FC";
							// In this branch lines are only hidden, never set visible again; their
							// starting visibility comes from the layout or an earlier load.
							if(item.share_fc==0){
								txtTaskInfo1.setVisibility(View.GONE);
							}
							if(item.click_fc==0){
								txtTaskInfo2.setVisibility(View.GONE);
							}
							if(item.user_getfc_max==0){
								txtTaskInfo3.setVisibility(View.GONE);
							}
						}else{
							template1 = "单次转发奖励{0}FC/{1}积分";
							template2 = "点击奖励{0}FC/{1}积分";
							template3 = "奖励上限{0}FC/{1}积分";
							if(item.share_fc==0&&item.share_integral==0){
								txtTaskInfo1.setVisibility(View.GONE);
							}else{
								txtTaskInfo1.setVisibility(View.VISIBLE);
							}
							if(item.click_fc==0&&item.click_integral==0){
								txtTaskInfo2.setVisibility(View.GONE);
							}else{
								txtTaskInfo2.setVisibility(View.VISIBLE);
							}
							if(item.user_getfc_max==0&&item.user_getintegral_max==0){
								txtTaskInfo3.setVisibility(View.GONE);
							}else{
								txtTaskInfo3.setVisibility(View.VISIBLE);
							}
						}
						// The card stays visible if any one of the three lines is visible, and is
						// hidden only when all three are gone.
						if(txtTaskInfo1.getVisibility()==View.VISIBLE
								||txtTaskInfo2.getVisibility()==View.VISIBLE
								||txtTaskInfo3.getVisibility()==View.VISIBLE){
							cardviewTaskInfo.setVisibility(View.VISIBLE);
						}else{
							cardviewTaskInfo.setVisibility(View.GONE);
						}

						// Text is set even on hidden lines. MessageFormat formats the numbers with
						// locale grouping, so an amount of 1000 shows as "1,000" in an English
						// locale.
						txtTaskInfo1.setText(MessageFormat.format(template1, item.share_fc,item.share_integral));
						txtTaskInfo2.setText(MessageFormat.format(template2, item.click_fc,item.click_integral));
						txtTaskInfo3.setText(MessageFormat.format(template3, item.user_getfc_max,item.user_getintegral_max));

						//dialog判断任务是否关闭
						if(item.state == 2){
							// Each successful load with state 2 shows a new
							// TaskCloseDialogFragment tagged "task_close_dialog", including the
							// reload that follows getCpcTask.
							FragmentManager fm = getSupportFragmentManager();
							TaskCloseDialogFragment dialog = new TaskCloseDialogFragment();
							dialog.show(fm, "task_close_dialog");
						}
					}else{
						mErrorManager.serverResponseErrorHandler(response.result,response.message);
					}
					// Closes the progress dialog from bodyMethod in both branches; the error
					// handler below closes it too, so it cannot stay open.
					CustomDialog.closeProgressDialog();
				}, throwable -> {
					// Network or parsing failures only log and show a toast; item keeps its
					// previous value.
					throwable.printStackTrace();
					ToastUtil.showShort(mContext, "网络异常，请稍后再试");
					CustomDialog.closeProgressDialog();
				}));
	}

	//点击下载视频时调用
	private void getCpcTask(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", intentId);
		params.put("sign", Signer.joinParams(params));
		// Uses the same signing scheme and threading as getDataFromServer.
		mCompositeDisposable.add(getApiService().getCpcTask(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
					if(response.result == 1){
						// Success reloads the detail so the counts shown are current, then posts
						// the task id as an int under the tag "refresh_task_video_list_on_share"
						// for subscribers of that tag.
						getDataFromServer();
						EventBus.getDefault().post(Integer.parseInt(intentId), "refresh_task_video_list_on_share");
					}else{
						mErrorManager.serverResponseErrorHandler(response.result,response.message);
					}
				}, throwable -> {
					// No progress dialog was opened for this request, so the failure path only
					// logs and shows a toast.
					throwable.printStackTrace();
					ToastUtil.showShort(mContext, "网络异常，请稍后再试");
				}));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registers the player's auto-fullscreen listener on the accelerometer while the screen is
		// in the foreground.
		Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorManager.registerListener(sensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removes the listener registered in onResume and releases any playing video when the
		// screen leaves the foreground.
		sensorManager.unregisterListener(sensorEventListener);
		JCVideoPlayer.releaseAllVideos();
	}

	@Override
	public void onBackPressed() {
		// The player handles Back first (for example, when leaving fullscreen); only if it does
		// not is the activity closed.
		if (JCVideoPlayer.backPress()) {
			return;
		}
		super.onBackPressed();
	}
}
