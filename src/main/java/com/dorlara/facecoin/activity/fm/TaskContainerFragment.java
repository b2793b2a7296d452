/*
 * Hosts three task lists in a swipeable ViewPager, below a header with a help button and a row of
 * three tab buttons. initView fills the header, builds the three child fragments in a fixed order
 * and attaches them through MyViewPagerAdapter. Tapping a tab selects its page. The page-change
 * listener then recolours the tab labels and shows only the selected tab's underline view. Tab
 * indices 0, 1 and 2 must match the order in which the fragments are added.
 */
package com.dorlara.facecoin.activity.fm;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.activity.WebViewActivity;
import com.dorlara.facecoin.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TaskContainerFragment extends BaseFragment {


    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_rightText)
    TextView txtRightText;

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
    RelativeLayout rlFenxiao;
    @BindView(R.id.txt_game)
    TextView txtFenxiao;
    @BindView(R.id.txt_gameBg)
    TextView txtFenxiaoBg;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected int setLayoutResource() {
        return R.layout.fm_task_container2;
    }

    @Override
    protected void initView() {
        // head
        txtHeadTitle.setText(" ");
        // The right-hand header text becomes a help button; the click passes int_index 3 to
        // WebViewActivity.
        txtRightText.setText("帮助");
        Drawable drawableRight = getResources().getDrawable(R.drawable.ic_help_2x);
        // The help icon is drawn to the right of the text at its intrinsic size.
        txtRightText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);

        txtRightText.setVisibility(View.VISIBLE);
        txtRightText.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("int_index", 3);
            startActivity(intent);
        });


        // set fragment adapter
        List<Fragment> fragments = new ArrayList<>();
        // List order sets the page index: 0 is opened by rlAd, 1 by rlRuanwen and 2 by rlFenxiao.
        fragments.add(new TaskListFragment());
        fragments.add(new TaskNewsListFragment());
        fragments.add(new CpcGameListFragment());

        // A limit of 2 with three pages keeps all three fragments alive from any page, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        // The child fragment manager is used because these pages are nested inside this fragment.
        viewPager.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), fragments));
        rlAd.setOnClickListener(v -> viewPager.setCurrentItem(0));
        rlRuanwen.setOnClickListener(v -> viewPager.setCurrentItem(1));
        rlFenxiao.setOnClickListener(v -> viewPager.setCurrentItem(2));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The listener is added after setAdapter, so it does not run for the first page
                // shown; the starting highlight comes from the layout. Any position other than 0
                // or 1 is treated as the third tab.
                if (position == 0) {
                    txtAdBg.setVisibility(View.VISIBLE);
                    txtRuanwenBg.setVisibility(View.INVISIBLE);
                    txtFenxiaoBg.setVisibility(View.INVISIBLE);

                    txtAd.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                    txtRuanwen.setTextColor(ContextCompat.getColor(mContext, R.color.black_4));
                    txtFenxiao.setTextColor(ContextCompat.getColor(mContext, R.color.black_4));

                } else if (position == 1) {
                    txtAdBg.setVisibility(View.INVISIBLE);
                    txtRuanwenBg.setVisibility(View.VISIBLE);
                    txtFenxiaoBg.setVisibility(View.INVISIBLE);

                    txtAd.setTextColor(ContextCompat.getColor(mContext, R.color.black_4));
                    txtRuanwen.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                    txtFenxiao.setTextColor(ContextCompat.getColor(mContext, R.color.black_4));

                } else
                {
                    txtAdBg.setVisibility(View.INVISIBLE);
                    txtRuanwenBg.setVisibility(View.INVISIBLE);
                    txtFenxiaoBg.setVisibility(View.VISIBLE);

                    txtAd.setTextColor(ContextCompat.getColor(mContext, R.color.black_4));
                    txtRuanwen.setTextColor(ContextCompat.getColor(mContext, R.color.black_4));
                    txtFenxiao.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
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

        /**
         * The list passed in by the constructor; getCount and getItem both read it.
         */
        List<Fragment> fragmentList;

        public MyViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public int getCount() {
            // The page count follows the list size, which is 3 here.
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {

            // FragmentPagerAdapter calls this only when no fragment exists yet for the position,
            // and it returns the prebuilt instance.
            return fragmentList.get(position);
        }
    }


}
