/*
 * Binds the twelve views CPCWebActivity declares to its fields and clears them again. The
 * constructor finds each view by id under source and checks it against the declared widget type; a
 * missing or mismatched view makes the lookup throw, with the quoted field name in the message.
 * unbind() nulls every field, then the target, so it can be called only once per binding.
 */
package com.dorlara.facecoin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

/**
 * The type parameter lets one binding also serve subclasses of CPCWebActivity, whose inherited
 * fields are filled the same way.
 */
public class CPCWebActivity_ViewBinding<T extends CPCWebActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(); a null value marks the binding as already
   * released.
   */
  protected T target;

  @UiThread
  public CPCWebActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.llShareBtn = Utils.findRequiredViewAsType(source, R.id.ll_shareBtn, "field 'llShareBtn'", LinearLayout.class);
    target.txtShareBtnClickNumber = Utils.findRequiredViewAsType(source, R.id.txt_shareBtnClickNumber, "field 'txtShareBtnClickNumber'", TextView.class);
    target.txtShareBtnJoinNumber = Utils.findRequiredViewAsType(source, R.id.txt_shareBtnJoinNumber, "field 'txtShareBtnJoinNumber'", TextView.class);
    target.llManyContainer = Utils.findRequiredViewAsType(source, R.id.ll_manyContainer, "field 'llManyContainer'", LinearLayout.class);
    target.llStatusBtn = Utils.findRequiredViewAsType(source, R.id.ll_statusBtn, "field 'llStatusBtn'", LinearLayout.class);
    target.txtStatusBtnMsg = Utils.findRequiredViewAsType(source, R.id.txt_statusBtnMsg, "field 'txtStatusBtnMsg'", TextView.class);
    target.llClickBtn = Utils.findRequiredViewAsType(source, R.id.ll_clickBtn, "field 'llClickBtn'", LinearLayout.class);
    target.txtClickBtnClickNumber = Utils.findRequiredViewAsType(source, R.id.txt_clickBtnClickNumber, "field 'txtClickBtnClickNumber'", TextView.class);
    target.txtClickBtnFC = Utils.findRequiredViewAsType(source, R.id.txt_clickBtnFC, "field 'txtClickBtnFC'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails fast here instead of silently touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.webView = null;
    target.llShareBtn = null;
    target.txtShareBtnClickNumber = null;
    target.txtShareBtnJoinNumber = null;
    target.llManyContainer = null;
    target.llStatusBtn = null;
    target.txtStatusBtnMsg = null;
    target.llClickBtn = null;
    target.txtClickBtnClickNumber = null;
    target.txtClickBtnFC = null;

    // Clearing the reference last is what makes the guard above reject any later call.
    this.target = null;
  }
}
