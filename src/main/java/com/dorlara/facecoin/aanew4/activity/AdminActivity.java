/*
 * Shows a two-tab store-manager screen, statistics and staff ranking, by swapping two fragments in
 * the fl_content container. bodyMethod opens tab 0, and the tab labels wired in initView call
 * switchTab. switchTab hides the current fragment, then shows or adds the chosen one, restyles
 * both labels and records currentIndex. fragments, currentIndex and the label order must all use
 * the same indexes: 0 for statistics and 1 for ranking.
 */
package com.dorlara.facecoin.aanew4.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.aanew4.base.BaseActivity;
import com.dorlara.facecoin.aanew4.fragment.AdminDepartmentContainerFragment;
import com.dorlara.facecoin.aanew4.fragment.AdminStatisticsFragment;

/**
 * 店长管理：店长统计和员工排行两个页面
 */
public class AdminActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_tabStatistics)
    TextView txtTabStatistics;
    @BindView(R.id.txt_tabRank)
    TextView txtTabRank;

    /**
     * Both fragments are created once with the activity and reused on every switch; their
     * positions must match the indexes passed by the tab listeners and the label array in
     * switchTab.
     */
    private final Fragment[] fragments = {new AdminStatisticsFragment(), new AdminDepartmentContainerFragment()};
    /**
     * -1 means no tab is shown yet, so the first switchTab(0) is not skipped as a repeat and has
     * nothing to hide.
     */
    private int currentIndex = -1;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac4_admin;
    }

    @Override
    protected void initHeadView() {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("店长管理");
    }

    @Override
    protected void initView() {
        txtTabStatistics.setOnClickListener(v -> switchTab(0));
        txtTabRank.setOnClickListener(v -> switchTab(1));
    }

    @Override
    protected void bodyMethod() {
        switchTab(0);
    }

    private void switchTab(int index) {
        // Tapping the tab that is already open does nothing, which avoids an empty transaction.
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentIndex >= 0) {
            transaction.hide(fragments[currentIndex]);
        }
        // A fragment is added to fl_content only on its first selection; after that, hide and show
        // keep its views and state instead of recreating it.
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.fl_content, fragments[index]);
        }
        // commitAllowingStateLoss does not throw if the switch happens after state has been saved,
        // but the change may then be lost on restore.
        transaction.commitAllowingStateLoss();
        TextView[] tabs = {txtTabStatistics, txtTabRank};
        for (int i = 0; i < tabs.length; i++) {
            // The selected label gets white text on bg4_half_select and the other gets black_8 on
            // bg4_half_select_no; for example, index 1 styles txtTabRank as selected and
            // txtTabStatistics as unselected.
            tabs[i].setTextColor(ContextCompat.getColor(mContext, i == index ? R.color.white : R.color.black_8));
            tabs[i].setBackgroundResource(i == index ? R.drawable.bg4_half_select : R.drawable.bg4_half_select_no);
        }
        currentIndex = index;
    }
}
