package com.dorlara.facecoin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class MineFcListActivity$MyListAdapter$ViewHolder_ViewBinding<T extends MineFcListActivity.MyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MineFcListActivity$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.txtRemark = Utils.findRequiredViewAsType(source, R.id.txt_remark, "field 'txtRemark'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtRemark = null;
    target.txtTime = null;
    target.txtMoney = null;

    this.target = null;
  }
}
