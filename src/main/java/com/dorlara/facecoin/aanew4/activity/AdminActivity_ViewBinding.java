/*
 * Binds AdminActivity's back button, title and two tab labels to views looked up by id in source,
 * and clears them on unbind. findRequiredViewAsType throws when an id is missing or the view has
 * another class, so the layout must contain all four. unbind nulls each field and then target.
 * Calling unbind a second time hits the null check and throws.
 */
package com.dorlara.facecoin.aanew4.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class AdminActivity_ViewBinding<T extends AdminActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AdminActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtTabStatistics = Utils.findRequiredViewAsType(source, R.id.txt_tabStatistics, "field 'txtTabStatistics'", TextView.class);
    target.txtTabRank = Utils.findRequiredViewAsType(source, R.id.txt_tabRank, "field 'txtTabRank'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the null check and the clearing below work on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtTabStatistics = null;
    target.txtTabRank = null;

    this.target = null;
  }
}
