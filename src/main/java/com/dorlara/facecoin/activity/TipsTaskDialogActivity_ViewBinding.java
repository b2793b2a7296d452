/*
 * Attaches the views of a TipsTaskDialogActivity. The constructor looks up each id in source and
 * stores the view in a field of target. unbind clears those fields and then drops target. unbind
 * works once per binding, and a second call throws.
 */
package com.dorlara.facecoin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class TipsTaskDialogActivity_ViewBinding<T extends TipsTaskDialogActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means this binding has already been
   * released.
   */
  protected T target;

  @UiThread
  public TipsTaskDialogActivity_ViewBinding(T target, View source) {
    this.target = target;

    // acRoot is looked up without a type check, so it is held as a plain View. Every other field
    // below is cast to the class passed in.
    target.acRoot = Utils.findRequiredView(source, R.id.ac_root, "field 'acRoot'");
    target.imgArrow1 = Utils.findRequiredViewAsType(source, R.id.img_arrow1, "field 'imgArrow1'", ImageView.class);
    target.imgArrow2 = Utils.findRequiredViewAsType(source, R.id.img_arrow2, "field 'imgArrow2'", ImageView.class);
    target.imgArrow3 = Utils.findRequiredViewAsType(source, R.id.img_arrow3, "field 'imgArrow3'", ImageView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.llDialog = Utils.findRequiredViewAsType(source, R.id.ll_dialog, "field 'llDialog'", LinearLayout.class);
    // content1 is a TextView, while content2 and content3 are LinearLayouts. If the class passed
    // does not match the view in the layout, the lookup throws.
    target.content1 = Utils.findRequiredViewAsType(source, R.id.txt_content1, "field 'content1'", TextView.class);
    target.content2 = Utils.findRequiredViewAsType(source, R.id.ll_content2, "field 'content2'", LinearLayout.class);
    target.content3 = Utils.findRequiredViewAsType(source, R.id.ll_content3, "field 'content3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, which would otherwise clear an activity that this binding no longer
    // owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.acRoot = null;
    target.imgArrow1 = null;
    target.imgArrow2 = null;
    target.imgArrow3 = null;
    target.imgClose = null;
    target.llDialog = null;
    target.content1 = null;
    target.content2 = null;
    target.content3 = null;

    // Dropping target lets the activity be collected and arms the guard above.
    this.target = null;
  }
}
