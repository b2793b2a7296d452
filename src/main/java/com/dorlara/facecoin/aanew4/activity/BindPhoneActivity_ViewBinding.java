/*
 * Connects BindPhoneActivity's four view fields to views found by id inside a source view, and
 * clears those fields again on unbind.
 */
package com.dorlara.facecoin.aanew4.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BindPhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has a different type, and the
    // quoted field name describes that failure.
    target.editInputPhone = Utils.findRequiredViewAsType(source, R.id.edit_inputPhone, "field 'editInputPhone'", EditText.class);
    target.btnGetCheckCode = Utils.findRequiredViewAsType(source, R.id.btn_getCheckCode, "field 'btnGetCheckCode'", Button.class);
    target.editCheckCode = Utils.findRequiredViewAsType(source, R.id.edit_checkCode, "field 'editCheckCode'", EditText.class);
    target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btnComplete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind sets target to null, so a second call throws instead of doing nothing. Nulling the
    // fields is what the activity's null checks on btnGetCheckCode detect.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editInputPhone = null;
    target.btnGetCheckCode = null;
    target.editCheckCode = null;
    target.btnComplete = null;

    this.target = null;
  }
}
