/*
 * Connects WalletFragment's view fields to the inflated layout: the constructor looks up each view
 * id in source and assigns it into the fragment's package-private fields, and unbind clears them.
 * The constructor must run after the layout exists and before any field is used. unbind is meant
 * to run once, when the views are discarded, so the fragment holds no references to them.
 */
package com.dorlara.facecoin.activity.fm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

/**
 * T lets a binding for a subclass of WalletFragment reuse this one.
 */
public class WalletFragment_ViewBinding<T extends WalletFragment> implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    protected T target;

    @UiThread
    public WalletFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class, putting the quoted field description in the message. So a layout change
        // that drops or retypes one of these views fails here rather than later in WalletFragment.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtMyBill = Utils.findRequiredViewAsType(source, R.id.txt_myBill, "field 'txtMyBill'", TextView.class);
        target.txtFcNumber = Utils.findRequiredViewAsType(source, R.id.txt_fcNumber, "field 'txtFcNumber'", TextView.class);
        target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
        target.txtWithdraw = Utils.findRequiredViewAsType(source, R.id.txt_withdraw, "field 'txtWithdraw'", TextView.class);
        target.txtGetMore = Utils.findRequiredViewAsType(source, R.id.txt_getMore, "field 'txtGetMore'", TextView.class);
        target.txtSelectData = Utils.findRequiredViewAsType(source, R.id.txt_selectData, "field 'txtSelectData'", TextView.class);
        target.txtMoneyAll = Utils.findRequiredViewAsType(source, R.id.txt_moneyAll, "field 'txtMoneyAll'", TextView.class);
        target.txtMoneyAd = Utils.findRequiredViewAsType(source, R.id.txt_moneyAd, "field 'txtMoneyAd'", TextView.class);
        target.txtMoneyFenxiao = Utils.findRequiredViewAsType(source, R.id.txt_moneyFenxiao, "field 'txtMoneyFenxiao'", TextView.class);
        target.txtGongxian = Utils.findRequiredViewAsType(source, R.id.txt_gongxian, "field 'txtGongxian'", TextView.class);
        target.llListContainer = Utils.findRequiredViewAsType(source, R.id.ll_listContainer, "field 'llListContainer'", LinearLayout.class);
        target.txtTodayData = Utils.findRequiredViewAsType(source, R.id.txt_todayData, "field 'txtTodayData'", TextView.class);
        target.txtTodayDataLine = Utils.findRequiredViewAsType(source, R.id.txt_todayDataLine, "field 'txtTodayDataLine'", TextView.class);
        target.rlTodayData = Utils.findRequiredViewAsType(source, R.id.rl_todayData, "field 'rlTodayData'", RelativeLayout.class);
        target.txtMonthData = Utils.findRequiredViewAsType(source, R.id.txt_monthData, "field 'txtMonthData'", TextView.class);
        target.txtMonthDataLine = Utils.findRequiredViewAsType(source, R.id.txt_monthDataLine, "field 'txtMonthDataLine'", TextView.class);
        target.rlMonthData = Utils.findRequiredViewAsType(source, R.id.rl_monthData, "field 'rlMonthData'", RelativeLayout.class);
        target.txtAllData = Utils.findRequiredViewAsType(source, R.id.txt_allData, "field 'txtAllData'", TextView.class);
        target.txtAllDataLine = Utils.findRequiredViewAsType(source, R.id.txt_allDataLine, "field 'txtAllDataLine'", TextView.class);
        target.rlAllData = Utils.findRequiredViewAsType(source, R.id.rl_allData, "field 'rlAllData'", RelativeLayout.class);
    }

    /**
     * Subclasses that override unbind must call this one so these fields still get cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call fails at once instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each field is set to null so the fragment keeps no reference to the destroyed view
        // hierarchy.
        target.swipeRefreshLayout = null;
        target.txtTitle = null;
        target.txtMyBill = null;
        target.txtFcNumber = null;
        target.txtMoney = null;
        target.txtWithdraw = null;
        target.txtGetMore = null;
        target.txtSelectData = null;
        target.txtMoneyAll = null;
        target.txtMoneyAd = null;
        target.txtMoneyFenxiao = null;
        target.txtGongxian = null;
        target.llListContainer = null;
        target.txtTodayData = null;
        target.txtTodayDataLine = null;
        target.rlTodayData = null;
        target.txtMonthData = null;
        target.txtMonthDataLine = null;
        target.rlMonthData = null;
        target.txtAllData = null;
        target.txtAllDataLine = null;
        target.rlAllData = null;

        // Clearing target last is what makes the check above reject a later call.
        this.target = null;
    }
}
