/*
 * Binds AboutActivity's view fields for ButterKnife. The constructor looks up each view by id in
 * source and assigns it to the matching target field. unbind sets every field back to null and
 * then drops the target, so it may run only once.
 */
package com.dorlara.facecoin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

/**
 * T may be AboutActivity or any subclass of it, and the fields are written straight onto that
 * instance.
 */
public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AboutActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing
    // from source or the view has another type.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtRightText = Utils.findRequiredViewAsType(source, R.id.txt_rightText, "field 'txtRightText'", TextView.class);
    target.imgRight1 = Utils.findRequiredViewAsType(source, R.id.img_right1, "field 'imgRight1'", ImageView.class);
    target.imgRight2 = Utils.findRequiredViewAsType(source, R.id.img_right2, "field 'imgRight2'", ImageView.class);
    target.txtVersionName = Utils.findRequiredViewAsType(source, R.id.txt_versionName, "field 'txtVersionName'", TextView.class);
      target.txtAgreement = Utils.findRequiredViewAsType(source, R.id.txt_agreement, "field 'txtAgreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtRightText = null;
    target.imgRight1 = null;
    target.imgRight2 = null;
    target.txtVersionName = null;
      target.txtAgreement = null;

    // Clearing target last is what makes the check above catch a repeated unbind.
    this.target = null;
  }
}
