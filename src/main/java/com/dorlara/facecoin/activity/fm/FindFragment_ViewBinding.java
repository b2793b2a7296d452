/*
 * Binds the header title, the three entry rows and their three red-point images of FindFragment.
 * The constructor stores each view into the fragment's fields. unbind clears them and target. Only
 * one unbind per binding is allowed.
 */
package com.dorlara.facecoin.activity.fm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class FindFragment_ViewBinding<T extends FindFragment> implements Unbinder {
  /**
   * Reference to the fragment. It is null after unbind.
   */
  protected T target;

  @UiThread
  public FindFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The title comes from the shared txt_headTitle id, the same id WebViewActivity's binding
    // uses.
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.rlNews = Utils.findRequiredViewAsType(source, R.id.rl_news, "field 'rlNews'", RelativeLayout.class);
    target.rlCompanyNews = Utils.findRequiredViewAsType(source, R.id.rl_companyNews, "field 'rlCompanyNews'", RelativeLayout.class);
    target.rlGame = Utils.findRequiredViewAsType(source, R.id.rl_game, "field 'rlGame'", RelativeLayout.class);
    // Each red-point ImageView is bound apart from its row: game, news and company.
    target.imgGameRedPoint = Utils.findRequiredViewAsType(source, R.id.img_gameRedPoint, "field 'imgGameRedPoint'", ImageView.class);
    target.imgNewsRedPoint = Utils.findRequiredViewAsType(source, R.id.img_newsRedPoint, "field 'imgNewsRedPoint'", ImageView.class);
    target.imgCompanyRedPoint = Utils.findRequiredViewAsType(source, R.id.img_companyRedPoint, "field 'imgCompanyRedPoint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtHeadTitle = null;
    target.rlNews = null;
    target.rlCompanyNews = null;
    target.rlGame = null;
    target.imgGameRedPoint = null;
    target.imgNewsRedPoint = null;
    target.imgCompanyRedPoint = null;

    // Clearing target last arms the guard.
    this.target = null;
  }
}
