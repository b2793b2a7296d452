package com.dorlara.facecoin.activity.fm;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.activity.MineFcListActivity;
import com.dorlara.facecoin.aanew4.activity.NoticeListActivity;
import com.dorlara.facecoin.base.BaseFragment;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.SpManager;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

@Deprecated
public class HomeFragment extends BaseFragment {

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    HomeFollowListFragment followFragment;
    HomeHotListFragment hotFragment;
    @BindView(R.id.img_message)
    ImageView imgMessage;
    @BindView(R.id.ll_fcNumber)
    LinearLayout llFcNumber;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_fcNumber)
    TextView txtFcNumber;
    @BindView(R.id.txt_unreadNumber)
    TextView txtUnreadNumber;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    String TAG = "HomeFragment";
    String[] tabTitles = {"热门", "关注"};

    @Override
    protected int setLayoutResource() {
        return R.layout.fm_home;
    }

    @Override
    protected void initView() {
        hotFragment = new HomeHotListFragment();
        followFragment = new HomeFollowListFragment();
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeHotListFragment());
        fragments.add(new HomeFollowListFragment());
        viewPager.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), fragments));
    }

    @Override
    protected void otherMethod() {
        boolean isLogin = SpManager.isLogin(mSetting);
        if (!isLogin) {
            txtFcNumber.setText("未登录");
            txtUnreadNumber.setVisibility(View.INVISIBLE);
        } else {
            getHomeNumber();
        }
        llFcNumber.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, MineFcListActivity.class);
            startActivity(intent);
        });
        imgMessage.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, NoticeListActivity.class);
            startActivity(intent);
            txtUnreadNumber.setVisibility(View.INVISIBLE);
        });
    }

    @Subscriber(tag = "logout_success")
    public void onLogoutSuccess(boolean boo) {
        txtFcNumber.setText("未登录");
        txtUnreadNumber.setVisibility(View.INVISIBLE);
    }

    @Subscriber(tag = "refresh_fc")
    public void refreshFc(boolean boo) {
        Log.e(TAG, "--------------- refreshFc()");
        // The label holds the logged-out text when no user is signed in
        if (txtFcNumber.getText().toString().trim().equals("未登录")) {
            return;
        }
        getHomeNumber();
    }

    private void getHomeNumber() {
        Map<String, String> params = new HashMap<>();
        params.put("sign", Signer.joinParams(params));
        getApiService().getHomeNumber(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        txtFcNumber.setText(response.data.balance);
                        txtUnreadNumber.setText("" + response.data.noticenum);
                        if (response.data.noticenum > 0) {
                            txtUnreadNumber.setVisibility(View.VISIBLE);
                        } else {
                            txtUnreadNumber.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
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

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
