/*
 * Wires a news list row's holder to its views. The constructor looks up the row's picture, title
 * and time views and stores them in the holder. unbind() clears those references.
 */
package com.dorlara.facecoin.aanew4.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeFragment$MyListAdapter$ViewHolder_ViewBinding<T extends HomeFragment.MyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imgNewsPic = Utils.findRequiredViewAsType(source, R.id.img_newsPic, "field 'imgNewsPic'", SimpleDraweeView.class);
    target.txtNewsTitle = Utils.findRequiredViewAsType(source, R.id.txt_newsTitle, "field 'txtNewsTitle'", TextView.class);
    target.txtNewTime = Utils.findRequiredViewAsType(source, R.id.txt_newTime, "field 'txtNewTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgNewsPic = null;
    target.txtNewsTitle = null;
    target.txtNewTime = null;

    this.target = null;
  }
}
