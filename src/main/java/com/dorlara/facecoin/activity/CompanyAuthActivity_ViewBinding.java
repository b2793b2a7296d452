/*
 * Binds the eight views CompanyAuthActivity declares with BindView, checking each against its
 * widget type, and nulls them again in unbind(). A missing or mistyped id makes the constructor
 * throw, with the quoted field name in the message. unbind() can run once; a second call hits the
 * null-target check. The activity's txt_back view is not bound here; it is fetched separately with
 * findViewById in initHeadView.
 */
package com.dorlara.facecoin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class CompanyAuthActivity_ViewBinding<T extends CompanyAuthActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CompanyAuthActivity_ViewBinding(T target, View source) {
    // The reference is stored first so unbind() can later clear the same activity's fields.
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtAuditing = Utils.findRequiredViewAsType(source, R.id.txt_auditing, "field 'txtAuditing'", TextView.class);
    target.llInputAuth = Utils.findRequiredViewAsType(source, R.id.ll_inputAuth, "field 'llInputAuth'", LinearLayout.class);
    target.editAuthCode = Utils.findRequiredViewAsType(source, R.id.edit_authCode, "field 'editAuthCode'", EditText.class);
    target.btnAuth = Utils.findRequiredViewAsType(source, R.id.btn_auth, "field 'btnAuth'", Button.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    target.llDialog = Utils.findRequiredViewAsType(source, R.id.ll_dialog, "field 'llDialog'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind() after the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtAuditing = null;
    target.llInputAuth = null;
    target.editAuthCode = null;
    target.btnAuth = null;
    target.btnOk = null;
    target.llDialog = null;

    // Clearing the target last is what arms the guard above for any later call.
    this.target = null;
  }
}
