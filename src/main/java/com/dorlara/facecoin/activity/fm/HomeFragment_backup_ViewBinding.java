package com.dorlara.facecoin.activity.fm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class HomeFragment_backup_ViewBinding<T extends HomeFragment_backup> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment_backup_ViewBinding(T target, View source) {
    this.target = target;

    target.txtHelp = Utils.findRequiredViewAsType(source, R.id.txt_help, "field 'txtHelp'", TextView.class);
    target.imgOtherDot = Utils.findRequiredViewAsType(source, R.id.img_otherDot, "field 'imgOtherDot'", ImageView.class);
    target.txtFcNumber = Utils.findRequiredViewAsType(source, R.id.txt_fcNumber, "field 'txtFcNumber'", TextView.class);
    target.llFcNumber = Utils.findRequiredViewAsType(source, R.id.ll_fcNumber, "field 'llFcNumber'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.txtCategory1 = Utils.findRequiredViewAsType(source, R.id.txt_category1, "field 'txtCategory1'", TextView.class);
    target.txtLine1 = Utils.findRequiredViewAsType(source, R.id.txt_line1, "field 'txtLine1'", TextView.class);
    target.llC1 = Utils.findRequiredViewAsType(source, R.id.ll_c1, "field 'llC1'", RelativeLayout.class);
    target.txtCategory2 = Utils.findRequiredViewAsType(source, R.id.txt_category2, "field 'txtCategory2'", TextView.class);
    target.txtLine2 = Utils.findRequiredViewAsType(source, R.id.txt_line2, "field 'txtLine2'", TextView.class);
    target.llC2 = Utils.findRequiredViewAsType(source, R.id.ll_c2, "field 'llC2'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtHelp = null;
    target.imgOtherDot = null;
    target.txtFcNumber = null;
    target.llFcNumber = null;
    target.viewPager = null;
    target.txtCategory1 = null;
    target.txtLine1 = null;
    target.llC1 = null;
    target.txtCategory2 = null;
    target.txtLine2 = null;
    target.llC2 = null;

    this.target = null;
  }
}
