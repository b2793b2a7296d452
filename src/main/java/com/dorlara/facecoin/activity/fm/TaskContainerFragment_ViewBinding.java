/*
 * Looks up the twelve header, tab and pager views of the task container layout, stores them in the
 * fragment's fields, and clears them on unbind. Each lookup throws when its id is missing or the
 * view has another type. The three rlFenxiao, txtFenxiao and txtFenxiaoBg fields are bound to the
 * rl_game, txt_game and txt_gameBg ids. unbind nulls the same twelve fields and then drops the
 * target, so a second call throws.
 */
package com.dorlara.facecoin.activity.fm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

/**
 * Class for binding resource
 */
public class TaskContainerFragment_ViewBinding<T extends TaskContainerFragment> implements Unbinder {
  /**
   * Fragment whose fields get filled; unbind sets this to null, which marks the bindings as
   * cleared.
   */
  protected T target;

  @UiThread
  public TaskContainerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtRightText = Utils.findRequiredViewAsType(source, R.id.txt_rightText, "field 'txtRightText'", TextView.class);
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    target.txtAd = Utils.findRequiredViewAsType(source, R.id.txt_ad, "field 'txtAd'", TextView.class);
    target.txtAdBg = Utils.findRequiredViewAsType(source, R.id.txt_adBg, "field 'txtAdBg'", TextView.class);
    target.rlRuanwen = Utils.findRequiredViewAsType(source, R.id.rl_ruanwen, "field 'rlRuanwen'", RelativeLayout.class);
    target.txtRuanwen = Utils.findRequiredViewAsType(source, R.id.txt_ruanwen, "field 'txtRuanwen'", TextView.class);
    target.txtRuanwenBg = Utils.findRequiredViewAsType(source, R.id.txt_ruanwenBg, "field 'txtRuanwenBg'", TextView.class);
    // The field names and the ids differ here, so a layout change to the game tab must keep these
    // ids.
    target.rlFenxiao = Utils.findRequiredViewAsType(source, R.id.rl_game, "field 'rlFenxiao'", RelativeLayout.class);
    target.txtFenxiao = Utils.findRequiredViewAsType(source, R.id.txt_game, "field 'txtFenxiao'", TextView.class);
    target.txtFenxiaoBg = Utils.findRequiredViewAsType(source, R.id.txt_gameBg, "field 'txtFenxiaoBg'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtHeadTitle = null;
    target.txtRightText = null;
    target.rlAd = null;
    target.txtAd = null;
    target.txtAdBg = null;
    target.rlRuanwen = null;
    target.txtRuanwen = null;
    target.txtRuanwenBg = null;
    target.rlFenxiao = null;
    target.txtFenxiao = null;
    target.txtFenxiaoBg = null;
    target.viewPager = null;

    // Clearing the target last lets the check above reject any later call.
    this.target = null;
  }
}
