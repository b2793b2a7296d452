/*
 * Binds the login screen's login layout and agreement text to views in source, and clears both on
 * unbind. A missing id or a wrong view class makes findRequiredViewAsType throw. A second unbind
 * throws IllegalStateException because target is already null.
 */
package com.dorlara.facecoin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // llLogin is a LinearLayout, not a Button; the screen's login control is this layout.
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    target.txtAgreement = Utils.findRequiredViewAsType(source, R.id.txt_agreement, "field 'txtAgreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llLogin = null;
    target.txtAgreement = null;

    this.target = null;
  }
}
