/*
 * Connects SendPhotoActivity_backup's header views, its GridView and its text input to the
 * activity's fields, and clears them on unbind. It uses the same ids and field names as the
 * SendPhotoActivity binding. The constructor must run before unbind, and unbind works once because
 * it drops the target.
 */
package com.dorlara.facecoin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class SendPhotoActivity_backup_ViewBinding<T extends SendPhotoActivity_backup> implements Unbinder {
  protected T target;

  @UiThread
  public SendPhotoActivity_backup_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the named class. A missing id
    // fails, labelled with the quoted field name.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.imgRight1 = Utils.findRequiredViewAsType(source, R.id.img_right1, "field 'imgRight1'", ImageView.class);
    target.imgRight2 = Utils.findRequiredViewAsType(source, R.id.img_right2, "field 'imgRight2'", ImageView.class);
    target.txtRightText = Utils.findRequiredViewAsType(source, R.id.txt_rightText, "field 'txtRightText'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.editInput = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'editInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached only when unbind runs a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.imgRight1 = null;
    target.imgRight2 = null;
    target.txtRightText = null;
    target.gridView = null;
    target.editInput = null;

    // Dropping target here is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
