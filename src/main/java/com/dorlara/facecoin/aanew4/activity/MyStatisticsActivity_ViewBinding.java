/*
 * Connects the views declared in MyStatisticsActivity to its annotated fields and releases them
 * again. The constructor looks up each id in the given root view and assigns the result to the
 * matching field of the target activity. unbind clears those fields and then the stored target, so
 * it can succeed once per binding.
 */
package com.dorlara.facecoin.aanew4.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

/**
 * T lets the same binding serve any subclass of the activity, because it writes only the fields
 * declared in MyStatisticsActivity.
 */
public class MyStatisticsActivity_ViewBinding<T extends MyStatisticsActivity> implements Unbinder {
    /**
     * Kept so unbind can reach the fields later. It is set to null once unbind completes.
     */
    protected T target;

    @UiThread
    public MyStatisticsActivity_ViewBinding(T target, View source) {
        // Must run after the activity's layout is in place. Each lookup below is required, and
        // ButterKnife throws if an id is missing, naming the field from the description string.
        this.target = target;

        target.txtBack = Utils.findRequiredViewAsType(source, R.id.txt_back, "field 'txtBack'", TextView.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
        target.txtRightText = Utils.findRequiredViewAsType(source, R.id.txt_rightText, "field 'txtRightText'", TextView.class);
        target.imgRight1 = Utils.findRequiredViewAsType(source, R.id.img_right1, "field 'imgRight1'", ImageView.class);
        target.imgRight2 = Utils.findRequiredViewAsType(source, R.id.img_right2, "field 'imgRight2'", ImageView.class);
        target.txtTypeName = Utils.findRequiredViewAsType(source, R.id.txt_typeName, "field 'txtTypeName'", TextView.class);
        // A RelativeLayout is bound here despite the txt prefix, so the view with this id in the
        // layout must be of a type castable to RelativeLayout.
        target.txtSelectTaskType = Utils.findRequiredViewAsType(source, R.id.txt_selectTaskType, "field 'txtSelectTaskType'", RelativeLayout.class);
        target.txtTab1 = Utils.findRequiredViewAsType(source, R.id.txt_tab1, "field 'txtTab1'", TextView.class);
        target.txtTab2 = Utils.findRequiredViewAsType(source, R.id.txt_tab2, "field 'txtTab2'", TextView.class);
        target.txtTab3 = Utils.findRequiredViewAsType(source, R.id.txt_tab3, "field 'txtTab3'", TextView.class);
        target.txtTab4 = Utils.findRequiredViewAsType(source, R.id.txt_tab4, "field 'txtTab4'", TextView.class);
        target.txtNewIn = Utils.findRequiredViewAsType(source, R.id.txt_newIn, "field 'txtNewIn'", TextView.class);
        target.txtNewIn2 = Utils.findRequiredViewAsType(source, R.id.txt_newIn2, "field 'txtNewIn2'", TextView.class);
        target.txtShareNumber = Utils.findRequiredViewAsType(source, R.id.txt_shareNumber, "field 'txtShareNumber'", TextView.class);
        target.txtSeeNumber = Utils.findRequiredViewAsType(source, R.id.txt_seeNumber, "field 'txtSeeNumber'", TextView.class);
        target.txtSendNumber = Utils.findRequiredViewAsType(source, R.id.txt_sendNumber, "field 'txtSendNumber'", TextView.class);
        target.txtSendPercent = Utils.findRequiredViewAsType(source, R.id.txt_sendPercent, "field 'txtSendPercent'", TextView.class);
        // Both txtNewIn2 and this field are bound here, although the activity never writes text to
        // either.
        target.txtSellPercent = Utils.findRequiredViewAsType(source, R.id.txt_sellPercent, "field 'txtSellPercent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The null target doubles as the already-unbound flag, so a second unbind call fails here
        // instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears every field the constructor set, so the activity holds no view references after
        // unbinding.
        target.txtBack = null;
        target.imgBack = null;
        target.txtHeadTitle = null;
        target.txtRightText = null;
        target.imgRight1 = null;
        target.imgRight2 = null;
        target.txtTypeName = null;
        target.txtSelectTaskType = null;
        target.txtTab1 = null;
        target.txtTab2 = null;
        target.txtTab3 = null;
        target.txtTab4 = null;
        target.txtNewIn = null;
        target.txtNewIn2 = null;
        target.txtShareNumber = null;
        target.txtSeeNumber = null;
        target.txtSendNumber = null;
        target.txtSendPercent = null;
        target.txtSellPercent = null;

        // Cleared last, after the fields, which makes the check at the top reject any later call.
        this.target = null;
    }
}
