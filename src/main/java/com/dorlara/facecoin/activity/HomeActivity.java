/*
 * Home screen with five bottom tabs, each backed by one fragment, plus a publish button. initView
 * creates the fragments and wires the tab ids. bodyMethod opens the tab given by the int_index
 * extra, falling back to 0. Events tagged home_page_jump can also change tabs. switchTab hides the
 * current fragment, shows or adds the new one and recolors the labels. The static
 * HomeActivityContext points to the live instance until it is destroyed.
 */
package com.dorlara.facecoin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.activity.fm.TaskContainerFragment;
import com.dorlara.facecoin.activity.fm.FindFragment;
import com.dorlara.facecoin.activity.fm.MineFragment2;
import com.dorlara.facecoin.activity.fm.WalletFragment;
import com.dorlara.facecoin.activity.fm.HomeFragment;
import com.dorlara.facecoin.base.BaseActivity;

import org.simple.eventbus.Subscriber;

/**
 * 旧版首页：底部标签 首页、任务、发现、钱包、我的；int_index 指定打开的标签
 */
public class HomeActivity extends BaseActivity {

    /**
     * Set in setShowContentView and cleared in onDestroy only if it still refers to this instance,
     * so other code can reach the running home screen.
     */
    public static HomeActivity HomeActivityContext;

    /**
     * The position in this array is the tab index; fragments[i] belongs to tabIds[i].
     */
    private final int[] tabIds = {R.id.txt_tab0, R.id.txt_tab1, R.id.txt_tab2, R.id.txt_tab3, R.id.txt_tab4};
    /**
     * Sized from tabIds so the two arrays always have the same length; filled by initFragments.
     */
    private final Fragment[] fragments = new Fragment[tabIds.length];
    /**
     * -1 means nothing is shown yet, so the first switchTab is neither skipped nor hides anything.
     */
    private int currentIndex = -1;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        // Set here, the earliest overridden hook, so the static reference exists before the other
        // setup runs.
        HomeActivityContext = this;
        return R.layout.ac_home;
    }

    @Override
    protected void initHeadView() {

    }

    @Override
    protected void initView() {
        initFragments();
        for (int i = 0; i < tabIds.length; i++) {
            // A per-iteration copy for the lambda, which cannot capture the changing loop variable
            // i.
            final int index = i;
            findViewById(tabIds[i]).setOnClickListener(v -> switchTab(index));
        }
        // 发布
        findViewById(R.id.img_publish).setOnClickListener(v -> startActivity(new Intent(mContext, ChoosePhotoMenuActivity.class)));
    }

    /**
     * 各标签的页面
     */
    private void initFragments() {
        // 0 首页
        fragments[0] = new HomeFragment();
        // 1 任务
        fragments[1] = new TaskContainerFragment();
        // 2 发现
        fragments[2] = new FindFragment();
        // 3 钱包
        fragments[3] = new WalletFragment();
        // 4 我的
        fragments[4] = new MineFragment2();
    }

    @Override
    protected void bodyMethod() {
        int index = getIntent().getIntExtra("int_index", 0);
        // An out-of-range extra such as 7 or -1 falls back to tab 0 instead of indexing past the
        // array.
        if (index < 0 || index >= fragments.length) {
            index = 0;
        }
        switchTab(index);
    }

    /**
     * 其他页面要求切换标签
     */
    @Subscriber(tag = "home_page_jump")
    private void onPageJump(int index) {
        switchTab(index);
    }

    private void switchTab(int index) {
        // Repeated or out-of-range requests are ignored, which matters for event-bus input that
        // bodyMethod's clamping does not cover.
        if (index == currentIndex || index < 0 || index >= fragments.length) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentIndex >= 0) {
            transaction.hide(fragments[currentIndex]);
        }
        // Each fragment is added only on its first selection and later just shown, so its state
        // survives tab changes.
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.fl_content, fragments[index]);
        }
        // Allows a switch even after state is saved, for example one driven by an event; such a
        // change may be lost on restore.
        transaction.commitAllowingStateLoss();
        // Only text color changes: tab_p for the selected index, tab_n for the rest.
        for (int i = 0; i < tabIds.length; i++) {
            ((TextView) findViewById(tabIds[i])).setTextColor(
                    ContextCompat.getColor(mContext, i == index ? R.color.tab_p : R.color.tab_n));
        }
        currentIndex = index;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is cleared only if it still points to this instance, so a newer home
        // screen that already replaced it keeps its reference.
        if (HomeActivityContext == this) {
            HomeActivityContext = null;
        }
    }
}
