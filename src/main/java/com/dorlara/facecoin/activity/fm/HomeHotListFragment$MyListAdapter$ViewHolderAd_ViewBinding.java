/*
 * Binds the views of an ad row holder: the constructor finds each required view in source by id,
 * casts it to the declared type and stores it in the target holder's field, and unbind later nulls
 * those fields and drops the target. Unbind works once; a second call finds target null and
 * throws.
 */
package com.dorlara.facecoin.activity.fm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class HomeHotListFragment$MyListAdapter$ViewHolderAd_ViewBinding<T extends HomeHotListFragment.MyListAdapter.ViewHolderAd> implements Unbinder {
  protected T target;

  @UiThread
  public HomeHotListFragment$MyListAdapter$ViewHolderAd_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing from source or
    // the view is not of the given class, so the ad layout must contain every one of these ids.
    target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_portrait, "field 'imgPortrait'", ImageView.class);
    target.txtNickname = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    target.txtFollow = Utils.findRequiredViewAsType(source, R.id.txt_follow, "field 'txtFollow'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.llGridView = Utils.findRequiredViewAsType(source, R.id.ll_gridView, "field 'llGridView'", LinearLayout.class);
    // rlRead and rlShare are bound as LinearLayout here, so the ad layout must use that view type
    // for both ids.
    target.rlRead = Utils.findRequiredViewAsType(source, R.id.rl_read, "field 'rlRead'", LinearLayout.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", LinearLayout.class);
    target.txtReadOnceReward = Utils.findRequiredViewAsType(source, R.id.txt_readOnceReward, "field 'txtReadOnceReward'", TextView.class);
    target.txtShareReward = Utils.findRequiredViewAsType(source, R.id.txt_shareReward, "field 'txtShareReward'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgPortrait = null;
    target.txtNickname = null;
    target.txtFollow = null;
    target.txtContent = null;
    target.llGridView = null;
    target.rlRead = null;
    target.rlShare = null;
    target.txtReadOnceReward = null;
    target.txtShareReward = null;

    // Nulling target marks this binding as spent for the check at the top of unbind.
    this.target = null;
  }
}
