/*
 * Connects each view field of the task list row holder to the view with the matching id inside the
 * row layout, and later clears those fields again. The constructor looks up every field in source
 * at once. unbind nulls the same fields and drops the holder reference, so it may run only once
 * per constructed binding.
 */
package com.dorlara.facecoin.activity.fm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.view.CircleImageView;

/**
 * Implements the ButterKnife Unbinder contract for one holder instance, writing straight into its
 * package-visible fields.
 */
public class TaskListFragment$MyListAdapter$ViewHolder_ViewBinding<T extends TaskListFragment.MyListAdapter.ViewHolder> implements Unbinder {
  /**
   * Holds the bound holder until unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public TaskListFragment$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent from source, or the view is not of the given
    // class, the lookup fails with an exception quoting the field, so the layout and these ids
    // must stay in step.
    target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_portrait, "field 'imgPortrait'", CircleImageView.class);
    target.txtNickname = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txtType'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.llGridView = Utils.findRequiredViewAsType(source, R.id.ll_gridView, "field 'llGridView'", LinearLayout.class);
    // The field rlPlace reads the id rl_space; renaming either side means changing this line.
    target.rlPlace = Utils.findRequiredViewAsType(source, R.id.rl_space, "field 'rlPlace'", LinearLayout.class);
    target.txtBefore = Utils.findRequiredViewAsType(source, R.id.txt_before, "field 'txtBefore'", TextView.class);
    target.viewBeforeLine = Utils.findRequiredView(source, R.id.view_beforeLine, "field 'viewBeforeLine'");
    target.txtBeforeFc = Utils.findRequiredViewAsType(source, R.id.txt_beforeFc, "field 'txtBeforeFc'", TextView.class);
    target.rlBefore = Utils.findRequiredViewAsType(source, R.id.rl_before, "field 'rlBefore'", LinearLayout.class);
    target.txtSee = Utils.findRequiredViewAsType(source, R.id.txt_see, "field 'txtSee'", TextView.class);
    target.viewSeeLine = Utils.findRequiredView(source, R.id.view_seeLine, "field 'viewSeeLine'");
    // txtSeeFc reads the id txt_readFc, not one named after the field.
    target.txtSeeFc = Utils.findRequiredViewAsType(source, R.id.txt_readFc, "field 'txtSeeFc'", TextView.class);
    target.rlRead = Utils.findRequiredViewAsType(source, R.id.rl_read, "field 'rlRead'", LinearLayout.class);
    target.txtShare = Utils.findRequiredViewAsType(source, R.id.txt_share, "field 'txtShare'", TextView.class);
    target.viewShareLine = Utils.findRequiredView(source, R.id.view_shareLine, "field 'viewShareLine'");
    target.txtShareFc = Utils.findRequiredViewAsType(source, R.id.txt_shareFc, "field 'txtShareFc'", TextView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgPortrait = null;
    target.txtNickname = null;
    target.txtTime = null;
    target.txtType = null;
    target.txtContent = null;
    target.llGridView = null;
    target.rlPlace = null;
    target.txtBefore = null;
    target.viewBeforeLine = null;
    target.txtBeforeFc = null;
    target.rlBefore = null;
    target.txtSee = null;
    target.viewSeeLine = null;
    target.txtSeeFc = null;
    target.rlRead = null;
    target.txtShare = null;
    target.viewShareLine = null;
    target.txtShareFc = null;
    target.rlShare = null;

    // Cleared last, after every field, so the holder is no longer referenced and the check above
    // catches a repeat call.
    this.target = null;
  }
}
