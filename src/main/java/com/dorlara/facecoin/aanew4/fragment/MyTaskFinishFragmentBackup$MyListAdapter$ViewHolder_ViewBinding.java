/*
 * Looks up the five row views of a finished-task list item inside the inflated row and stores them
 * on the holder's fields, and later sets those fields back to null. The constructor runs once per
 * holder through ButterKnife.bind. unbind may run only once, because it clears target and a second
 * call throws.
 */
package com.dorlara.facecoin.aanew4.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class MyTaskFinishFragmentBackup$MyListAdapter$ViewHolder_ViewBinding<T extends MyTaskFinishFragmentBackup.MyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyTaskFinishFragmentBackup$MyListAdapter$ViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is missing from the
    // row layout, so the layout and this field list must change together.
    target.txtTaskTitle = Utils.findRequiredViewAsType(source, R.id.txt_taskTitle, "field 'txtTaskTitle'", TextView.class);
    target.txtInfo1 = Utils.findRequiredViewAsType(source, R.id.txt_info1, "field 'txtInfo1'", TextView.class);
    target.txtInfo2 = Utils.findRequiredViewAsType(source, R.id.txt_info2, "field 'txtInfo2'", TextView.class);
    target.llInfo1 = Utils.findRequiredView(source, R.id.ll_info1, "field 'llInfo1'");
    target.llInfo2 = Utils.findRequiredView(source, R.id.ll_info2, "field 'llInfo2'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTaskTitle = null;
    target.txtInfo1 = null;
    target.txtInfo2 = null;
    target.llInfo1 = null;
    target.llInfo2 = null;

    this.target = null;
  }
}
