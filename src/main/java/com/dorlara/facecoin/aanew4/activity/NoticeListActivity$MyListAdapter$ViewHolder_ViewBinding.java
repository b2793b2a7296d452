/*
 * Binds one notice-list row's portrait, name, content, time and unread views from the row's source
 * view, and releases them on unbind. The first four ids must hold an ImageView or TextView as
 * declared. txtUnread only has to exist. A repeated unbind throws.
 */
package com.dorlara.facecoin.aanew4.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class NoticeListActivity$MyListAdapter$ViewHolder_ViewBinding<T extends NoticeListActivity.MyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NoticeListActivity$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_portrait, "field 'imgPortrait'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    // The unread marker is bound without a type check, so any view class is accepted at
    // txt_unread.
    target.txtUnread = Utils.findRequiredView(source, R.id.txt_unread, "field 'txtUnread'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the holder stop referencing the row's views once unbound.
    target.imgPortrait = null;
    target.txtName = null;
    target.txtContent = null;
    target.txtTime = null;
    target.txtUnread = null;

    this.target = null;
  }
}
