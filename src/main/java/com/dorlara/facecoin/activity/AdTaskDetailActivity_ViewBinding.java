/*
 * Applies the same binding scheme to AdTaskDetailActivity: 18 fields are looked up by id in the
 * source view, cast to their types, and nulled again by unbind. It covers the same ids as the _3
 * binding except ll_moreBtn, txt_shareAgain and txt_taskStatusMsg, so this binding does not
 * require those three views.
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
import com.dorlara.facecoin.view.ijkplayer.media.IjkVideoView;

public class AdTaskDetailActivity_ViewBinding<T extends AdTaskDetailActivity> implements Unbinder {
  /**
   * Bound activity, cleared by unbind; null means the bindings were already released.
   */
  protected T target;

  @UiThread
  public AdTaskDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.imgRight1 = Utils.findRequiredViewAsType(source, R.id.img_right1, "field 'imgRight1'", ImageView.class);
    target.imgRight2 = Utils.findRequiredViewAsType(source, R.id.img_right2, "field 'imgRight2'", ImageView.class);
    target.txtAdTitle = Utils.findRequiredViewAsType(source, R.id.txt_adTitle, "field 'txtAdTitle'", TextView.class);
    target.txtAdTime = Utils.findRequiredViewAsType(source, R.id.txt_adTime, "field 'txtAdTime'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.txtCopyText = Utils.findRequiredViewAsType(source, R.id.txt_copyText, "field 'txtCopyText'", TextView.class);
    target.txtSeeFcNumber = Utils.findRequiredViewAsType(source, R.id.txt_seeFcNumber, "field 'txtSeeFcNumber'", TextView.class);
    target.llPicContainer = Utils.findRequiredViewAsType(source, R.id.ll_picContainer, "field 'llPicContainer'", LinearLayout.class);
    target.llMainBody = Utils.findRequiredViewAsType(source, R.id.ll_mainBody, "field 'llMainBody'", LinearLayout.class);
    // The id ll_getTask binds to a LinearLayout field named btnGetTask; the names differ, so
    // search by id when changing the layout.
    target.btnGetTask = Utils.findRequiredViewAsType(source, R.id.ll_getTask, "field 'btnGetTask'", LinearLayout.class);
    target.rlVideoContainer = Utils.findRequiredViewAsType(source, R.id.rl_videoContainer, "field 'rlVideoContainer'", RelativeLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", IjkVideoView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    target.imgDownload = Utils.findRequiredViewAsType(source, R.id.img_download, "field 'imgDownload'", ImageView.class);
    target.txtMediaTitle = Utils.findRequiredViewAsType(source, R.id.txt_mediaTitle, "field 'txtMediaTitle'", TextView.class);
    target.txtDownloadTips = Utils.findRequiredViewAsType(source, R.id.txt_downloadTips, "field 'txtDownloadTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.imgRight1 = null;
    target.imgRight2 = null;
    target.txtAdTitle = null;
    target.txtAdTime = null;
    target.txtContent = null;
    target.txtCopyText = null;
    target.txtSeeFcNumber = null;
    target.llPicContainer = null;
    target.llMainBody = null;
    target.btnGetTask = null;
    target.rlVideoContainer = null;
    target.videoView = null;
    target.imgPlay = null;
    target.imgDownload = null;
    target.txtMediaTitle = null;
    target.txtDownloadTips = null;

    // Cleared last so the activity is no longer referenced once unbinding finishes.
    this.target = null;
  }
}
