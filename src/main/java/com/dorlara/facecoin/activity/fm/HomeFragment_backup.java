package com.dorlara.facecoin.activity.fm;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.activity.MineFcListActivity;
import com.dorlara.facecoin.activity.WebViewActivity;
import com.dorlara.facecoin.base.BaseFragment;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

public class HomeFragment_backup extends BaseFragment {

    @BindView(R.id.img_otherDot)
    ImageView imgOtherDot;
    @BindView(R.id.ll_c1)
    RelativeLayout llC1;
    @BindView(R.id.ll_c2)
    RelativeLayout llC2;
    @BindView(R.id.ll_fcNumber)
    LinearLayout llFcNumber;
    @BindView(R.id.txt_category1)
    TextView txtCategory1;
    @BindView(R.id.txt_category2)
    TextView txtCategory2;
    @BindView(R.id.txt_fcNumber)
    TextView txtFcNumber;
    @BindView(R.id.txt_help)
    TextView txtHelp;
    @BindView(R.id.txt_line1)
    TextView txtLine1;
    @BindView(R.id.txt_line2)
    TextView txtLine2;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    String TAG = "HomeFragment";

    @Override
    protected int setLayoutResource() {
        return R.layout.fm_home_backup;
    }

    @Override
    protected void initView() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeHotListFragment());
        fragments.add(new HomeFollowListFragment());
        viewPager.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), fragments));
        llC1.setOnClickListener(view -> {
            viewPager.setCurrentItem(0);
            txtCategory1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
            txtCategory1.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            txtCategory1.getPaint().setFakeBoldText(true);
            txtLine1.setVisibility(View.VISIBLE);
            txtCategory2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            txtCategory2.setTextColor(ContextCompat.getColor(mContext, R.color.black_6));
            txtCategory2.getPaint().setFakeBoldText(false);
            txtLine2.setVisibility(View.INVISIBLE);
        });
        llC2.setOnClickListener(view -> {
            imgOtherDot.setVisibility(View.INVISIBLE);
            viewPager.setCurrentItem(1);
            txtCategory2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
            txtCategory2.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            txtCategory2.getPaint().setFakeBoldText(true);
            txtLine2.setVisibility(View.VISIBLE);
            txtCategory1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            txtCategory1.setTextColor(ContextCompat.getColor(mContext, R.color.black_6));
            txtCategory1.getPaint().setFakeBoldText(false);
            txtLine1.setVisibility(View.INVISIBLE);
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    txtCategory1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
                    txtCategory1.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                    txtCategory1.getPaint().setFakeBoldText(true);
                    txtLine1.setVisibility(View.VISIBLE);
                    txtCategory2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                    txtCategory2.setTextColor(ContextCompat.getColor(mContext, R.color.black_6));
                    txtCategory2.getPaint().setFakeBoldText(false);
                    txtLine2.setVisibility(View.INVISIBLE);
                } else if (position == 1) {
                    txtCategory1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                    txtCategory1.setTextColor(ContextCompat.getColor(mContext, R.color.black_6));
                    txtCategory1.getPaint().setFakeBoldText(false);
                    txtLine1.setVisibility(View.INVISIBLE);
                    imgOtherDot.setVisibility(View.INVISIBLE);
                    txtCategory2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
                    txtCategory2.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                    txtCategory2.getPaint().setFakeBoldText(true);
                    txtLine2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        txtHelp.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("int_index", 3);
            startActivity(intent);
        });
    }

    @Override
    protected void otherMethod() {
        llFcNumber.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, MineFcListActivity.class);
            startActivity(intent);
        });
    }

    @Subscriber(tag = "send_photo_success")
    private void onSendPhotoSuccess(int index) {

    }

    @Subscriber(tag = "logout_success")
    public void onLogoutSuccess(boolean boo) {
        txtFcNumber.setText("0");
    }

    @Subscriber(tag = "refresh_fc")
    public void refreshFc(boolean boo) {

    }

    private void getHomeNumber() {
        Map<String, String> params = new HashMap<>();
        params.put("sign", Signer.joinParams(params));
        getApiService().getHomeNumber(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        txtFcNumber.setText(response.data.balance);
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
    }
}
