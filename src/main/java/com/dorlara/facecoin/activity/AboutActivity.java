/*
 * Shows the about screen: a titled header with a back action, the app version read through
 * ADKSystemUtils, and an agreement link that opens WebViewActivity.
 */
package com.dorlara.facecoin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.BaseActivity;
import com.dorlara.facecoin.utils.ADKSystemUtils;

import java.text.MessageFormat;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_rightText)
    TextView txtRightText;
    @BindView(R.id.img_right1)
    ImageView imgRight1;
    @BindView(R.id.img_right2)
    ImageView imgRight2;
    @BindView(R.id.txt_versionName)
    TextView txtVersionName;
    @BindView(R.id.txt_agreement)
    TextView txtAgreement;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_about;
    }

    @Override
    protected void initHeadView() {
        imgBack.setOnClickListener(headBackListener);
        // The back icon and the txt_back text both use headBackListener.
        findViewById(R.id.txt_back).setOnClickListener(headBackListener);
        txtHeadTitle.setText("关于我们");
    }

    @Override
    protected void initView() {

        txtAgreement.setOnClickListener(view -> {
            // WebViewActivity receives the page choice as the int extra int_index with value 2.
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("int_index", 2);
            startActivity(intent);
        });
    }

    @Override
    protected void bodyMethod() {
        String appVersionName = ADKSystemUtils.getVersionName(mContext);
        // MessageFormat puts the version name in place of {0}, so version 1.2.0 shows as "V1.2.0
        // 版本".
        txtVersionName.setText(MessageFormat.format("V{0} 版本", appVersionName));
    }

    public void txtback(){}
}
