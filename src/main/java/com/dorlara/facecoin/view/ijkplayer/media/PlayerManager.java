/*
 * Drives the IjkVideoView with id video_view in the given activity. The constructor finds that
 * view and routes its prepared, completion and error callbacks to an optional PlayerStateListener.
 * play stores the url, reports loading and starts playback. In live mode a completion plays the
 * stored url again instead of reporting the end. The other methods set the aspect ratio, the
 * orientation and the full-screen window flag.
 */
package com.dorlara.facecoin.view.ijkplayer.media;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import com.dorlara.facecoin.R;

/**
 * 管理页面里的 IjkVideoView（id video_view）：缩放方式、全屏、直播，播放状态回调
 */
public class PlayerManager {

    public interface PlayerStateListener {
        void onComplete();

        void onError();

        void onLoading();

        void onPlay();
    }

    private final Activity activity;
    private final IjkVideoView videoView;
    /**
     * Optional: every callback checks it for null, so it can be set before or after play.
     */
    private PlayerStateListener playerStateListener;
    private boolean isLive;
    /**
     * Last url given to play, kept for reconnecting in live mode.
     */
    private String url;

    public PlayerManager(Activity activity) {
        this.activity = activity;
        // The activity's content view must already be set, or this lookup finds nothing and the
        // listener calls below fail.
        videoView = activity.findViewById(R.id.video_view);
        videoView.setOnPreparedListener(mp -> {
            if (playerStateListener != null) {
                playerStateListener.onPlay();
            }
        });
        videoView.setOnCompletionListener(mp -> {
            if (isLive) {// 直播没有结束，断开后重新连接
                play(url);
            } else if (playerStateListener != null) {
                playerStateListener.onComplete();
            }
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            if (playerStateListener != null) {
                playerStateListener.onError();
            }
            // Returning true reports the error as handled by this listener.
            return true;
        });
    }

    /**
     * 只能横屏全屏播放
     */
    public void setFullScreenOnly(boolean fullScreenOnly) {
        // Unspecified hands orientation back to the system when full-screen-only is turned off.
        activity.setRequestedOrientation(fullScreenOnly
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public void live(boolean isLive) {
        this.isLive = isLive;
    }

    /**
     * @param scaleType fitParent、fillParent、wrapContent 或 matchParent
     */
    public void setScaleType(String scaleType) {
        // Any unknown value, including fitParent, falls back to fit-parent; scaleType must not be
        // null, since switching on a null string throws.
        switch (scaleType) {
            case "fillParent":
                videoView.setAspectRatio(IjkVideoView.AR_ASPECT_FILL_PARENT);
                break;
            case "wrapContent":
                videoView.setAspectRatio(IjkVideoView.AR_ASPECT_WRAP_CONTENT);
                break;
            case "matchParent":
                videoView.setAspectRatio(IjkVideoView.AR_MATCH_PARENT);
                break;
            default:
                videoView.setAspectRatio(IjkVideoView.AR_ASPECT_FIT_PARENT);
        }
    }

    /**
     * 全屏播放：隐藏状态栏
     */
    public void playInFullScreen(boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setPlayerStateListener(PlayerStateListener playerStateListener) {
        this.playerStateListener = playerStateListener;
    }

    /**
     * onLoading fires before the path is set, so a listener sees loading first and onPlay once the
     * view reports prepared.
     */
    public void play(String url) {
        this.url = url;
        if (playerStateListener != null) {
            playerStateListener.onLoading();
        }
        videoView.setVideoPath(url);
        videoView.start();
    }

    public IjkVideoView getVideoView() {
        return videoView;
    }
}
