/*
 * Connects the views of one row in the works list to the fields of a MineWorksActivity
 * list-adapter ViewHolder, and clears them again. The constructor finds each view by id inside the
 * row's root view. unbind must come after the constructor and only once, because it drops the
 * target it holds.
 */
package com.dorlara.facecoin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.view.MyGridView;

public class MineWorksActivity$MyListAdapter$ViewHolder_ViewBinding<T extends MineWorksActivity.MyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MineWorksActivity$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is not found under source, and the quoted field name labels that
    // failure. The last four lookups also cast the view to the named class.
    target.itemRootView = Utils.findRequiredView(source, R.id.item_root, "field 'itemRootView'");
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtDes = Utils.findRequiredViewAsType(source, R.id.txt_des, "field 'txtDes'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here, because the first one set target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemRootView = null;
    target.viewLine = null;
    target.txtDate = null;
    target.txtTime = null;
    target.txtDes = null;
    target.gridView = null;

    this.target = null;
  }
}
