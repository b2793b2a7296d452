/*
 * Fills the comment view holder of UserWorksDetailActivity's list. The constructor copies six
 * views from source into target's fields. unbind nulls them and then target, and it can only
 * succeed once.
 */
package com.dorlara.facecoin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.view.CircleImageView;

public class UserWorksDetailActivity$MyListAdapter$ViewHolderTalk_ViewBinding<T extends UserWorksDetailActivity.MyListAdapter.ViewHolderTalk> implements Unbinder {
  /**
   * Held until unbind and null afterwards.
   */
  protected T target;

  @UiThread
  public UserWorksDetailActivity$MyListAdapter$ViewHolderTalk_ViewBinding(T target, View source) {
    this.target = target;

    // The portrait must be a CircleImageView in this row's layout.
    target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_portrait, "field 'imgPortrait'", CircleImageView.class);
    target.txtNickname = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtTalk = Utils.findRequiredViewAsType(source, R.id.txt_talk, "field 'txtTalk'", TextView.class);
    // Both containers are LinearLayouts. Their ids carry an "ifc" part that the field names keep
    // only for the second one.
    target.linearIfcZanAndTalkView = Utils.findRequiredViewAsType(source, R.id.linear_ifc_zanAndTalkView, "field 'linearIfcZanAndTalkView'", LinearLayout.class);
    target.llIfcTalksContainer = Utils.findRequiredViewAsType(source, R.id.ll_ifc_talksContainer, "field 'llIfcTalksContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again after clearing throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgPortrait = null;
    target.txtNickname = null;
    target.txtTime = null;
    target.txtTalk = null;
    target.linearIfcZanAndTalkView = null;
    target.llIfcTalksContainer = null;

    // Target is released after its fields are cleared.
    this.target = null;
  }
}
