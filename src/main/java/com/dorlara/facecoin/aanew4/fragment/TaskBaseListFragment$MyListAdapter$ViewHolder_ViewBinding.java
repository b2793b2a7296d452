/*
 * Binds a task-list row's picture, title, status, join count and reward views from the row view
 * given as source, and clears them on unbind. Every id must resolve to the declared ImageView or
 * TextView, or findRequiredViewAsType throws. One binding serves one holder. unbind nulls its
 * fields, and calling it again throws.
 */
package com.dorlara.facecoin.aanew4.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class TaskBaseListFragment$MyListAdapter$ViewHolder_ViewBinding<T extends TaskBaseListFragment.MyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TaskBaseListFragment$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    // source is the row's item view, so the ids are looked up inside that row only.
    this.target = target;

    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtTaskStatus = Utils.findRequiredViewAsType(source, R.id.txt_taskStatus, "field 'txtTaskStatus'", TextView.class);
    target.txtJoinNumber = Utils.findRequiredViewAsType(source, R.id.txt_joinNumber, "field 'txtJoinNumber'", TextView.class);
    target.txtReward = Utils.findRequiredViewAsType(source, R.id.txt_reward, "field 'txtReward'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This check makes a double unbind fail loudly instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgPic = null;
    target.txtTitle = null;
    target.txtTaskStatus = null;
    target.txtJoinNumber = null;
    target.txtReward = null;

    this.target = null;
  }
}
