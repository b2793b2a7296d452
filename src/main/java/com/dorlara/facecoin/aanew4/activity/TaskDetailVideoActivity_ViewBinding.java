/*
 * Copies the views of a task detail layout into the fields of a TaskDetailVideoActivity, and later
 * clears them. The constructor looks up each view by id inside the given source view and stores it
 * in the matching field of the target. unbind sets each of those fields to null and then drops its
 * own reference to the target. The calls must come in order: construct once, then unbind once; a
 * second unbind throws.
 */
package com.dorlara.facecoin.aanew4.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class TaskDetailVideoActivity_ViewBinding<T extends TaskDetailVideoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind also uses it as the flag that shows whether
   * the bindings were already cleared.
   */
  protected T target;

  @UiThread
  public TaskDetailVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent from source or the view
    // is not of the given class; the quoted text names the field in that error.
    target.imgBackTop = Utils.findRequiredViewAsType(source, R.id.img_backTop, "field 'imgBackTop'", ImageView.class);
    target.imgTaskPic = Utils.findRequiredViewAsType(source, R.id.img_taskPic, "field 'imgTaskPic'", ImageView.class);
    target.txtTaskTitle = Utils.findRequiredViewAsType(source, R.id.txt_taskTitle, "field 'txtTaskTitle'", TextView.class);
    // Without a class argument the view is stored as a plain View, so the field's declared type
    // must accept it.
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
    target.btnGetFcInfo = Utils.findRequiredViewAsType(source, R.id.btn_getFcInfo, "field 'btnGetFcInfo'", Button.class);
    target.imgPlayVideo = Utils.findRequiredView(source, R.id.img_playVideo, "field 'imgPlayVideo'");
    target.txtDownVideo = Utils.findRequiredView(source, R.id.txt_downVideo, "field 'txtDownVideo'");
    // The video player widget is looked up and cast like the other views, so the layout must hold
    // a JCVideoPlayerStandard under this id.
    target.jcVideoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.jcVideo, "field 'jcVideoPlayerStandard'", JCVideoPlayerStandard.class);
  }

  /**
   * Overrides of this method must call it, because only this method clears the target's fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is read into a local first, and a null one means unbind already ran; a repeated
    // call fails here instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBackTop = null;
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
    target.btnGetFcInfo = null;
    target.imgPlayVideo = null;
    target.txtDownVideo = null;
    target.jcVideoPlayerStandard = null;

    // Clearing the reference last is what makes a later unbind throw at the check above.
    this.target = null;
  }
}
