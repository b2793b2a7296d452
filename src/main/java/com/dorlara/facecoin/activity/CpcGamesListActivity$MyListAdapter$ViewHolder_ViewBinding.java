/*
 * Binds the seven view fields of CpcGamesListActivity's list ViewHolder to views inside one
 * inflated item_games_list row, and unbind releases them. ButterKnife.bind in the ViewHolder
 * constructor creates one binding per holder. Every id is required, so a row layout without one of
 * them fails at holder creation rather than at bind time.
 */
package com.dorlara.facecoin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class CpcGamesListActivity$MyListAdapter$ViewHolder_ViewBinding<T extends CpcGamesListActivity.MyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CpcGamesListActivity$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The row must contain each id below with the matching view type; the quoted field name
    // appears in the failure message.
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtTaskStatus = Utils.findRequiredViewAsType(source, R.id.txt_taskStatus, "field 'txtTaskStatus'", TextView.class);
    target.txtClickNumber = Utils.findRequiredViewAsType(source, R.id.txt_clickNumber, "field 'txtClickNumber'", TextView.class);
    target.txtFcNumber = Utils.findRequiredViewAsType(source, R.id.txt_fcNumber, "field 'txtFcNumber'", TextView.class);
    target.llClickNumAndFc = Utils.findRequiredViewAsType(source, R.id.ll_clickNumAndFc, "field 'llClickNumAndFc'", LinearLayout.class);
    target.txtSingleText = Utils.findRequiredViewAsType(source, R.id.txt_singleText, "field 'txtSingleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgPic = null;
    target.txtTitle = null;
    target.txtTaskStatus = null;
    target.txtClickNumber = null;
    target.txtFcNumber = null;
    target.llClickNumAndFc = null;
    target.txtSingleText = null;

    this.target = null;
  }
}
