/*
 * Binds the seven widget fields of a task-list row holder to views looked up by id inside that
 * row, and clears them again. The constructor fills each field from the source view, cast to its
 * declared widget type. unbind nulls every field and drops the target, so it can run only once per
 * binding.
 */
package com.dorlara.facecoin.activity.fm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class MyTaskGameListFragment$MyListAdapter$ViewHolder_ViewBinding<T extends MyTaskGameListFragment.MyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyTaskGameListFragment$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error if the id is missing or the view is of another
    // type; the quoted text names the field in that message.
    target.txtTaskName = Utils.findRequiredViewAsType(source, R.id.txt_taskName, "field 'txtTaskName'", TextView.class);
    target.txtTaskStatus = Utils.findRequiredViewAsType(source, R.id.txt_taskStatus, "field 'txtTaskStatus'", TextView.class);
    target.txtTaskReason = Utils.findRequiredViewAsType(source, R.id.txt_taskReason, "field 'txtTaskReason'", TextView.class);
    target.txtTaskBtnMsg = Utils.findRequiredViewAsType(source, R.id.txt_taskBtnMsg, "field 'txtTaskBtnMsg'", TextView.class);
    target.txtTaskBtnLine = Utils.findRequiredViewAsType(source, R.id.txt_taskBtnLine, "field 'txtTaskBtnLine'", TextView.class);
    target.txtTaskBtnFC = Utils.findRequiredViewAsType(source, R.id.txt_taskBtnFC, "field 'txtTaskBtnFC'", TextView.class);
    target.llTaskBtn = Utils.findRequiredViewAsType(source, R.id.ll_taskBtn, "field 'llTaskBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can be cleared through it after this.target is checked.
    T target = this.target;
    // A second unbind call lands here, because the end of the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTaskName = null;
    target.txtTaskStatus = null;
    target.txtTaskReason = null;
    target.txtTaskBtnMsg = null;
    target.txtTaskBtnLine = null;
    target.txtTaskBtnFC = null;
    target.llTaskBtn = null;

    // Dropping the reference lets the holder be collected and marks this binding as used.
    this.target = null;
  }
}
