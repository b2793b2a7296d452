/*
 * Reuses TipsDialogActivity with its own layout and shows the FC amount passed in the intent.
 */
package com.dorlara.facecoin.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dorlara.facecoin.R;

/**
 * 获得FC的提示对话框：与TipsDialogActivity相同的进出动画，显示本次获得的FC（string_fc）
 */
public class TipsGetFcDialogActivity extends TipsDialogActivity {

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_tips_get_fc;
    }

    @Override
    protected void initView() {
        // The base setup runs before the amount is written.
        super.initView();
        TextView txtFc = (TextView) findViewById(R.id.txt_fc);
        // If the "string_fc" extra is absent, Java string concatenation prints "null FC".
        txtFc.setText(getIntent().getStringExtra("string_fc") + " FC");
    }
}
