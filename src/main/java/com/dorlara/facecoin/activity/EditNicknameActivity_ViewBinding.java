/*
 * Binds EditNicknameActivity's seven @BindView fields to views found by id in the source view, and
 * unbind sets them back to null. Each lookup requires the id to exist with the stated view type,
 * so a layout change that drops one fails when the activity binds. unbind may be called only once
 * per binding.
 */
package com.dorlara.facecoin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class EditNicknameActivity_ViewBinding<T extends EditNicknameActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EditNicknameActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view or one of another type fails here, and the quoted field name identifies it in
    // the message.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtRightText = Utils.findRequiredViewAsType(source, R.id.txt_rightText, "field 'txtRightText'", TextView.class);
    target.imgRight1 = Utils.findRequiredViewAsType(source, R.id.img_right1, "field 'imgRight1'", ImageView.class);
    target.imgRight2 = Utils.findRequiredViewAsType(source, R.id.img_right2, "field 'imgRight2'", ImageView.class);
    target.txtAeuiTxt2 = Utils.findRequiredViewAsType(source, R.id.txt_aeui_txt2, "field 'txtAeuiTxt2'", TextView.class);
    target.editNickname = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'editNickname'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtRightText = null;
    target.imgRight1 = null;
    target.imgRight2 = null;
    target.txtAeuiTxt2 = null;
    target.editNickname = null;

    // Clearing target releases the activity and marks the bindings as cleared.
    this.target = null;
  }
}
