/*
 * Fills a post-row view holder of UserIndexActivity's list. The constructor resolves each id
 * against source and stores the view in target. unbind nulls every field it set and then releases
 * target. A row missing any of these ids makes construction throw, so each item layout used with
 * this holder needs all thirteen views.
 */
package com.dorlara.facecoin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.view.CircleImageView;

public class UserIndexActivity$MyListAdapter$ViewHolder_ViewBinding<T extends UserIndexActivity.MyListAdapter.ViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind reads it to know what to clear.
   */
  protected T target;

  @UiThread
  public UserIndexActivity$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The portrait is typed as CircleImageView, so a plain ImageView at img_portrait would fail
    // the lookup.
    target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_portrait, "field 'imgPortrait'", CircleImageView.class);
    target.txtNickname = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    // llGridView is a LinearLayout, not a grid widget. Only its class is checked here.
    target.llGridView = Utils.findRequiredViewAsType(source, R.id.ll_gridView, "field 'llGridView'", LinearLayout.class);
    target.txtShareNumber = Utils.findRequiredViewAsType(source, R.id.txt_shareNumber, "field 'txtShareNumber'", TextView.class);
    target.txtCommentNumber = Utils.findRequiredViewAsType(source, R.id.txt_commentNumber, "field 'txtCommentNumber'", TextView.class);
    target.txtNiceNumber = Utils.findRequiredViewAsType(source, R.id.txt_niceNumber, "field 'txtNiceNumber'", TextView.class);
    // The top, share, talk and nice areas are RelativeLayouts. imgNice sits on its own as an
    // ImageView between rlTalk and rlNice.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    target.rlTalk = Utils.findRequiredViewAsType(source, R.id.rl_talk, "field 'rlTalk'", RelativeLayout.class);
    target.imgNice = Utils.findRequiredViewAsType(source, R.id.img_nice, "field 'imgNice'", ImageView.class);
    // rlNice is the last lookup. If any lookup throws, the fields already set stay set.
    target.rlNice = Utils.findRequiredViewAsType(source, R.id.rl_nice, "field 'rlNice'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of acting on a holder that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the same thirteen fields that the constructor set.
    target.imgPortrait = null;
    target.txtNickname = null;
    target.txtTime = null;
    target.txtContent = null;
    target.llGridView = null;
    target.txtShareNumber = null;
    target.txtCommentNumber = null;
    target.txtNiceNumber = null;
    target.rlTop = null;
    target.rlShare = null;
    target.rlTalk = null;
    target.imgNice = null;
    target.rlNice = null;

    // With target gone, the binding keeps no reference to the row.
    this.target = null;
  }
}
