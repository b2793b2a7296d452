/*
 * Connects InviteActivity's fifteen view fields to the views in an inflated layout and later
 * releases them. The constructor looks up each id in the source view and assigns the result, cast
 * to its field's type, to the matching field on the target. unbind sets every one of those fields
 * back to null and drops the target. It can run only once; a second call throws
 * IllegalStateException.
 */
package com.dorlara.facecoin.aanew4.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class InviteActivity_ViewBinding<T extends InviteActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null by unbind, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public InviteActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent from source. The quoted
    // field name is used in that error message.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtAllFc = Utils.findRequiredViewAsType(source, R.id.txt_allFc, "field 'txtAllFc'", TextView.class);
    target.txtTodayFc = Utils.findRequiredViewAsType(source, R.id.txt_todayFc, "field 'txtTodayFc'", TextView.class);
    target.btnInvite = Utils.findRequiredViewAsType(source, R.id.btn_invite, "field 'btnInvite'", Button.class);
    target.txtCopyInviteCode = Utils.findRequiredViewAsType(source, R.id.txt_copyInviteCode, "field 'txtCopyInviteCode'", TextView.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.txtMineInviteCode = Utils.findRequiredViewAsType(source, R.id.txt_mineInviteCode, "field 'txtMineInviteCode'", TextView.class);
    target.llAllFc = Utils.findRequiredViewAsType(source, R.id.ll_allFc, "field 'llAllFc'", LinearLayout.class);
    target.llTodayFc = Utils.findRequiredViewAsType(source, R.id.ll_todayFc, "field 'llTodayFc'", LinearLayout.class);
    target.txtFriendNumber = Utils.findRequiredViewAsType(source, R.id.txt_friendNumber, "field 'txtFriendNumber'", TextView.class);
    target.txtFriendNumberOne = Utils.findRequiredViewAsType(source, R.id.txt_friendNumberOne, "field 'txtFriendNumberOne'", TextView.class);
    target.txtFriendNumberTwo = Utils.findRequiredViewAsType(source, R.id.txt_friendNumberTwo, "field 'txtFriendNumberTwo'", TextView.class);
    target.llFriendNumber = Utils.findRequiredViewAsType(source, R.id.ll_friendNumber, "field 'llFriendNumber'", LinearLayout.class);
    target.llFriendNumberOne = Utils.findRequiredViewAsType(source, R.id.ll_friendNumberOne, "field 'llFriendNumberOne'", LinearLayout.class);
    target.llFriendNumberTwo = Utils.findRequiredViewAsType(source, R.id.ll_friendNumberTwo, "field 'llFriendNumberTwo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards the one-time rule: once target is cleared, another unbind fails at once rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field stops the activity from holding onto views after they are unbound.
    target.imgBack = null;
    target.txtAllFc = null;
    target.txtTodayFc = null;
    target.btnInvite = null;
    target.txtCopyInviteCode = null;
    target.imgBg = null;
    target.txtMineInviteCode = null;
    target.llAllFc = null;
    target.llTodayFc = null;
    target.txtFriendNumber = null;
    target.txtFriendNumberOne = null;
    target.txtFriendNumberTwo = null;
    target.llFriendNumber = null;
    target.llFriendNumberOne = null;
    target.llFriendNumberTwo = null;

    // Clearing target last marks these bindings as released for the check above.
    this.target = null;
  }
}
