package com.dorlara.facecoin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class FansListActivity$MyListAdapter$ViewHolder_ViewBinding<T extends FansListActivity.MyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FansListActivity$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_portrait, "field 'imgPortrait'", ImageView.class);
    target.txtNickname = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgPortrait = null;
    target.txtNickname = null;

    this.target = null;
  }
}
