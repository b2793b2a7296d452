/*
 * Shows two pages in one ViewPager, a CpcCompanyListFragment and a TaskSellFragment, which the
 * user reaches by swiping or by tapping one of two header tabs. initView builds the fragment list
 * in page order and hands it to a FragmentPagerAdapter. It then points each tab's click at its
 * page index. A page-change listener restyles both tabs, so the tab for the selected page shows
 * its underline view and accent-colored text. The views it touches are the @BindView fields,
 * filled by CpcCompanyActivity_ViewBinding.
 */
package com.dorlara.facecoin.activity;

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
import com.dorlara.facecoin.activity.fm.CpcCompanyListFragment;
import com.dorlara.facecoin.activity.fm.TaskSellFragment;
import com.dorlara.facecoin.base.BaseListActivity;

import java.util.ArrayList;
import java.util.List;

public class CpcCompanyActivity extends BaseListActivity {

    @BindView(R.id.img_back) ImageView imgBack;
    @BindView(R.id.txt_headTitle) TextView txtHeadTitle;
    @BindView(R.id.txt_rightText) TextView txtRightText;
    @BindView(R.id.rl_ad) RelativeLayout rlAd;
    @BindView(R.id.txt_ad) TextView txtAd;
    @BindView(R.id.txt_adBg) TextView txtAdBg;
    @BindView(R.id.rl_game) RelativeLayout rlFenxiao;
    @BindView(R.id.txt_game) TextView txtFenxiao;
    @BindView(R.id.txt_gameBg) TextView txtFenxiaoBg;
    @BindView(R.id.viewPager) ViewPager viewPager;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        // Every id bound in CpcCompanyActivity_ViewBinding must exist in this layout with a
        // matching view type, or binding fails.
        return R.layout.ac_company_container;
    }

    @Override
    protected void initHeadView() {
        imgBack.setOnClickListener(headBackListener);
        // txt_back has no bound field, so it is looked up directly; it and the back icon share
        // headBackListener.
        findViewById(R.id.txt_back).setOnClickListener(headBackListener);
        txtHeadTitle.setText("企业号");
    }

    @Override
    protected void initView() {
        List<Fragment> fragments = new ArrayList<>();
        // List order fixes the page index: this fragment is page 0 and TaskSellFragment is page 1,
        // matching the tab clicks and onPageSelected below.
        fragments.add(new CpcCompanyListFragment());
        fragments.add(new TaskSellFragment());
        // With only two pages, a limit of 2 keeps both fragments attached whichever page is shown.
        viewPager.setOffscreenPageLimit(2);
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        rlAd.setOnClickListener(v->{
            viewPager.setCurrentItem(0);
        });

        rlFenxiao.setOnClickListener(v->{
            viewPager.setCurrentItem(1);
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // ViewPager calls this when the selected page changes, not for the first page
                // shown after setAdapter, so the layout must give tab 0 its selected look to begin
                // with.
                if (position == 0) {
                    txtAdBg.setVisibility(View.VISIBLE);
                    txtFenxiaoBg.setVisibility(View.INVISIBLE);
                    txtAd.setTextColor( ContextCompat.getColor(mContext,R.color.colorAccent) );
                    txtFenxiao.setTextColor(ContextCompat.getColor(mContext, R.color.black_4));
                } else {
                    txtAdBg.setVisibility(View.INVISIBLE);
                    txtFenxiaoBg.setVisibility(View.VISIBLE);
                    txtAd.setTextColor(ContextCompat.getColor(mContext, R.color.black_4));
                    txtFenxiao.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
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
     * Serves fragments straight from the list built in initView; getCount is its size, here 2.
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
            // FragmentPagerAdapter asks for an item only when the FragmentManager does not already
            // hold a fragment for that position.
            return fragmentList.get(position);
        }
    }
}
