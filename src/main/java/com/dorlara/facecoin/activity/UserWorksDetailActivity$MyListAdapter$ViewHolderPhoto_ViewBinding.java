/*
 * Fills the photo view holder of UserWorksDetailActivity's list. It resolves each id in source to
 * a typed view and stores it on target. unbind reverses this by nulling those fields and target.
 * Calls must go construct, then unbind once.
 */
package com.dorlara.facecoin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class UserWorksDetailActivity$MyListAdapter$ViewHolderPhoto_ViewBinding<T extends UserWorksDetailActivity.MyListAdapter.ViewHolderPhoto> implements Unbinder {
  /**
   * Cleared by unbind. Its null state is what the guard checks.
   */
  protected T target;

  @UiThread
  public UserWorksDetailActivity$MyListAdapter$ViewHolderPhoto_ViewBinding(T target, View source) {
    this.target = target;

    // Here the portrait is typed only as ImageView, so any ImageView subclass at img_portrait is
    // accepted.
    target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_portrait, "field 'imgPortrait'", ImageView.class);
    target.txtNickname = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    target.txtFollow = Utils.findRequiredViewAsType(source, R.id.txt_follow, "field 'txtFollow'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtTalk = Utils.findRequiredViewAsType(source, R.id.txt_talk, "field 'txtTalk'", TextView.class);
    target.txtTalkNumber = Utils.findRequiredViewAsType(source, R.id.txt_talkNumber, "field 'txtTalkNumber'", TextView.class);
    // The pager is the support-library ViewPager, and llDotContainer is the LinearLayout bound
    // next to it.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.llDotContainer = Utils.findRequiredViewAsType(source, R.id.ll_dotContainer, "field 'llDotContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgPortrait = null;
    target.txtNickname = null;
    target.txtFollow = null;
    target.txtTime = null;
    target.txtTalk = null;
    target.txtTalkNumber = null;
    target.viewPager = null;
    target.llDotContainer = null;

    // Releasing target last makes further unbind calls fail at the guard.
    this.target = null;
  }
}
