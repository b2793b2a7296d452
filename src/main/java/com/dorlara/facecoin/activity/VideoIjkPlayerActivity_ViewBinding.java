/*
 * Binds the download and play icons and the IjkVideoView of VideoIjkPlayerActivity. unbind nulls
 * the three fields and target, and it may run only once.
 */
package com.dorlara.facecoin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.view.ijkplayer.media.IjkVideoView;

public class VideoIjkPlayerActivity_ViewBinding<T extends VideoIjkPlayerActivity> implements Unbinder {
  /**
   * Null after unbind.
   */
  protected T target;

  @UiThread
  public VideoIjkPlayerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgDownload = Utils.findRequiredViewAsType(source, R.id.img_download, "field 'imgDownload'", ImageView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    // videoView must be the app's IjkVideoView class at id video_view.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", IjkVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgDownload = null;
    target.imgPlay = null;
    target.videoView = null;

    this.target = null;
  }
}
