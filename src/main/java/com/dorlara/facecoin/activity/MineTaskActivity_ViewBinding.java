/*
 * Connects the task screen's views, namely the header, the three tab groups and the pager, to the
 * activity's fields. The constructor requires each id to exist under source with the given type.
 * unbind sets the same fields to null and drops target, so calling it twice throws
 * IllegalStateException.
 */
package com.dorlara.facecoin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class MineTaskActivity_ViewBinding<T extends MineTaskActivity> implements Unbinder {
  /**
   * Set to null by unbind, and unbind uses that null to detect an earlier unbind.
   */
  protected T target;

  @UiThread
  public MineTaskActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or the wrong type. The quoted field
    // name goes into the error message.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    target.txtAd = Utils.findRequiredViewAsType(source, R.id.txt_ad, "field 'txtAd'", TextView.class);
    target.txtAdBg = Utils.findRequiredViewAsType(source, R.id.txt_adBg, "field 'txtAdBg'", TextView.class);
    target.rlRuanwen = Utils.findRequiredViewAsType(source, R.id.rl_ruanwen, "field 'rlRuanwen'", RelativeLayout.class);
    target.txtRuanwen = Utils.findRequiredViewAsType(source, R.id.txt_ruanwen, "field 'txtRuanwen'", TextView.class);
    target.txtRuanwenBg = Utils.findRequiredViewAsType(source, R.id.txt_ruanwenBg, "field 'txtRuanwenBg'", TextView.class);
    target.rlGame = Utils.findRequiredViewAsType(source, R.id.rl_game, "field 'rlGame'", RelativeLayout.class);
    target.txtGame = Utils.findRequiredViewAsType(source, R.id.txt_game, "field 'txtGame'", TextView.class);
    target.txtGameBg = Utils.findRequiredViewAsType(source, R.id.txt_gameBg, "field 'txtGameBg'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind from running, by throwing instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.rlAd = null;
    target.txtAd = null;
    target.txtAdBg = null;
    target.rlRuanwen = null;
    target.txtRuanwen = null;
    target.txtRuanwenBg = null;
    target.rlGame = null;
    target.txtGame = null;
    target.txtGameBg = null;
    target.viewPager = null;

    // Once target is null, any later unbind call hits the guard above.
    this.target = null;
  }
}
