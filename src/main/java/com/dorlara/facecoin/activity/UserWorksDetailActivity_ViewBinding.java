/*
 * Binds the main views of UserWorksDetailActivity from its content view. The constructor stores
 * eleven views, covering the header icons, the refreshable list, the counters and the comment
 * input, into target. unbind nulls each of them and then target. Construction throws if any id is
 * missing or has the wrong class, and unbind throws if called twice.
 */
package com.dorlara.facecoin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class UserWorksDetailActivity_ViewBinding<T extends UserWorksDetailActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  protected T target;

  @UiThread
  public UserWorksDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
    // The refresh layout and the recycler are bound separately. Their ids are swipeRefreshLayout
    // and recycler.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The field is named recyclerView but is bound from id recycler. A rename must keep this
    // mapping in step with the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.txtTalkNumber = Utils.findRequiredViewAsType(source, R.id.txt_talkNumber, "field 'txtTalkNumber'", TextView.class);
    target.txtNiceNumber = Utils.findRequiredViewAsType(source, R.id.txt_niceNumber, "field 'txtNiceNumber'", TextView.class);
    target.txtShareNumber = Utils.findRequiredViewAsType(source, R.id.txt_shareNumber, "field 'txtShareNumber'", TextView.class);
    target.txtSay = Utils.findRequiredViewAsType(source, R.id.txt_say, "field 'txtSay'", TextView.class);
    // relativeInputView is bound from id rl_fdc_inputView. The edit box and send button below come
    // from pi-prefixed ids in the same layout.
    target.relativeInputView = Utils.findRequiredViewAsType(source, R.id.rl_fdc_inputView, "field 'relativeInputView'", RelativeLayout.class);
    // editInput must be an EditText and btnSend a Button. A mismatched widget class makes the
    // lookup throw.
    target.editInput = Utils.findRequiredViewAsType(source, R.id.edit_pi_input, "field 'editInput'", EditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_pi_send, "field 'btnSend'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Refuses a second unbind once target has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is nulled here in the same order.
    target.imgBack = null;
    target.imgMore = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.txtTalkNumber = null;
    target.txtNiceNumber = null;
    target.txtShareNumber = null;
    target.txtSay = null;
    target.relativeInputView = null;
    target.editInput = null;
    target.btnSend = null;

    // Target is cleared last, which arms the guard above.
    this.target = null;
  }
}
