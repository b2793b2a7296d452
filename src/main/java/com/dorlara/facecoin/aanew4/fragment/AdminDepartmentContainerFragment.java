/*
 * Shows a two-page pager holding AdminDepartOneFragment and AdminDepartAllFragment under two tab
 * headers, plus a label with the time the data was last updated. Tapping a tab header moves the
 * pager. Each page change restyles the headers so the selected one is larger and shows its
 * background. The update time arrives as an event tagged refresh_admin_container_time, which the
 * ranked list posts after a load that returns rows.
 */
package com.dorlara.facecoin.aanew4.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.BaseFragment;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class AdminDepartmentContainerFragment extends BaseFragment {

    @BindView(R.id.txt_refreshTime)
    TextView txtRefreshTime;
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
    protected int setLayoutResource() {
        return R.layout.fm4_admin_department_container;
    }

    @Override
    protected void initView() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new AdminDepartOneFragment());
        fragments.add(new AdminDepartAllFragment());
        // The child fragment manager is used because the pages live inside this fragment. The
        // order added here is what tab indices 0 and 1 refer to.
        viewPager.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), fragments));

        llTab1.setOnClickListener(v-> viewPager.setCurrentItem(0));
        llTab2.setOnClickListener(v-> viewPager.setCurrentItem(1));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab's text is 18sp with its background visible, and the other tab's
                // is 15sp with its background hidden. Any position other than 0 or 1 leaves the
                // tabs unchanged.
                if(position == 0){
                    txtTab1.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                    txtTab2.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                    txtTab1bg.setVisibility(View.VISIBLE);
                    txtTab2bg.setVisibility(View.INVISIBLE);
                }
                else if(position == 1){
                    txtTab1.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                    txtTab2.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                    txtTab1bg.setVisibility(View.INVISIBLE);
                    txtTab2bg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setCurrentItem(0);
    }

    @Override
    protected void otherMethod() {

    }

    @Subscriber(tag = "refresh_admin_container_time")
    private void refreshTime(String time){
        // TextUtils.isEmpty also treats null as empty, so a missing time keeps the old label;
        // otherwise a time value t is shown as 数据更新于:t.
        if(!TextUtils.isEmpty(time))
            txtRefreshTime.setText(MessageFormat.format("数据更新于:{0}", time));
    }



    private class MyViewPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fragmentList;


        public MyViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            fragmentList = fragments;
        }


        @Override
        public int getCount() {
            return fragmentList.size();
        }


        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
