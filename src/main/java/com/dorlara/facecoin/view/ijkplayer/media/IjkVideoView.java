/*
 * Plays a URI through an IMediaPlayer into a child SurfaceView and positions that surface
 * according to the chosen aspect mode. currentState records what the player has reached and
 * targetState records what the caller asked for. This lets a start() made while preparing be
 * carried out by the prepared callback. The surface callback and openVideo each bind the display,
 * so the binding works whichever of the surface and the player appears first. The prepared and
 * size-changed callbacks store the video size and request a layout, and onLayout centers the
 * surface in a rectangle derived from that size.
 */
package com.dorlara.facecoin.view.ijkplayer.media;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * ijkplayer 视频控件：SurfaceView 显示画面，按 aspectRatio 摆放画面
 */
public class IjkVideoView extends FrameLayout {

    public static final int AR_ASPECT_FIT_PARENT = 0;// 等比缩放，完整显示
    public static final int AR_ASPECT_FILL_PARENT = 1;// 等比缩放，铺满控件
    public static final int AR_ASPECT_WRAP_CONTENT = 2;// 视频原始大小
    public static final int AR_MATCH_PARENT = 3;// 拉伸铺满

    /**
     * Only PREPARED, PLAYING, PAUSED and COMPLETED count as playback states, in which start and
     * pause reach the player (see isInPlaybackState).
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    private final SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private IMediaPlayer mediaPlayer;
    private Uri uri;
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    private int aspectRatio = AR_ASPECT_FIT_PARENT;
    /**
     * These stay 0 until the player reports a size. While either is 0, onLayout falls back to
     * FrameLayout's layout of a full-size surface.
     */
    private int videoWidth, videoHeight;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Kept so a player created later can be bound in openVideo.
                surfaceHolder = holder;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Detaching leaves the player with no destroyed surface to draw on. The play and
                // pause states are left unchanged.
                surfaceHolder = null;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        openVideo();
    }

    private void openVideo() {
        if (uri == null) {
            return;
        }
        // release(false) drops the previous player but keeps targetState. A start() requested
        // before the URI was set therefore still runs once the new video is prepared.
        release(false);
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            currentState = STATE_PREPARED;
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            requestLayout();
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            // Carries out a start() that was requested while the player was still preparing.
            if (targetState == STATE_PLAYING) {
                start();
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height, sarNum, sarDen) -> {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            currentState = STATE_COMPLETED;
            targetState = STATE_COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            // The return value tells the player whether the error was handled. It is false when no
            // listener is set or the listener declines it.
            return onErrorListener != null && onErrorListener.onError(mp, what, extra);
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> onInfoListener != null && onInfoListener.onInfo(mp, what, extra));
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            // The surface may not exist yet. In that case surfaceCreated binds it when it appears.
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.prepareAsync();
            // PREPARING is set only after prepareAsync returns. If setDataSource or prepareAsync
            // throws, the catch marks both states as ERROR instead.
            currentState = STATE_PREPARING;
        } catch (IOException | RuntimeException e) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            if (onErrorListener != null) {
                // The listener receives the player with the fixed codes 1 and 0, not values
                // reported by the player.
                onErrorListener.onError(mediaPlayer, 1, 0);
            }
        }
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE && currentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        // targetState is recorded even when the player can't start yet, so the prepared callback
        // can start it later.
        targetState = STATE_PLAYING;
    }

    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            // Unlike release(), this stops the player rather than resetting it, and it always
            // clears targetState. Nothing changes when no player exists.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
        }
    }

    /**
     * 释放播放器
     *
     * @param clearTargetState 是否同时取消待执行的播放
     */
    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
        }
        if (clearTargetState) {
            targetState = STATE_IDLE;
        }
    }

    /**
     * 页面关闭后不在后台继续播放
     */
    public void stopBackgroundPlay() {
        release(true);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left, height = bottom - top;
        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            int w = width, h = height;
            // Compares aspect ratios by cross-multiplying so the arithmetic stays in ints. For a
            // 1920x1080 video in a 1080x1920 frame, 1920*1920 > 1080*1080, so the video is wider.
            boolean wider = videoWidth * height > width * videoHeight;
            if (aspectRatio == AR_ASPECT_FIT_PARENT) {
                // In the example, fit gives h = 1080*1080/1920 = 607. The surface is 1080x607 with
                // its top at (1920-607)/2 = 656.
                if (wider) h = width * videoHeight / videoWidth; else w = height * videoWidth / videoHeight;
            } else if (aspectRatio == AR_ASPECT_FILL_PARENT) {
                // In the example, fill gives w = 1920*1920/1080 = 3413. l = (1080-3413)/2 = -1166,
                // so the overflow is cut evenly from both sides.
                if (wider) w = height * videoWidth / videoHeight; else h = width * videoHeight / videoWidth;
            } else if (aspectRatio == AR_ASPECT_WRAP_CONTENT) {
                w = videoWidth;
                h = videoHeight;
            }
            // AR_MATCH_PARENT, or any other value, keeps the frame's own size and stretches the
            // video to it.
            int l = (width - w) / 2, t = (height - h) / 2;
            surfaceView.layout(l, t, l + w, t + h);
            // Returning here skips FrameLayout's layout, which would otherwise stretch the surface
            // back to full size.
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
    }
}
