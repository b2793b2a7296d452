/*
 * Binds MyTaskDoingFragment's refresh layout, list and three tab labels from source, and clears
 * them on unbind. Each view must exist with the declared class, or findRequiredViewAsType throws.
 * unbind nulls every field, then target, which makes a later unbind throw. Code using these fields
 * after unbind would get null references.
 */
package com.dorlara.facecoin.aanew4.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class MyTaskDoingFragment_ViewBinding<T extends MyTaskDoingFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyTaskDoingFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The recyclerView field is bound to the id recycler, so the field name and the layout id
    // differ.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.txtTab1 = Utils.findRequiredViewAsType(source, R.id.txt_tab1, "field 'txtTab1'", TextView.class);
    target.txtTab2 = Utils.findRequiredViewAsType(source, R.id.txt_tab2, "field 'txtTab2'", TextView.class);
    target.txtTab3 = Utils.findRequiredViewAsType(source, R.id.txt_tab3, "field 'txtTab3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.txtTab1 = null;
    target.txtTab2 = null;
    target.txtTab3 = null;

    this.target = null;
  }
}
