/*
 * Connects the root view, close button and panel of TipsDialogActivity to its fields by resource
 * id and releases them again. The constructor fills the fields, and unbind nulls them and rejects
 * a second call.
 */
package com.dorlara.facecoin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class TipsDialogActivity_ViewBinding<T extends TipsDialogActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TipsDialogActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The root is kept as a plain View, so findRequiredView checks only that it exists.
    target.acRoot = Utils.findRequiredView(source, R.id.ac_root, "field 'acRoot'");
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.llDialog = Utils.findRequiredViewAsType(source, R.id.ll_dialog, "field 'llDialog'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if unbind already ran, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.acRoot = null;
    target.imgClose = null;
    target.llDialog = null;

    this.target = null;
  }
}
