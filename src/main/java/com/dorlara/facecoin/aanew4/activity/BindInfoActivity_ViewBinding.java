/*
 * Fills BindInfoActivity's seven view fields from source, which must contain every listed id with
 * the declared class, or findRequiredViewAsType throws. These are the imgNan/llSelectNan and
 * imgNv/llSelectNv pairs, the complete button, and the company-ID and name inputs. unbind sets
 * each field to null and drops target. After that the activity must not touch these fields, and a
 * repeated unbind throws IllegalStateException.
 */
package com.dorlara.facecoin.aanew4.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class BindInfoActivity_ViewBinding<T extends BindInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BindInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgNan = Utils.findRequiredViewAsType(source, R.id.img_nan, "field 'imgNan'", ImageView.class);
    target.llSelectNan = Utils.findRequiredViewAsType(source, R.id.ll_selectNan, "field 'llSelectNan'", LinearLayout.class);
    target.imgNv = Utils.findRequiredViewAsType(source, R.id.img_nv, "field 'imgNv'", ImageView.class);
    target.llSelectNv = Utils.findRequiredViewAsType(source, R.id.ll_selectNv, "field 'llSelectNv'", LinearLayout.class);
    target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btnComplete'", Button.class);
    target.editCompanyID = Utils.findRequiredViewAsType(source, R.id.edit_companyID, "field 'editCompanyID'", EditText.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so this guard turns a double unbind into an
    // explicit error instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgNan = null;
    target.llSelectNan = null;
    target.imgNv = null;
    target.llSelectNv = null;
    target.btnComplete = null;
    target.editCompanyID = null;
    target.editName = null;

    // Dropping target last lets the guard above detect any later unbind call.
    this.target = null;
  }
}
