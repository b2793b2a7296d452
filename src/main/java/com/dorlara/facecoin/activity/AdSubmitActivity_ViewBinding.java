/*
 * ButterKnife binding for AdSubmitActivity. The constructor looks up each annotated view by id
 * inside source and stores it in the matching field of the activity. unbind sets those same fields
 * back to null and clears the target.
 */
package com.dorlara.facecoin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class AdSubmitActivity_ViewBinding<T extends AdSubmitActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AdSubmitActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name is used in that error message.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.imgRight1 = Utils.findRequiredViewAsType(source, R.id.img_right1, "field 'imgRight1'", ImageView.class);
    target.imgRight2 = Utils.findRequiredViewAsType(source, R.id.img_right2, "field 'imgRight2'", ImageView.class);
    target.imgScreenshot = Utils.findRequiredViewAsType(source, R.id.img_screenshot, "field 'imgScreenshot'", ImageView.class);
    target.btnUploadPic = Utils.findRequiredViewAsType(source, R.id.btn_uploadPic, "field 'btnUploadPic'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.llMainBody = Utils.findRequiredViewAsType(source, R.id.ll_mainBody, "field 'llMainBody'", LinearLayout.class);
    target.imgUploadInfo = Utils.findRequiredViewAsType(source, R.id.img_uploadInfo, "field 'imgUploadInfo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.imgRight1 = null;
    target.imgRight2 = null;
    target.imgScreenshot = null;
    target.btnUploadPic = null;
    target.btnSubmit = null;
    target.llMainBody = null;
    target.imgUploadInfo = null;

    // Clearing the target marks this binding as used up, which the check above relies on.
    this.target = null;
  }
}
