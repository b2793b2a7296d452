/*
 * Binds the zoomable image pager and back icon of ViewPagerGalleryZoomImgActivity. unbind clears
 * both and target, and it can run only once.
 */
package com.dorlara.facecoin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.view.ExtendedViewPager;

public class ViewPagerGalleryZoomImgActivity_ViewBinding<T extends ViewPagerGalleryZoomImgActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ViewPagerGalleryZoomImgActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The pager must be the app's ExtendedViewPager at id view_pager, or the typed lookup fails.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ExtendedViewPager.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.imgBack = null;

    this.target = null;
  }
}
