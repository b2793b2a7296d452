/*
 * Binds WebNewsActivity's back button, title, right-hand icon and WebView to views in source, and
 * clears them on unbind. Each id must resolve to the declared class, or findRequiredViewAsType
 * throws. unbind nulls the four fields and then target, so a second call throws
 * IllegalStateException.
 */
package com.dorlara.facecoin.aanew4.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class WebNewsActivity_ViewBinding<T extends WebNewsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WebNewsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.imgRight1 = Utils.findRequiredViewAsType(source, R.id.img_right1, "field 'imgRight1'", ImageView.class);
    // The layout id is webView itself, and it must be an android.webkit.WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.imgRight1 = null;
    target.webView = null;

    this.target = null;
  }
}
