/*
 * Binds the container fragment's header, tab and pager views to its fields, and clears them on
 * unbind. The constructor must run before any of these fields are used, and unbind may be called
 * only once.
 */
package com.dorlara.facecoin.aanew4.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class RankContainerFragment_ViewBinding<T extends RankContainerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RankContainerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtRefreshTime = Utils.findRequiredViewAsType(source, R.id.txt_refreshTime, "field 'txtRefreshTime'", TextView.class);
    // The tab containers are plain View fields, so they are looked up without a type check.
    target.llTab1 = Utils.findRequiredView(source, R.id.ll_tab1, "field 'llTab1'");
    target.llTab2 = Utils.findRequiredView(source, R.id.ll_tab2, "field 'llTab2'");
    target.txtTab1 = Utils.findRequiredViewAsType(source, R.id.txt_tab1, "field 'txtTab1'", TextView.class);
    target.txtTab1bg = Utils.findRequiredViewAsType(source, R.id.txt_tab1bg, "field 'txtTab1bg'", TextView.class);
    target.txtTab2 = Utils.findRequiredViewAsType(source, R.id.txt_tab2, "field 'txtTab2'", TextView.class);
    target.txtTab2bg = Utils.findRequiredViewAsType(source, R.id.txt_tab2bg, "field 'txtTab2bg'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtHeadTitle = null;
    target.txtRefreshTime = null;
    target.llTab1 = null;
    target.llTab2 = null;
    target.txtTab1 = null;
    target.txtTab1bg = null;
    target.txtTab2 = null;
    target.txtTab2bg = null;
    target.viewPager = null;

    // Clearing target last makes a second unbind fail the null check above.
    this.target = null;
  }
}
