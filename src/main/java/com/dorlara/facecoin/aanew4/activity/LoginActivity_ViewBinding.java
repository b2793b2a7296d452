/*
 * Binds the new login screen's logo, login button, two agreement labels and btnDev to views in
 * source, and clears them on unbind. The logo must be a SimpleDraweeView and btnLogin a Button.
 * The other three ids only have to exist. A second unbind throws because target is already null.
 */
package com.dorlara.facecoin.aanew4.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", SimpleDraweeView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    // findRequiredView skips the class check, so these three fields get whatever view sits at each
    // id; a missing id still throws.
    target.txtSeeXieyi = Utils.findRequiredView(source, R.id.txt_seeXieyi, "field 'txtSeeXieyi'");
    target.txtSeeXieyi2 = Utils.findRequiredView(source, R.id.txt_seeXieyi2, "field 'txtSeeXieyi2'");
    target.btnDev = Utils.findRequiredView(source, R.id.btn_dev, "field 'btnDev'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgLogo = null;
    target.btnLogin = null;
    target.txtSeeXieyi = null;
    target.txtSeeXieyi2 = null;
    target.btnDev = null;

    this.target = null;
  }
}
