/*
 * Binds the back and download icons and the platform VideoView of VideoNativeActivity. unbind
 * clears them, and a second call throws.
 */
package com.dorlara.facecoin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class VideoNativeActivity_ViewBinding<T extends VideoNativeActivity> implements Unbinder {
  /**
   * Cleared by unbind.
   */
  protected T target;

  @UiThread
  public VideoNativeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.imgDownload = Utils.findRequiredViewAsType(source, R.id.img_download, "field 'imgDownload'", ImageView.class);
    // The view is Android's own VideoView at id videoView, unlike the Ijk player screen.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.imgDownload = null;
    target.videoView = null;

    this.target = null;
  }
}
