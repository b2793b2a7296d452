/*
 * Binds the five views ChoosePhotoMenuActivity uses and clears them in unbind(). acRoot is looked
 * up without a type check because its field is a plain View. The other four are checked against
 * ImageView or LinearLayout. A missing id makes the constructor throw. A second unbind() throws
 * IllegalStateException.
 */
package com.dorlara.facecoin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class ChoosePhotoMenuActivity_ViewBinding<T extends ChoosePhotoMenuActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChoosePhotoMenuActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView still throws when the id is absent, but performs no cast.
    target.acRoot = Utils.findRequiredView(source, R.id.ac_root, "field 'acRoot'");
    target.imgPublishAd = Utils.findRequiredViewAsType(source, R.id.img_publishAd, "field 'imgPublishAd'", ImageView.class);
    target.imgPublishNews = Utils.findRequiredViewAsType(source, R.id.img_publishNews, "field 'imgPublishNews'", ImageView.class);
    target.llBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottomMenu, "field 'llBottomMenu'", LinearLayout.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target marks an already released binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.acRoot = null;
    target.imgPublishAd = null;
    target.imgPublishNews = null;
    target.llBottomMenu = null;
    target.imgClose = null;

    this.target = null;
  }
}
