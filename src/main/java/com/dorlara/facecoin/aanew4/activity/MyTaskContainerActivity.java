/*
 * Hosts two task pages in a ViewPager and keeps a two-tab header in step with the visible page.
 * initView builds both fragments up front and hands them to an adapter. Tapping a tab moves the
 * pager, and the page-change listener then restyles the tabs, whether the move came from a tap or
 * a swipe. The adapter's destroyItem does nothing, so pages that scroll away keep their views.
 */
package com.dorlara.facecoin.aanew4.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.aanew4.base.BaseActivity;
import com.dorlara.facecoin.aanew4.fragment.MyTaskDoingFragment;
import com.dorlara.facecoin.aanew4.fragment.MyTaskFinishFragment;

import java.util.ArrayList;
import java.util.List;

//我的任务，Activity容器
public class MyTaskContainerActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    /**
     * The tab containers are bound as plain View, because they only need click listeners. Their
     * text and indicator children are bound separately below.
     */
    @BindView(R.id.ll_tab1)
    View llTab1;
    @BindView(R.id.ll_tab2)
    View llTab2;
    @BindView(R.id.txt_tab1)
    TextView txtTab1;
    @BindView(R.id.txt_tab1bg)
    TextView txtTab1bg;
    @BindView(R.id.txt_tab2)
    TextView txtTab2;
    @BindView(R.id.txt_tab2bg)
    TextView txtTab2bg;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac4_my_task_container;
    }

    @Override
    protected void initHeadView() {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("我的任务");
    }

    @Override
    protected void initView() {
        // List order fixes page indexes: 0 is MyTaskDoingFragment and 1 is MyTaskFinishFragment.
        // The tab listeners and onPageSelected rely on that order.
        List<Fragment> fragments = new ArrayList();
        fragments.add(new MyTaskDoingFragment());
        fragments.add(new MyTaskFinishFragment());
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments));
        // The tabs only change the pager's page. All restyling is left to the page-change
        // listener, so taps and swipes share one code path.
        llTab1.setOnClickListener(view -> viewPager.setCurrentItem(0));
        llTab2.setOnClickListener(view -> viewPager.setCurrentItem(1));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    // The selected tab's text is enlarged from 15sp to 18sp.
                    txtTab1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    txtTab2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    // INVISIBLE rather than GONE hides the unselected indicator while keeping its
                    // space, so the header does not shift when switching tabs.
                    txtTab1bg.setVisibility(View.VISIBLE);
                    txtTab2bg.setVisibility(View.INVISIBLE);
                } else if (position == 1) {
                    txtTab1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    txtTab2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    txtTab1bg.setVisibility(View.INVISIBLE);
                    txtTab2bg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Nothing is loaded at activity level; this hook is left empty.
     */
    @Override
    protected void bodyMethod() {
    }

    /**
     * Serves fragments from a list built in advance, so getItem returns the same instance for a
     * position each time instead of creating a new one.
     */
    private class MyViewPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragmentList;

        public MyViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public int getCount() {
            // The page count is the list size, two as built in initView.
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        /**
         * FragmentPagerAdapter's own destroyItem detaches the fragment. Because super is not
         * called, nothing is detached, and each page visited stays attached to the pager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //不销毁页面，保留已创建的 Fragment
        }

    }
}
