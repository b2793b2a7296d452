/*
 * Connects the withdrawal screen's views to the activity's fields and later clears them. The
 * constructor looks up each id under source and assigns it to the matching field. unbind sets the
 * same fields to null and drops target. A second call to unbind throws IllegalStateException.
 */
package com.dorlara.facecoin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.view.MyGridView;

public class MineFcWithdrawActivity_ViewBinding<T extends MineFcWithdrawActivity> implements Unbinder {
  /**
   * Set to null by unbind, and unbind checks it to detect bindings that were already cleared.
   */
  protected T target;

  @UiThread
  public MineFcWithdrawActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is the wrong type. The quoted
    // text names the field in that error.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.imgRight1 = Utils.findRequiredViewAsType(source, R.id.img_right1, "field 'imgRight1'", ImageView.class);
    target.imgRight2 = Utils.findRequiredViewAsType(source, R.id.img_right2, "field 'imgRight2'", ImageView.class);
    target.txtFcNumber = Utils.findRequiredViewAsType(source, R.id.txt_fcNumber, "field 'txtFcNumber'", TextView.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
    target.editZfbAccount = Utils.findRequiredViewAsType(source, R.id.edit_zfbAccount, "field 'editZfbAccount'", EditText.class);
    target.editRealName = Utils.findRequiredViewAsType(source, R.id.edit_realName, "field 'editRealName'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.txtTips1 = Utils.findRequiredViewAsType(source, R.id.txt_tips1, "field 'txtTips1'", TextView.class);
    target.txtTips2 = Utils.findRequiredViewAsType(source, R.id.txt_tips2, "field 'txtTips2'", TextView.class);
    target.btnWithdraw = Utils.findRequiredViewAsType(source, R.id.btn_withdraw, "field 'btnWithdraw'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard turns a repeated unbind into an IllegalStateException instead of a silent second
    // clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.imgRight1 = null;
    target.imgRight2 = null;
    target.txtFcNumber = null;
    target.txtMoney = null;
    target.editZfbAccount = null;
    target.editRealName = null;
    target.editPhone = null;
    target.gridView = null;
    target.txtTips1 = null;
    target.txtTips2 = null;
    target.btnWithdraw = null;

    // Clearing target last is what arms the guard above for any later unbind call.
    this.target = null;
  }
}
