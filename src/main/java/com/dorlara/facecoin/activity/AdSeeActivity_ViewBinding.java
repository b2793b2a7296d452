/*
 * Binds AdSeeActivity's back icon, WebView, timer text and its RelativeLayout, task button area
 * and FC count label from source, and clears them on unbind. Each id must match its declared
 * class, or findRequiredViewAsType throws. After unbind the six fields and target are null, and a
 * repeated unbind throws.
 */
package com.dorlara.facecoin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class AdSeeActivity_ViewBinding<T extends AdSeeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AdSeeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgHeadBack = Utils.findRequiredViewAsType(source, R.id.img_headBack, "field 'imgHeadBack'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.txtTimer = Utils.findRequiredViewAsType(source, R.id.txt_timer, "field 'txtTimer'", TextView.class);
    target.rlAdTimer = Utils.findRequiredViewAsType(source, R.id.rl_adTimer, "field 'rlAdTimer'", RelativeLayout.class);
    // btnGetTask is a LinearLayout bound from ll_getTask, not a Button, so it is clicked as a
    // layout.
    target.btnGetTask = Utils.findRequiredViewAsType(source, R.id.ll_getTask, "field 'btnGetTask'", LinearLayout.class);
    target.txtSeeFcNumber = Utils.findRequiredViewAsType(source, R.id.txt_seeFcNumber, "field 'txtSeeFcNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgHeadBack = null;
    target.webView = null;
    target.txtTimer = null;
    target.rlAdTimer = null;
    target.btnGetTask = null;
    target.txtSeeFcNumber = null;

    this.target = null;
  }
}
