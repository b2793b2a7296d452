/*
 * Hosts a four-tab bottom bar in which each tab owns one fragment. Switching tabs hides the
 * current fragment and then adds or shows the chosen one inside fl_content. initView must run
 * before bodyMethod's first switchTab, because switchTab reads the fragments array that
 * initFragments fills. currentIndex records the visible tab and drives both the hide step and the
 * tab text colors. A static reference to the live instance is set when the layout is chosen and
 * cleared on destroy.
 */
package com.dorlara.facecoin.aanew4.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.aanew4.base.BaseActivity;
import com.dorlara.facecoin.aanew4.fragment.HomeFragment;
import com.dorlara.facecoin.aanew4.fragment.MineFragment;
import com.dorlara.facecoin.aanew4.fragment.TaskContainerFragment;
import com.dorlara.facecoin.aanew4.fragment.RankContainerFragment;

/**
 * 新版首页：底部四个标签 首页、任务、排行、我的
 */
public class HomeActivity extends BaseActivity {

    /**
     * Set in setShowContentView and reset to null in onDestroy, so it is null once the instance
     * that set it has been destroyed.
     */
    public static HomeActivity HomeActivityContext;

    private final int[] tabIds = {R.id.txt_tab0, R.id.txt_tab1, R.id.txt_tab2, R.id.txt_tab3};
    /**
     * Indexed in step with tabIds, so tab i always maps to fragment i.
     */
    private final Fragment[] fragments = new Fragment[tabIds.length];
    /**
     * -1 means no tab is shown yet, so the first switch has nothing to hide.
     */
    private int currentIndex = -1;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        HomeActivityContext = this;
        return R.layout.ac4_home;
    }

    @Override
    protected void initHeadView() {

    }

    @Override
    protected void initView() {
        initFragments();
        for (int i = 0; i < tabIds.length; i++) {
            final int index = i;
            // The loop index is copied into a final local so that each lambda captures its own tab
            // number.
            findViewById(tabIds[i]).setOnClickListener(v -> switchTab(index));
        }
    }

    /**
     * 各标签的页面
     */
    private void initFragments() {
        // 0 首页
        fragments[0] = new HomeFragment();
        // 1 任务
        fragments[1] = new TaskContainerFragment();
        // 2 排行
        fragments[2] = new RankContainerFragment();
        // 3 我的
        fragments[3] = new MineFragment();
    }

    @Override
    protected void bodyMethod() {
        switchTab(0);
    }

    /**
     * 切换底部标签：1 任务，2 排行
     */
    public void switchToTab(int tabIndex) {
        switchTab(tabIndex);
    }

    private void switchTab(int index) {
        // Repeating the current tab, or an index outside 0..3, does nothing; switchToTab(5) is
        // ignored.
        if (index == currentIndex || index < 0 || index >= fragments.length) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentIndex >= 0) {
            transaction.hide(fragments[currentIndex]);
        }
        // A fragment is added only on its first visit. Later visits show the kept instance, so its
        // views and state survive tab changes.
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.fl_content, fragments[index]);
        }
        // Commits even after state has been saved instead of throwing; the change may then be lost
        // on restore.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabIds.length; i++) {
            ((TextView) findViewById(R.id.ll_tabs).findViewById(tabIds[i])).setTextColor(
                    ContextCompat.getColor(mContext, i == index ? R.color.tab_p : R.color.tab_n));
        }
        currentIndex = index;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reference only if it still points here, so destroying an older instance
        // leaves a newer one's reference in place.
        if (HomeActivityContext == this) {
            HomeActivityContext = null;
        }
    }
}
