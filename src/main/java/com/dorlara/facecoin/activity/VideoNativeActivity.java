/*
 * Plays the video URL from the launching intent in a platform VideoView with a MediaController,
 * and restarts it from the completion listener so the clip loops. The download button is made
 * invisible in initView. bodyMethod still attaches a handler to it that opens a confirmation
 * dialog and starts DownloadService with the URL. A bus subscriber tagged download_video_success
 * shows a toast when that event arrives.
 */
package com.dorlara.facecoin.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.BaseActivity;
import com.dorlara.facecoin.service.DownloadService;
import com.dorlara.facecoin.utils.MaterialDesignUtil;
import com.dorlara.facecoin.utils.ToastUtil;

import org.simple.eventbus.Subscriber;

public class VideoNativeActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_download)
    ImageView imgDownload;
    @BindView(R.id.videoView)
    VideoView videoView;

    private String videoURL;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_video_native;
    }

    @Override
    protected void initHeadView() {
        // Adjusts the status bar text color through MaterialDesignUtil with the flag true. The
        // back icon uses the base class's shared headBackListener.
        MaterialDesignUtil.changeStatusTextColor(getWindow(), true);

        imgBack.setOnClickListener(headBackListener);
    }

    @Override
    protected void initView() {
        videoURL = getIntent().getStringExtra("string_url");

        // The controller supplies the standard play, pause and seek bar for this view.
        // setVideoPath takes the raw string, so videoURL may be a file path or a URL.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(videoURL);

        videoView.start();

        // Calling start on a completed player replays the clip from the beginning, so playback
        // loops for as long as the screen is open.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start();
            }
        });

        imgDownload.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void bodyMethod() {
        imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadVideo(videoURL);
            }
        });
    }

    /**
     * Cancel dismisses the dialog. Confirm shows a toast and starts DownloadService with the URL
     * under string_url.
     */
    private void downloadVideo(String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("是否下载该分享视频？\r\n存储目录为：内部存储/FaceCoin_video");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ToastUtil.showShort(mContext, "开始下载");
                Intent intent = new Intent(mContext, DownloadService.class);
                intent.putExtra("string_url", url);
                startService(intent);
            }
        });
        builder.create().show();
    }

    /**
     * The boolean is ignored; every event with this tag shows the success toast.
     */
    @Subscriber(tag = "download_video_success")
    public void onDownloadVideo(boolean isFinish) {
        ToastUtil.showShort(mContext, "下载成功");
    }
}
