/*
 * Binds the six views of an ad list row to the holder's fields: it looks each one up by id in the
 * row view, casts it to the field's type, and clears all six again on unbind.
 */
package com.dorlara.facecoin.activity.fm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class AdListFragment$MyListAdapter$ViewHolder_ViewBinding<T extends AdListFragment.MyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AdListFragment$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_portrait, "field 'imgPortrait'", ImageView.class);
    target.txtAdName = Utils.findRequiredViewAsType(source, R.id.txt_adName, "field 'txtAdName'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtSubmit = Utils.findRequiredViewAsType(source, R.id.txt_submit, "field 'txtSubmit'", Button.class);
    target.txtRight1 = Utils.findRequiredViewAsType(source, R.id.txt_right1, "field 'txtRight1'", TextView.class);
    target.txtRight2 = Utils.findRequiredViewAsType(source, R.id.txt_right2, "field 'txtRight2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgPortrait = null;
    target.txtAdName = null;
    target.txtTime = null;
    target.txtSubmit = null;
    target.txtRight1 = null;
    target.txtRight2 = null;

    // Dropping the reference lets the holder be garbage collected and marks this binding as
    // cleared for the check above.
    this.target = null;
  }
}
