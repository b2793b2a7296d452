/*
 * Connects the three image views of ShowTuCameraPhotoActivity to its fields by resource id and
 * releases them again. The constructor fills the fields, and unbind nulls them and rejects a
 * second call.
 */
package com.dorlara.facecoin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class ShowTuCameraPhotoActivity_ViewBinding<T extends ShowTuCameraPhotoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShowTuCameraPhotoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not an ImageView, and names the field
    // in the message.
    target.imgCameraPhoto = Utils.findRequiredViewAsType(source, R.id.img_cameraPhoto, "field 'imgCameraPhoto'", ImageView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.imgCancel = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'imgCancel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if unbind already ran, because target is then null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.imgCameraPhoto = null;
    target.imgRight = null;
    target.imgCancel = null;

    this.target = null;
  }
}
