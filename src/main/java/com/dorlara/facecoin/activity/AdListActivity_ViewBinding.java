/*
 * Binds AdListActivity's header back icon, title, two right-hand icons, tab strip and pager to
 * views in source, and clears them on unbind. Every id must be found with the declared class, or
 * findRequiredViewAsType throws. unbind nulls the six fields and then target, so a second call
 * throws IllegalStateException.
 */
package com.dorlara.facecoin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class AdListActivity_ViewBinding<T extends AdListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AdListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    // The txtTitle field reads the id txt_headTitle, unlike the txtHeadTitle field name used by
    // other screens.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtTitle'", TextView.class);
    target.imgRight1 = Utils.findRequiredViewAsType(source, R.id.img_right1, "field 'imgRight1'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.imgRight2 = Utils.findRequiredViewAsType(source, R.id.img_right2, "field 'imgRight2'", ImageView.class);
    // tabLayout and viewPager are bound separately; linking them is left to the activity.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtTitle = null;
    target.imgRight1 = null;
    target.tabLayout = null;
    target.imgRight2 = null;
    target.viewPager = null;

    this.target = null;
  }
}
