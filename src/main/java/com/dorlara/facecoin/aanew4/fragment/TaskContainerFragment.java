/*
 * Hosts three task lists in a ViewPager under a titled header with three tabs. Tapping a tab moves
 * the pager to its page, and each page change shows only that tab's underline view. Tabs and pager
 * therefore stay in step through the pager's listener alone. initView builds the pages once and
 * hands them to a FragmentPagerAdapter over the child fragment manager.
 */
package com.dorlara.facecoin.aanew4.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TaskContainerFragment extends BaseFragment {
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_tab1)
    TextView txtTab1;
    @BindView(R.id.txt_tab1bg)
    TextView txtTab1bg;
    @BindView(R.id.txt_tab2)
    TextView txtTab2;
    @BindView(R.id.txt_tab2bg)
    TextView txtTab2bg;
    @BindView(R.id.txt_tab3)
    TextView txtTab3;
    @BindView(R.id.txt_tab3bg)
    TextView txtTab3bg;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll_tab1)
    View llTab1;
    @BindView(R.id.ll_tab2)
    View llTab2;
    @BindView(R.id.ll_tab3)
    View llTab3;

    @Override
    protected int setLayoutResource() {
        return R.layout.fm4_task_container;
    }

    @Override
    protected void initView() {
        txtHeadTitle.setText("任务");

        // List order fixes each tab's page index: TaskNewsListFragment at 0, TaskVideoListFragment
        // at 1, TaskPlaybillListFragment at 2. The click handlers and onPageSelected rely on this
        // order.
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new TaskNewsListFragment());
        fragments.add(new TaskVideoListFragment());
        fragments.add(new TaskPlaybillListFragment());

        // With three pages, a limit of 2 keeps every page loaded whichever one is shown.
        viewPager.setOffscreenPageLimit(2);
        // The child fragment manager makes the pages belong to this fragment rather than to its
        // activity.
        viewPager.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), fragments));

        llTab1.setOnClickListener(v -> viewPager.setCurrentItem(0));
        llTab2.setOnClickListener(v -> viewPager.setCurrentItem(1));
        llTab3.setOnClickListener(v -> viewPager.setCurrentItem(2));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // onPageSelected is not called for the starting page, so the first underline comes
                // from the layout. Any position other than 0 or 1 highlights the third tab.
                if (position == 0) {
                    txtTab1bg.setVisibility(View.VISIBLE);
                    txtTab2bg.setVisibility(View.INVISIBLE);
                    txtTab3bg.setVisibility(View.INVISIBLE);
                } else if (position == 1) {
                    txtTab1bg.setVisibility(View.INVISIBLE);
                    txtTab2bg.setVisibility(View.VISIBLE);
                    txtTab3bg.setVisibility(View.INVISIBLE);
                } else {
                    txtTab1bg.setVisibility(View.INVISIBLE);
                    txtTab2bg.setVisibility(View.INVISIBLE);
                    txtTab3bg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void otherMethod() {

    }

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

        /**
         * The empty body skips FragmentPagerAdapter's default, which detaches the page's fragment,
         * so pages stay attached once created.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
