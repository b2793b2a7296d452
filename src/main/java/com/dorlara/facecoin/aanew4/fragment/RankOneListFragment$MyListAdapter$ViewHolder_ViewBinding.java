/*
 * Connects the five row views of a ranking list entry to the fields of its holder, using
 * ButterKnife lookups on the inflated row, and later clears them. The constructor must run on the
 * row view before any field is read. unbind may be called only once, because it clears the target
 * reference at the end and a second call throws.
 */
package com.dorlara.facecoin.aanew4.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class RankOneListFragment$MyListAdapter$ViewHolder_ViewBinding<T extends RankOneListFragment.MyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RankOneListFragment$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from the row layout
    // or belongs to a view of another type.
    target.txtRankIndex = Utils.findRequiredViewAsType(source, R.id.txt_rankIndex, "field 'txtRankIndex'", TextView.class);
    target.imgRankImg = Utils.findRequiredViewAsType(source, R.id.img_rankImg, "field 'imgRankImg'", ImageView.class);
    target.imgUserPortrait = Utils.findRequiredViewAsType(source, R.id.img_userPortrait, "field 'imgUserPortrait'", ImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_userName, "field 'txtUserName'", TextView.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtRankIndex = null;
    target.imgRankImg = null;
    target.imgUserPortrait = null;
    target.txtUserName = null;
    target.txtScore = null;

    this.target = null;
  }
}
