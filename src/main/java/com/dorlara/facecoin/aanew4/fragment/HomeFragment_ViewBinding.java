/*
 * Connects the home fragment to its layout. The constructor finds twenty-five required views in
 * the given root and writes each into a field of the fragment. unbind() sets those same fields
 * back to null and then drops its own reference to the fragment. Every lookup is required, so
 * construction fails unless the root already holds every id. unbind() can succeed only once per
 * instance.
 */
package com.dorlara.facecoin.aanew4.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.facecoin.R;

/**
 * T is bounded by HomeFragment, so the binding can target HomeFragment or a subclass and write the
 * fields they share.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent from the layout or the view is not of the
    // given class. The quoted field name is used only in that error message.
    target.txtCompanyName = Utils.findRequiredViewAsType(source, R.id.txt_companyName, "field 'txtCompanyName'", TextView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.imgRight1 = Utils.findRequiredViewAsType(source, R.id.img_right1, "field 'imgRight1'", ImageView.class);
    // This view is bound as a plain View with no class check, so any view type works for this id.
    // The star section and the list title below are bound the same way.
    target.rlViewPagerParent = Utils.findRequiredView(source, R.id.rl_viewPagerParent, "field 'rlViewPagerParent'");
    target.llTask = Utils.findRequiredViewAsType(source, R.id.ll_task, "field 'llTask'", LinearLayout.class);
    target.llStudy = Utils.findRequiredViewAsType(source, R.id.ll_study, "field 'llStudy'", LinearLayout.class);
    target.llWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'llWeb'", LinearLayout.class);
    target.llShop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'llShop'", LinearLayout.class);
    target.llHuodong = Utils.findRequiredViewAsType(source, R.id.ll_huodong, "field 'llHuodong'", LinearLayout.class);
    target.llPaihang = Utils.findRequiredViewAsType(source, R.id.ll_paihang, "field 'llPaihang'", LinearLayout.class);
    target.llQianbao = Utils.findRequiredViewAsType(source, R.id.ll_qianbao, "field 'llQianbao'", LinearLayout.class);
    target.llTongji = Utils.findRequiredViewAsType(source, R.id.ll_tongji, "field 'llTongji'", LinearLayout.class);
    target.txtStarTitle = Utils.findRequiredViewAsType(source, R.id.txt_starTitle, "field 'txtStarTitle'", TextView.class);
    target.txtStarPersonName = Utils.findRequiredViewAsType(source, R.id.txt_starPersonName, "field 'txtStarPersonName'", TextView.class);
    target.txtStarPersonNameNumber = Utils.findRequiredViewAsType(source, R.id.txt_starPersonNameNumber, "field 'txtStarPersonNameNumber'", TextView.class);
    target.txtStarCompanyName = Utils.findRequiredViewAsType(source, R.id.txt_starCompanyName, "field 'txtStarCompanyName'", TextView.class);
    target.txtStarCompanyNameNumber = Utils.findRequiredViewAsType(source, R.id.txt_starCompanyNameNumber, "field 'txtStarCompanyNameNumber'", TextView.class);
    target.txtNoStarTips = Utils.findRequiredViewAsType(source, R.id.txt_noStarTips, "field 'txtNoStarTips'", TextView.class);
    target.llStarView = Utils.findRequiredView(source, R.id.ll_starView, "field 'llStarView'");
    target.imgPortraitUser = Utils.findRequiredViewAsType(source, R.id.img_portraitUser, "field 'imgPortraitUser'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // Here the field name does not follow the id: the dots container comes from
    // layout_point_parent. Renaming either side must keep this pairing.
    target.ll_dots = Utils.findRequiredViewAsType(source, R.id.layout_point_parent, "field 'll_dots'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.txtListTitle = Utils.findRequiredView(source, R.id.txt_listTitle, "field 'txtListTitle'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind() reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields cleared here mirror the ones set in the constructor. A view added there must also
    // be nulled here.
    target.txtCompanyName = null;
    target.txtHeadTitle = null;
    target.imgRight1 = null;
    target.rlViewPagerParent = null;
    target.llTask = null;
    target.llStudy = null;
    target.llWeb = null;
    target.llShop = null;
    target.llHuodong = null;
    target.llPaihang = null;
    target.llQianbao = null;
    target.llTongji = null;
    target.txtStarTitle = null;
    target.txtStarPersonName = null;
    target.txtStarPersonNameNumber = null;
    target.txtStarCompanyName = null;
    target.txtStarCompanyNameNumber = null;
    target.txtNoStarTips = null;
    target.llStarView = null;
    target.imgPortraitUser = null;
    target.viewPager = null;
    target.ll_dots = null;
    target.swipeRefreshLayout = null;
    target.txtListTitle = null;
    target.recyclerView = null;

    // The fragment reference is cleared last, so any later unbind() fails the check above.
    this.target = null;
  }
}
