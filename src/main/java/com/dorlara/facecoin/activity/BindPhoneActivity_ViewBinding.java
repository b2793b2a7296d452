/*
 * Connects BindPhoneActivity's annotated view fields to the views of an inflated layout and clears
 * them again later. The constructor looks up each id in source and assigns the view, cast to the
 * field's type. unbind sets every field and the stored target to null, so a second call throws.
 */
package com.dorlara.facecoin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BindPhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when source lacks the id or the view has another type, and its
    // message names the field given here.
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.editInputPhone = Utils.findRequiredViewAsType(source, R.id.edit_inputPhone, "field 'editInputPhone'", EditText.class);
    target.editCheckCode = Utils.findRequiredViewAsType(source, R.id.edit_checkCode, "field 'editCheckCode'", EditText.class);
    target.btnGetCheckCode = Utils.findRequiredViewAsType(source, R.id.btn_getCheckCode, "field 'btnGetCheckCode'", Button.class);
    target.editInputInvitePhone = Utils.findRequiredViewAsType(source, R.id.edit_inputInvitePhone, "field 'editInputInvitePhone'", EditText.class);
    target.txtInvitePhone = Utils.findRequiredViewAsType(source, R.id.txt_invitePhone, "field 'txtInvitePhone'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.txtClause = Utils.findRequiredViewAsType(source, R.id.txt_clause, "field 'txtClause'", TextView.class);
    target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btnComplete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, code in BindPhoneActivity that still runs, such as countdown ticks, sees null
    // views; showCountDown checks for that case.
    target.txtHeadTitle = null;
    target.editInputPhone = null;
    target.editCheckCode = null;
    target.btnGetCheckCode = null;
    target.editInputInvitePhone = null;
    target.txtInvitePhone = null;
    target.checkbox = null;
    target.txtClause = null;
    target.btnComplete = null;

    this.target = null;
  }
}
