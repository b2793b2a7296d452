/*
 * Connects the profile fragment to its layout. The constructor finds eighteen required views in
 * the given root and assigns each to the matching field of the fragment. unbind() nulls those same
 * fields and then its own reference to the fragment. A missing id or a view of the wrong class
 * makes construction fail. A second unbind() throws because the reference is already gone.
 */
package com.dorlara.facecoin.aanew4.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind(). The null check there detects a repeated call.
   */
  protected T target;

  @UiThread
  public MineFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name only feeds the error message raised when a required view cannot be
    // found or cast.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.imgSetting = Utils.findRequiredViewAsType(source, R.id.img_setting, "field 'imgSetting'", ImageView.class);
    target.llTask = Utils.findRequiredViewAsType(source, R.id.ll_task, "field 'llTask'", LinearLayout.class);
    target.llInvite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'llInvite'", LinearLayout.class);
    target.llTongji = Utils.findRequiredViewAsType(source, R.id.ll_tongji, "field 'llTongji'", LinearLayout.class);
    target.llQianbao = Utils.findRequiredViewAsType(source, R.id.ll_qianbao, "field 'llQianbao'", LinearLayout.class);
    target.llJifen = Utils.findRequiredViewAsType(source, R.id.ll_jifen, "field 'llJifen'", LinearLayout.class);
    target.llHuodong = Utils.findRequiredViewAsType(source, R.id.ll_huodong, "field 'llHuodong'", LinearLayout.class);
    target.llStudy = Utils.findRequiredViewAsType(source, R.id.ll_study, "field 'llStudy'", LinearLayout.class);
    target.llDuihuan = Utils.findRequiredViewAsType(source, R.id.ll_duihuan, "field 'llDuihuan'", LinearLayout.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_portrait, "field 'imgPortrait'", ImageView.class);
    target.txtYuE = Utils.findRequiredViewAsType(source, R.id.txt_YuE, "field 'txtYuE'", TextView.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
    target.txtTodayPerson = Utils.findRequiredViewAsType(source, R.id.txt_todayPerson, "field 'txtTodayPerson'", TextView.class);
    target.txtPersonCount = Utils.findRequiredViewAsType(source, R.id.txt_personCount, "field 'txtPersonCount'", TextView.class);
    // Looked up as a plain View, so this id may point at any view class; no class check is
    // applied, unlike the other lookups.
    target.viewShowInviteDialog = Utils.findRequiredView(source, R.id.img_showInviteDialog, "field 'viewShowInviteDialog'");
    target.txtAdminIn = Utils.findRequiredViewAsType(source, R.id.txt_adminIn, "field 'txtAdminIn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here, so views from a destroyed layout are no
    // longer reachable through the fragment.
    target.swipeRefreshLayout = null;
    target.imgSetting = null;
    target.llTask = null;
    target.llInvite = null;
    target.llTongji = null;
    target.llQianbao = null;
    target.llJifen = null;
    target.llHuodong = null;
    target.llStudy = null;
    target.llDuihuan = null;
    target.txtName = null;
    target.imgPortrait = null;
    target.txtYuE = null;
    target.txtScore = null;
    target.txtTodayPerson = null;
    target.txtPersonCount = null;
    target.viewShowInviteDialog = null;
    target.txtAdminIn = null;

    // Dropping the fragment reference last turns any later unbind() into the IllegalStateException
    // above.
    this.target = null;
  }
}
