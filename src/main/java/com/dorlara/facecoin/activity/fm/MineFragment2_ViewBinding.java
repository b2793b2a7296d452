/*
 * Binds the views of MineFragment2's layout to its fields in the manner of ButterKnife. The
 * constructor looks up each of 18 ids in the source view, checks its class and assigns it to the
 * matching field of target. unbind later sets those same fields and the target reference back to
 * null, so the binding can be cleared only once. The generic T lets the binding fill the fields of
 * MineFragment2 or any subclass of it.
 */
package com.dorlara.facecoin.activity.fm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.view.CircleImageView;

public class MineFragment2_ViewBinding<T extends MineFragment2> implements Unbinder {
  /**
   * target is non-null from construction until unbind. A null value marks the bindings as cleared,
   * and unbind checks for it.
   */
  protected T target;

  @UiThread
  public MineFragment2_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted field name identifies the failing binding in that error.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_portrait, "field 'imgPortrait'", CircleImageView.class);
    target.txtNickname = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    target.imgMessage = Utils.findRequiredViewAsType(source, R.id.img_message, "field 'imgMessage'", ImageView.class);
    target.txtUnreadNumber = Utils.findRequiredViewAsType(source, R.id.txt_unreadNumber, "field 'txtUnreadNumber'", TextView.class);
    target.txtFcNumber = Utils.findRequiredViewAsType(source, R.id.txt_fcNumber, "field 'txtFcNumber'", TextView.class);
    target.imgEditNickname = Utils.findRequiredViewAsType(source, R.id.img_editNickname, "field 'imgEditNickname'", ImageView.class);
    target.txtWorksNumber = Utils.findRequiredViewAsType(source, R.id.txt_worksNumber, "field 'txtWorksNumber'", TextView.class);
    target.txtAdJoin = Utils.findRequiredViewAsType(source, R.id.txt_adJoin, "field 'txtAdJoin'", TextView.class);
    target.llMineWorks = Utils.findRequiredViewAsType(source, R.id.ll_mineWorks, "field 'llMineWorks'", LinearLayout.class);
    target.txtFansNumber = Utils.findRequiredViewAsType(source, R.id.txt_fansNumber, "field 'txtFansNumber'", TextView.class);
    target.llMineFans = Utils.findRequiredViewAsType(source, R.id.ll_mineFans, "field 'llMineFans'", LinearLayout.class);
    target.txtFollowNumber = Utils.findRequiredViewAsType(source, R.id.txt_followNumber, "field 'txtFollowNumber'", TextView.class);
    target.llMineFollow = Utils.findRequiredViewAsType(source, R.id.ll_mineFollow, "field 'llMineFollow'", LinearLayout.class);
    target.rlMineFC = Utils.findRequiredViewAsType(source, R.id.rl_mineFC, "field 'rlMineFC'", RelativeLayout.class);
    target.rlAD = Utils.findRequiredViewAsType(source, R.id.rl_AD, "field 'rlAD'", RelativeLayout.class);
    target.rlInvite = Utils.findRequiredViewAsType(source, R.id.rl_invite, "field 'rlInvite'", RelativeLayout.class);
    target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each view field lets the fragment drop its references to a view hierarchy that is
    // being torn down. A use of these fields after unbind then fails as null.
    target.swipeRefreshLayout = null;
    target.imgPortrait = null;
    target.txtNickname = null;
    target.imgMessage = null;
    target.txtUnreadNumber = null;
    target.txtFcNumber = null;
    target.imgEditNickname = null;
    target.txtWorksNumber = null;
    target.txtAdJoin = null;
    target.llMineWorks = null;
    target.txtFansNumber = null;
    target.llMineFans = null;
    target.txtFollowNumber = null;
    target.llMineFollow = null;
    target.rlMineFC = null;
    target.rlAD = null;
    target.rlInvite = null;
    target.rlSetting = null;

    // Clearing target last arms the check above for any later call.
    this.target = null;
  }
}
