/*
 * Lets the user send a written report about the photo whose id arrives in the "string_id" intent
 * extra. bodyMethod stores the id, and the header's right text works as the submit button. After
 * checking the reason, it calls reportPhoto, which posts the id and the reason with a signature
 * and closes the screen on success.
 */
package com.dorlara.facecoin.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.BaseActivity;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.utils.ADKSystemUtils;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 举报
 */
public class ReportPhotoActivity extends BaseActivity {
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

    @BindView(R.id.edit_reportContent)
    EditText editReportContent;

    /**
     * Set from the intent in bodyMethod, and null if the extra is missing.
     */
    private String intentPhotoId;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_report_photo;
    }

    @Override
    protected void initHeadView() {
        imgBack.setOnClickListener(headBackListener);
        findViewById(R.id.txt_back).setOnClickListener(headBackListener);
        txtHeadTitle.setText("举报");

    }

    @Override
    protected void initView() {
        txtRightText.setText("提交");
        txtRightText.setVisibility(View.VISIBLE);
        txtRightText.setOnClickListener(v -> {
            // The reason is trimmed, so input made only of spaces counts as empty and is rejected
            // with a toast. The keyboard is hidden in both branches.
            String reportContent = editReportContent.getText().toString().trim();
            if (TextUtils.isEmpty(reportContent)) {
                ADKSystemUtils.hideKeyboard(ReportPhotoActivity.this);
                ToastUtil.showShort(mContext, "未填写举报理由");
            } else {
                ADKSystemUtils.hideKeyboard(ReportPhotoActivity.this);
                // The progress dialog opened here is closed by either callback in reportPhoto.
                CustomDialog.showProgressDialog(mContext, "提交中...");
                reportPhoto(reportContent);
            }
        });
    }

    @Override
    protected void bodyMethod() {
        intentPhotoId = getIntent().getStringExtra("string_id");
    }

    private void reportPhoto(String reportContent) {
        Map<String, String> params = new HashMap<>();
        params.put("photo_id", intentPhotoId);
        params.put("content", reportContent);
        // The sign is computed over photo_id and content before it is added to the map.
        params.put("sign", Signer.joinParams(params));

        getApiService().reportPhoto(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        ToastUtil.showShort(mContext, "举报成功");
                        // On success a toast is shown, and then the screen closes through
                        // finishDelayed with 1500.
                        finishDelayed(1500);
                    } else {
                        // Other results go to the error manager, and the screen stays open so the
                        // user can try again.
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }
}
