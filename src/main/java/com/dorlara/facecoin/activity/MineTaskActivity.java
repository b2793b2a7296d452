/*
 * Shows the user's tasks as three fragments in a ViewPager, with three tappable headers above it.
 * A header tap moves the pager to that header's index, and each page change restyles the headers.
 * Both paths assume the fixed order 0, 1, 2. When this screen finishes and the app's activity list
 * has exactly one entry, it first starts HomeActivity.
 */
package com.dorlara.facecoin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.activity.fm.MyTaskGameListFragment;
import com.dorlara.facecoin.activity.fm.MyTaskListFragment;
import com.dorlara.facecoin.activity.fm.MyTaskNewsListFragment;
import com.dorlara.facecoin.base.BaseActivity;
import com.dorlara.facecoin.utils.ADKSystemUtils;

import java.util.ArrayList;
import java.util.List;

public class MineTaskActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;
    @BindView(R.id.txt_ad)
    TextView txtAd;
    @BindView(R.id.txt_adBg)
    TextView txtAdBg;
    @BindView(R.id.rl_ruanwen)
    RelativeLayout rlRuanwen;
    @BindView(R.id.txt_ruanwen)
    TextView txtRuanwen;
    @BindView(R.id.txt_ruanwenBg)
    TextView txtRuanwenBg;
    @BindView(R.id.rl_game)
    RelativeLayout rlGame;
    @BindView(R.id.txt_game)
    TextView txtGame;
    @BindView(R.id.txt_gameBg)
    TextView txtGameBg;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_task;
    }

    @Override
    protected void initHeadView() {
        imgBack.setOnClickListener(headBackListener);
        findViewById(R.id.txt_back).setOnClickListener(headBackListener);
        txtHeadTitle.setText("我的任务");
    }

    @Override
    protected void initView() {
        // The order of adds fixes the page indices: 0 is MyTaskListFragment, 1 is
        // MyTaskNewsListFragment and 2 is MyTaskGameListFragment. The header clicks and
        // onPageSelected use the same numbers.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MyTaskListFragment());
        fragments.add(new MyTaskNewsListFragment());
        fragments.add(new MyTaskGameListFragment());
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments));
        // With three pages, an offscreen limit of 2 keeps the other two fragments alive from any
        // page. For example, on page 0 both page 1 and page 2 are retained.
        viewPager.setOffscreenPageLimit(2);
        // Each header jumps straight to its fixed page index.
        rlAd.setOnClickListener(v -> viewPager.setCurrentItem(0));
        rlRuanwen.setOnClickListener(v -> viewPager.setCurrentItem(1));
        rlGame.setOnClickListener(v -> viewPager.setCurrentItem(2));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    txtAdBg.setVisibility(View.VISIBLE);
                    // INVISIBLE hides the underline but keeps its space in the layout.
                    txtRuanwenBg.setVisibility(View.INVISIBLE);
                    txtGameBg.setVisibility(View.INVISIBLE);

                    txtAd.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                    txtRuanwen.setTextColor(ContextCompat.getColor(mContext, R.color.black_4));
                    txtGame.setTextColor(ContextCompat.getColor(mContext, R.color.black_4));
                } else if (position == 1) {
                    txtAdBg.setVisibility(View.INVISIBLE);
                    txtRuanwenBg.setVisibility(View.VISIBLE);
                    txtGameBg.setVisibility(View.INVISIBLE);

                    txtAd.setTextColor(ContextCompat.getColor(mContext, R.color.black_4));
                    txtRuanwen.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                    txtGame.setTextColor(ContextCompat.getColor(mContext, R.color.black_4));
                } else {
                    txtAdBg.setVisibility(View.INVISIBLE);
                    txtRuanwenBg.setVisibility(View.INVISIBLE);
                    txtGameBg.setVisibility(View.VISIBLE);

                    txtAd.setTextColor(ContextCompat.getColor(mContext, R.color.black_4));
                    txtRuanwen.setTextColor(ContextCompat.getColor(mContext, R.color.black_4));
                    txtGame.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void bodyMethod() {

    }

    /**
     * Serves the prebuilt fragment list by position. The page count is the list size, which is 3
     * here.
     */
    private class MyViewPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragmentList;

        public MyViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }

    /**
     * Starts HomeActivity before finishing when ADKSystemUtils reports exactly one activity for
     * the application. With two or more activities, it only finishes.
     */
    @Override
    public void finish() {
        List<Activity> activityList = ADKSystemUtils.getActivitiesByApplication(getApplication());
        if (activityList.size() == 1) {
            Intent intent = new Intent(mContext,HomeActivity.class);
            startActivity(intent);
        }
        super.finish();
    }
}
