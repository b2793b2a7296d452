/*
 * Binds RankClassListFragment's list, refresh layout and a bottom panel with the user's own name,
 * rank position and score, then releases them on unbind. All six ids must be present with the
 * declared classes, or findRequiredViewAsType throws. unbind clears the six fields and then
 * target. For that reason unbind may run only once.
 */
package com.dorlara.facecoin.aanew4.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

public class RankClassListFragment_ViewBinding<T extends RankClassListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RankClassListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // As in other list bindings here, recyclerView reads the id recycler.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // rlBottomView must be a RelativeLayout; the three txtMine labels below are bound separately,
    // not looked up through it.
    target.rlBottomView = Utils.findRequiredViewAsType(source, R.id.rl_bottomView, "field 'rlBottomView'", RelativeLayout.class);
    target.txtMineName = Utils.findRequiredViewAsType(source, R.id.txt_mineName, "field 'txtMineName'", TextView.class);
    target.txtMineRankIndex = Utils.findRequiredViewAsType(source, R.id.txt_mineRankIndex, "field 'txtMineRankIndex'", TextView.class);
    target.txtMineRankScore = Utils.findRequiredViewAsType(source, R.id.txt_mineRankScore, "field 'txtMineRankScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.rlBottomView = null;
    target.txtMineName = null;
    target.txtMineRankIndex = null;
    target.txtMineRankScore = null;

    // Clearing target last is what lets the guard above detect a second unbind.
    this.target = null;
  }
}
