/*
 * Plays a video URL passed in the launching intent with an IjkVideoView. Touching the view toggles
 * between play and pause, and a play overlay is shown while the video is paused or finished. The
 * download button opens a confirmation dialog that hands the same URL to DownloadService, and a
 * bus subscriber tagged download_video_success shows a toast when that event arrives. When the
 * video completes, the view is stopped and released, so the overlay's replay click rebuilds
 * playback through showVideoNormal. Back and destroy both stop and release the view before calling
 * the superclass.
 */
package com.dorlara.facecoin.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.BaseActivity;
import com.dorlara.facecoin.service.DownloadService;
import com.dorlara.facecoin.utils.ToastUtil;
import com.dorlara.facecoin.view.ijkplayer.media.IjkVideoView;
import com.dorlara.facecoin.view.ijkplayer.media.PlayerManager;

import org.simple.eventbus.Subscriber;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoIjkPlayerActivity extends BaseActivity {

    @BindView(R.id.img_download)
    ImageView imgDownload;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.video_view)
    IjkVideoView videoView;

    /**
     * Assigned only by showVideo; it stays null while playback runs through showVideoNormal.
     */
    PlayerManager player;

    private String videoURL;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_video_ijkplayer;
    }

    @Override
    protected void initHeadView() {

    }

    @Override
    protected void initView() {
        // The string_url key is also the key used for the DownloadService intent below, so the
        // launcher must supply it for both playback and download to have a URL.
        videoURL = getIntent().getStringExtra("string_url");
        // The overlay starts hidden because showVideoNormal starts playback straight away.
        imgPlay.setVisibility(View.GONE);

        showVideoNormal(videoURL);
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

    private void showVideoNormal(String url){
        Log.e(TAG,"showVideoNormal()调用");
        // Fetches the view by id on every call, so each replay from the completion handler
        // reassigns the field to the layout's view before configuring it again.
        videoView = (IjkVideoView) this.findViewById(R.id.video_view);

        videoView.setAspectRatio(IjkVideoView.AR_ASPECT_FIT_PARENT);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        videoView.setBackgroundColor(Color.TRANSPARENT);

        // The view is stopped and released here, so the overlay's click listener is swapped for
        // one that calls showVideoNormal again. That call sets the URI anew and reinstalls every
        // listener, instead of calling start on the released view.
        videoView.setOnCompletionListener(iMediaPlayer -> {
            videoView.stopPlayback();
            videoView.release(true);

            videoView.setBackgroundColor(Color.parseColor("#000000"));
            imgPlay.setVisibility(View.VISIBLE);
            imgPlay.setOnClickListener(v -> {
                imgPlay.setVisibility(View.GONE);
                showVideoNormal(url);
            });
        });

        // Default overlay action while a video is loaded: resume the paused playback. The
        // completion handler above replaces it once the video ends.
        imgPlay.setOnClickListener(v -> {
            videoView.start();
            imgPlay.setVisibility(View.GONE);
        });

        // Toggles on every touch event the view delivers, without checking the action. Returning
        // false leaves the event unconsumed, so the view's own touch handling still runs.
        videoView.setOnTouchListener((v, event) -> {
            if (videoView.isPlaying()){
                videoView.pause();
                imgPlay.setVisibility(View.VISIBLE);
            }
            else {
                videoView.start();
                imgPlay.setVisibility(View.GONE);
            }
            return false;
        });
    }

    /**
     * Full-screen playback through PlayerManager with live mode and wrapContent scaling. Its state
     * callbacks only log, and it stores the manager in player.
     */
    private void showVideo(String url) {
        player = new PlayerManager(this);

        player.setFullScreenOnly(true);
        player.live(true);
        player.setScaleType("wrapContent");
        player.playInFullScreen(true);

        player.setPlayerStateListener(new PlayerManager.PlayerStateListener() {
            @Override
            public void onComplete() {
                Log.e("   player  status    :", "complete");
            }

            @Override
            public void onError() {
                Log.e("   player  status    :", "error");
            }

            @Override
            public void onLoading() {
                Log.e("   player  status    :", "loading");
            }

            @Override
            public void onPlay() {
                Log.e("   player  status    :", "play");
            }
        });

        player.play(url);
        IjkVideoView videoView = player.getVideoView();
        // Returns false for every info event, so none is reported as handled.
        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                return false;
            }
        });
    }

    /**
     * Only the positive button starts DownloadService, with the URL under the string_url key. The
     * negative button has no listener and just dismisses the dialog.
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
     * Runs for each event posted under this tag. The boolean is ignored, so every such event shows
     * the success toast.
     */
    @Subscriber(tag = "download_video_success")
    public void onDownloadVideo(boolean isFinish) {
        ToastUtil.showShort(mContext, "下载成功");
    }

    @Override
    public void onBackPressed() {
        // The same teardown runs in onDestroy, so the view is released whether the screen is left
        // by back or destroyed another way.
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.release(true);
            videoView.stopBackgroundPlay();
        }
        // A static IjkMediaPlayer call, made whether or not videoView exists.
        IjkMediaPlayer.native_profileEnd();

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.release(true);
            videoView.stopBackgroundPlay();
        }
        IjkMediaPlayer.native_profileEnd();

        super.onDestroy();
    }
}
