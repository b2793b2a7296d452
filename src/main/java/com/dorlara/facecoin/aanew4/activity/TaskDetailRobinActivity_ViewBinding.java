/*
 * Binds each widget that a TaskDetailRobinActivity uses to its view in the given source layout,
 * and clears those fields again on unbind. The constructor looks up every id in source, casting
 * the view when a type is given, and stores it straight into the target's fields. ButterKnife's
 * required lookups throw if an id is absent, so the layout must contain every id listed here.
 * Construction and unbind pair up: unbind runs at most once per instance, and a second call fails
 * fast.
 */
package com.dorlara.facecoin.aanew4.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.view.robin.MyScrollView;
import com.dorlara.facecoin.view.robin.NewWebView;
import com.dorlara.facecoin.view.robin.PullUpToLoadMore;

public class TaskDetailRobinActivity_ViewBinding<T extends TaskDetailRobinActivity> implements Unbinder {
  /**
   * Holds the activity whose fields were filled; it stays set until unbind, and null afterwards is
   * what marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public TaskDetailRobinActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the given class; the
    // quoted field name only goes into that error message.
    target.imgBackTop = Utils.findRequiredViewAsType(source, R.id.img_backTop, "field 'imgBackTop'", ImageView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.imgTaskPic = Utils.findRequiredViewAsType(source, R.id.img_taskPic, "field 'imgTaskPic'", ImageView.class);
    target.txtTaskTitle = Utils.findRequiredViewAsType(source, R.id.txt_taskTitle, "field 'txtTaskTitle'", TextView.class);
    // Looked up without a type, so the target field receives a plain View with no cast check.
    target.cardviewTaskInfo = Utils.findRequiredView(source, R.id.cardview_taskInfo, "field 'cardviewTaskInfo'");
    target.txtTaskInfo1 = Utils.findRequiredViewAsType(source, R.id.txt_taskInfo1, "field 'txtTaskInfo1'", TextView.class);
    target.txtTaskInfo2 = Utils.findRequiredViewAsType(source, R.id.txt_taskInfo2, "field 'txtTaskInfo2'", TextView.class);
    target.txtTaskInfo3 = Utils.findRequiredViewAsType(source, R.id.txt_taskInfo3, "field 'txtTaskInfo3'", TextView.class);
    target.txtJoinTaskNumber = Utils.findRequiredViewAsType(source, R.id.txt_joinTaskNumber, "field 'txtJoinTaskNumber'", TextView.class);
    target.llPortraitContainer = Utils.findRequiredView(source, R.id.ll_portraitContainer, "field 'llPortraitContainer'");
    target.imgPortrait1 = Utils.findRequiredViewAsType(source, R.id.img_portrait1, "field 'imgPortrait1'", ImageView.class);
    target.imgPortrait2 = Utils.findRequiredViewAsType(source, R.id.img_portrait2, "field 'imgPortrait2'", ImageView.class);
    target.imgPortrait3 = Utils.findRequiredViewAsType(source, R.id.img_portrait3, "field 'imgPortrait3'", ImageView.class);
    target.imgPortrait4 = Utils.findRequiredViewAsType(source, R.id.img_portrait4, "field 'imgPortrait4'", ImageView.class);
    target.imgPortraitMore = Utils.findRequiredViewAsType(source, R.id.img_portraitMore, "field 'imgPortraitMore'", ImageView.class);
    target.imgShareWX = Utils.findRequiredViewAsType(source, R.id.img_shareWX, "field 'imgShareWX'", ImageView.class);
    target.imgShareTimeLine = Utils.findRequiredViewAsType(source, R.id.img_shareTimeLine, "field 'imgShareTimeLine'", ImageView.class);
    target.btnGetFcInfo = Utils.findRequiredViewAsType(source, R.id.btn_getFcInfo, "field 'btnGetFcInfo'", TextView.class);
    target.txtSeeNextPage = Utils.findRequiredView(source, R.id.txt_seeNextPage, "field 'txtSeeNextPage'");
    // The custom widget classes must match what the layout inflates for these ids, otherwise the
    // typed lookup throws when the binding is constructed.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", NewWebView.class);
    target.pullUpToLoadMore = Utils.findRequiredViewAsType(source, R.id.PullUpToLoadMore, "field 'pullUpToLoadMore'", PullUpToLoadMore.class);
    target.myScrollView1 = Utils.findRequiredViewAsType(source, R.id.myScrollView1, "field 'myScrollView1'", MyScrollView.class);
    target.myScrollView2 = Utils.findRequiredViewAsType(source, R.id.myScrollView2, "field 'myScrollView2'", MyScrollView.class);
  }

  /**
   * CallSuper means a subclass that overrides unbind must still call this version so the fields
   * below get cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since this.target is set to null at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting each field to null stops the activity from holding views after its layout is torn
    // down; any field added to the constructor needs a matching line here.
    target.imgBackTop = null;
    target.imgBack = null;
    target.txtHeadTitle = null;
    target.imgTaskPic = null;
    target.txtTaskTitle = null;
    target.cardviewTaskInfo = null;
    target.txtTaskInfo1 = null;
    target.txtTaskInfo2 = null;
    target.txtTaskInfo3 = null;
    target.txtJoinTaskNumber = null;
    target.llPortraitContainer = null;
    target.imgPortrait1 = null;
    target.imgPortrait2 = null;
    target.imgPortrait3 = null;
    target.imgPortrait4 = null;
    target.imgPortraitMore = null;
    target.imgShareWX = null;
    target.imgShareTimeLine = null;
    target.btnGetFcInfo = null;
    target.txtSeeNextPage = null;
    target.webView = null;
    target.pullUpToLoadMore = null;
    target.myScrollView1 = null;
    target.myScrollView2 = null;

    // Dropping the target reference arms the guard above, so a repeated unbind throws instead of
    // silently doing nothing.
    this.target = null;
  }
}
