/*
 * Shows ad tasks in three tabs, with one AdListFragment per status, under a header whose question
 * icon opens a help dialog activity. titles sets the tab count, the tab labels and how many
 * fragments are built, so all three stay in step.
 */
package com.dorlara.facecoin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.activity.fm.AdListFragment;
import com.dorlara.facecoin.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AdListActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtTitle;
    @BindView(R.id.img_right1)
    ImageView imgRight1;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.img_right2)
    ImageView imgRight2;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Each title's index doubles as the status code passed to its fragment: 0, 1 and 2.
     */
    String[] titles = {"待提交", "待审核", "已完成"};

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_ad_list;
    }

    @Override
    protected void initHeadView() {
        imgBack.setOnClickListener(headBackListener);
        findViewById(R.id.txt_back).setOnClickListener(headBackListener);
        txtTitle.setText("广告任务");
        imgRight1.setVisibility(View.VISIBLE);
        imgRight1.setImageResource(R.drawable.ic_question);
        imgRight1.setContentDescription("帮助");
        imgRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TipsTaskDialogActivity.class);
                startActivity(intent);
                // Passing 0, 0 shows the help activity with no transition animation.
                overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    protected void initView() {

        List<Fragment> fms = new ArrayList<>(); // init fragments
        for (int i = 0; i < titles.length; i++) {
            AdListFragment fragment = new AdListFragment();
            Bundle bundle = new Bundle();
            // The status goes in as a string, so the second tab's fragment receives "1".
            bundle.putString("string_status", i + "");
            fragment.setArguments(bundle);
            fms.add(fragment);
        }
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fms);
        viewPager.setAdapter(myPagerAdapter);
        // The tabs take their labels from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 2 keeps both neighbours of any page alive, so all three pages stay created
        // while the user swipes.
        viewPager.setOffscreenPageLimit(2);

    }

    @Override
    protected void bodyMethod() {

    }

    /**
     * Returns the prebuilt fragments by position. getCount uses titles.length, so fms must hold at
     * least as many fragments as there are titles.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fms;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fms = fragments;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fms.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
