/*
 * Screen that hosts the wallet: it sets up the shared header with a back button and a title, then
 * places a new WalletFragment in fl_content. bodyMethod adds nothing further.
 */
package com.dorlara.facecoin.aanew4.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.aanew4.base.BaseActivity;
import com.dorlara.facecoin.activity.fm.WalletFragment;

/**
 * 我的钱包：显示钱包页面 WalletFragment
 */
public class MyQianbaoActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac4_my_qianbao;
    }

    @Override
    protected void initHeadView() {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("我的钱包");
    }

    @Override
    protected void initView() {
        // replace clears anything already in fl_content before adding the fragment. A plain commit
        // throws if it runs after the activity's state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new WalletFragment()).commit();
    }

    @Override
    protected void bodyMethod() {

    }
}
