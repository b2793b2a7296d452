/*
 * Binds the eight view fields of TaskDetailPlaybillActivity to views looked up by id in the source
 * view, and clears them again in unbind. Each lookup is a required one, so a missing id or a view
 * of another type fails while binding. unbind nulls every field and then the stored target, so
 * only one unbind is allowed per binding.
 */
package com.dorlara.facecoin.aanew4.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class TaskDetailPlaybillActivity_ViewBinding<T extends TaskDetailPlaybillActivity> implements Unbinder {
	protected T target;

	@UiThread
	public TaskDetailPlaybillActivity_ViewBinding(T target, View source) {
		// Stored so that unbind clears the fields of this same activity instance.
		this.target = target;

		target.imgBackTop = Utils.findRequiredViewAsType(source, R.id.img_backTop, "field 'imgBackTop'", ImageView.class);
		target.imgPlaybillPic = Utils.findRequiredViewAsType(source, R.id.img_playbillPic, "field 'imgPlaybillPic'", ImageView.class);
		target.txtTaskInfo1 = Utils.findRequiredViewAsType(source, R.id.txt_taskInfo1, "field 'txtTaskInfo1'", TextView.class);
		target.txtTaskInfo2 = Utils.findRequiredViewAsType(source, R.id.txt_taskInfo2, "field 'txtTaskInfo2'", TextView.class);
		target.txtTaskInfo3 = Utils.findRequiredViewAsType(source, R.id.txt_taskInfo3, "field 'txtTaskInfo3'", TextView.class);
		target.imgShareWX = Utils.findRequiredViewAsType(source, R.id.img_shareWX, "field 'imgShareWX'", ImageView.class);
		target.imgShareTimeLine = Utils.findRequiredViewAsType(source, R.id.img_shareTimeLine, "field 'imgShareTimeLine'", ImageView.class);
		target.llBottomAll = Utils.findRequiredViewAsType(source, R.id.ll_bottomAll, "field 'llBottomAll'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// this.target is nulled at the end of the first call, so a second unbind reaches this
		// throw.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.imgBackTop = null;
		target.imgPlaybillPic = null;
		target.txtTaskInfo1 = null;
		target.txtTaskInfo2 = null;
		target.txtTaskInfo3 = null;
		target.imgShareWX = null;
		target.imgShareTimeLine = null;
		target.llBottomAll = null;

		this.target = null;
	}
}
