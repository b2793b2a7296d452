/*
 * Lets a user submit a company authentication code and shows whether it is under review.
 * bodyMethod reads company_auth_status from the intent, and a value of 2 swaps the input form for
 * the auditing text. The submit button checks for a non-empty trimmed code, shows a progress
 * dialog and sends a signed request off the main thread. Success switches to the auditing state. A
 * failure result shows llDialog and passes the code and message to the error manager, and the OK
 * button hides that dialog again. The progress dialog is closed on every response or error.
 */
package com.dorlara.facecoin.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 企业号认证页面
 */
public class CompanyAuthActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.edit_authCode)
    EditText editAuthCode;
    @BindView(R.id.btn_auth)
    Button btnAuth;
    @BindView(R.id.ll_dialog)
    LinearLayout llDialog;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.ll_inputAuth)
    LinearLayout llInputAuth;
    @BindView(R.id.txt_auditing)
    TextView txtAuditing;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_company_auth;
    }

    @Override
    protected void initHeadView() {
        imgBack.setOnClickListener(headBackListener);
        // The back text is looked up directly rather than bound, and shares the header's back
        // listener with the image.
        findViewById(R.id.txt_back).setOnClickListener(headBackListener);
        txtHeadTitle.setText("企业号");
    }

    @Override
    protected void initView() {
        btnAuth.setOnClickListener(v -> {
            ADKSystemUtils.hideKeyboard(this);
            String authCode = editAuthCode.getText().toString().trim();
            // Empty or whitespace-only input only shows a toast; no dialog is shown and no request
            // is sent.
            if (TextUtils.isEmpty(authCode)) {
                ToastUtil.showShort(mContext, "请输入企业认证码");
                return;
            }
            CustomDialog.showProgressDialog(mContext, "正在提交认证码...");
            companyAuth(authCode);
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llDialog.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void bodyMethod() {
        // Defaults to 0 when the extra is absent. Only 2 hides the form; any other value leaves it
        // editable.
        int companyAuthStatus = getIntent().getIntExtra("company_auth_status", 0);
        if (companyAuthStatus == 2) {
            // INVISIBLE rather than GONE keeps the form's space, so the layout does not shift when
            // the auditing text appears.
            llInputAuth.setVisibility(View.INVISIBLE);
            txtAuditing.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 企业认证请求
     *
     * @param authCode 认证码
     */
    private void companyAuth(String authCode) {
        Map<String, String> params = new HashMap<>();
        params.put("auth_code", authCode);
        // The signature is computed from the map while it holds only auth_code, so sign is never
        // part of its own input.
        params.put("sign", Signer.joinParams(params));
        // The request runs on the io scheduler, and results are delivered on the main thread so
        // the view changes below can run directly.
        getApiService().companyAuth(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A result of 1 means accepted. For example, result 1 ends with auditing
                    // shown, the dialog gone and the input hidden, matching status 2 on a later
                    // visit.
                    if (response.result == 1) {
                        txtAuditing.setVisibility(View.VISIBLE);
                        llDialog.setVisibility(View.GONE);
                        llInputAuth.setVisibility(View.INVISIBLE);
                    } else {
                        llDialog.setVisibility(View.VISIBLE);
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    // Closing the dialog after both branches keeps the progress dialog from
                    // staying open on a server-side failure.
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    // On a network or parse failure the form stays as it was, so the user can
                    // retry.
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

}
