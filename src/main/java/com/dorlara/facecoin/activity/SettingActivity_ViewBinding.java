/*
 * Connects the fields of SettingActivity to the views in a given root view by resource id, and
 * releases them again. The constructor fills every field once. unbind nulls the same fields and
 * may run only once per binding.
 */
package com.dorlara.facecoin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted field name appears in that error message.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtTitle'", TextView.class);
    target.imgRight1 = Utils.findRequiredViewAsType(source, R.id.img_right1, "field 'imgRight1'", ImageView.class);
    target.imgRight2 = Utils.findRequiredViewAsType(source, R.id.img_right2, "field 'imgRight2'", ImageView.class);
    target.rlAboutUs = Utils.findRequiredViewAsType(source, R.id.rl_aboutUs, "field 'rlAboutUs'", RelativeLayout.class);
    target.rlFeedback = Utils.findRequiredViewAsType(source, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
    target.rlClearCache = Utils.findRequiredViewAsType(source, R.id.rl_clearCache, "field 'rlClearCache'", RelativeLayout.class);
    target.rlVersion = Utils.findRequiredViewAsType(source, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
    target.txtCache = Utils.findRequiredViewAsType(source, R.id.txt_cache, "field 'txtCache'", TextView.class);
    target.txtVersionName = Utils.findRequiredViewAsType(source, R.id.txt_versionName, "field 'txtVersionName'", TextView.class);
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btnLogout'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.imgBack = null;
    target.txtTitle = null;
    target.imgRight1 = null;
    target.imgRight2 = null;
    target.rlAboutUs = null;
    target.rlFeedback = null;
    target.rlClearCache = null;
    target.rlVersion = null;
    target.txtCache = null;
    target.txtVersionName = null;
    target.btnLogout = null;

    // Clearing target is what marks this binding as released for the check above.
    this.target = null;
  }
}
