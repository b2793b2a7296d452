/*
 * Binds the app bar, toolbar, tabs, pager and counters of HomeFragment. The constructor sets eight
 * fields from source, and unbind nulls them and then target. Construction throws if any id is
 * missing or has the wrong class, and unbind throws on a second call.
 */
package com.dorlara.facecoin.activity.fm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Held until unbind.
   */
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.imgMessage = Utils.findRequiredViewAsType(source, R.id.img_message, "field 'imgMessage'", ImageView.class);
    target.llFcNumber = Utils.findRequiredViewAsType(source, R.id.ll_fcNumber, "field 'llFcNumber'", LinearLayout.class);
    // tabLayout is bound from id tabs. Field names and ids differ here.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtFcNumber = Utils.findRequiredViewAsType(source, R.id.txt_fcNumber, "field 'txtFcNumber'", TextView.class);
    target.txtUnreadNumber = Utils.findRequiredViewAsType(source, R.id.txt_unreadNumber, "field 'txtUnreadNumber'", TextView.class);
    // The pager id is lowercase viewpager, unlike the viewPager id used in
    // UserWorksDetailActivity's photo row.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Refuses to clear an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appbar = null;
    target.imgMessage = null;
    target.llFcNumber = null;
    target.tabLayout = null;
    target.toolbar = null;
    target.txtFcNumber = null;
    target.txtUnreadNumber = null;
    target.viewPager = null;

    // Target is dropped after all eight fields.
    this.target = null;
  }
}
