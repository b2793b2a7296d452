/*
 * Fills the header view holder of UserIndexActivity's list from an inflated row. Each field of
 * target gets the view with the matching id in source. unbind sets them back to null and then
 * clears target, and a second unbind throws.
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

public class UserIndexActivity$MyListAdapter$ViewHolderHead_ViewBinding<T extends UserIndexActivity.MyListAdapter.ViewHolderHead> implements Unbinder {
  /**
   * Holds the view holder while the bindings are live. It is null once unbind has run.
   */
  protected T target;

  @UiThread
  public UserIndexActivity$MyListAdapter$ViewHolderHead_ViewBinding(T target, View source) {
    this.target = target;

    // The portrait uses the app's own CircleImageView. The layout must declare that class at
    // img_portrait, or the typed lookup fails.
    target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_portrait, "field 'imgPortrait'", CircleImageView.class);
    target.txtNickname = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    target.txtFollow = Utils.findRequiredViewAsType(source, R.id.txt_follow, "field 'txtFollow'", TextView.class);
    // The fans, follow and works containers are LinearLayouts. Their count TextViews are bound
    // separately below.
    target.llMineFans = Utils.findRequiredViewAsType(source, R.id.ll_mineFans, "field 'llMineFans'", LinearLayout.class);
    target.llMineFollow = Utils.findRequiredViewAsType(source, R.id.ll_mineFollow, "field 'llMineFollow'", LinearLayout.class);
    target.llMineWorks = Utils.findRequiredViewAsType(source, R.id.ll_mineWorks, "field 'llMineWorks'", LinearLayout.class);
    target.txtFansNumber = Utils.findRequiredViewAsType(source, R.id.txt_fansNumber, "field 'txtFansNumber'", TextView.class);
    target.txtFollowNumber = Utils.findRequiredViewAsType(source, R.id.txt_followNumber, "field 'txtFollowNumber'", TextView.class);
    target.txtWorksNumber = Utils.findRequiredViewAsType(source, R.id.txt_worksNumber, "field 'txtWorksNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast if unbind is called twice for the same holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgPortrait = null;
    target.txtNickname = null;
    target.txtFollow = null;
    target.llMineFans = null;
    target.llMineFollow = null;
    target.llMineWorks = null;
    target.txtFansNumber = null;
    target.txtFollowNumber = null;
    target.txtWorksNumber = null;

    // Clearing target last means the guard trips on any later call.
    this.target = null;
  }
}
