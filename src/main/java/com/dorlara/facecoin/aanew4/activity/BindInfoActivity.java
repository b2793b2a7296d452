/*
 * Collects an enterprise ID, a real name and one of two options shown as a pair of selectable
 * icons, then submits them to the server and moves on to HomeActivity. The click handlers set in
 * initView keep paramNanNv in step with whichever icon is highlighted. The complete button runs
 * check(), which copies the trimmed text fields into paramCompanyId and paramName, and only then
 * does bindUserInfo read all three values into a signed request. A progress dialog opens before
 * the request and is closed in the success, server-error and network-error paths.
 */
package com.dorlara.facecoin.aanew4.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.aanew4.base.BaseActivity;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.utils.ADKSystemUtils;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class BindInfoActivity extends BaseActivity {

    @BindView(R.id.img_nan)
    ImageView imgNan;
    @BindView(R.id.ll_selectNan)
    LinearLayout llSelectNan;
    @BindView(R.id.img_nv)
    ImageView imgNv;
    @BindView(R.id.ll_selectNv)
    LinearLayout llSelectNv;
    @BindView(R.id.btn_complete)
    Button btnComplete;
    @BindView(R.id.edit_companyID)
    EditText editCompanyID;
    @BindView(R.id.edit_name)
    EditText editName;

    /**
     * Sent as the "sex" parameter: "1" for the ll_selectNan choice and "2" for ll_selectNv. It
     * starts at "1", which is why initHeadView tints imgNan at startup.
     */
    String paramNanNv = "1";
    private String paramCompanyId;
    private String paramName;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac4_bind_info;
    }

    @Override
    protected void initHeadView() {
        // Tints the icon that is selected by default, so the screen opens with the highlight
        // matching paramNanNv = "1".
        Drawable drawable = imgNan.getDrawable();
        DrawableCompat.setTint(drawable, ContextCompat.getColor(mContext, R.color.tab_p));
        imgNan.setImageDrawable(drawable);
    }

    @Override
    protected void initView() {
        // Each handler swaps the two icon resources and then tints the chosen icon's new drawable.
        // Tinting must come after setImageResource, because getDrawable returns the freshly set
        // drawable. The unchosen icon gets the plain nopress image without a tint.
        llSelectNan.setOnClickListener(view -> {
            imgNan.setImageResource(R.drawable.ic_select_press);
            imgNv.setImageResource(R.drawable.ic_select_nopress);
            Drawable drawable = imgNan.getDrawable();
            DrawableCompat.setTint(drawable, ContextCompat.getColor(mContext, R.color.tab_p));
            imgNan.setImageDrawable(drawable);
            paramNanNv = "1";
        });
        llSelectNv.setOnClickListener(view -> {
            imgNan.setImageResource(R.drawable.ic_select_nopress);
            imgNv.setImageResource(R.drawable.ic_select_press);
            Drawable drawable = imgNv.getDrawable();
            DrawableCompat.setTint(drawable, ContextCompat.getColor(mContext, R.color.tab_p));
            imgNv.setImageDrawable(drawable);
            paramNanNv = "2";
        });
    }

    @Override
    protected void bodyMethod() {
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens only after validation passes, so a failed check leaves no
                // dialog to close.
                if (check()) {
                    CustomDialog.showProgressDialog(mContext, "正在完善个人信息");
                    bindUserInfo();
                }
            }
        });
    }

    /**
     * Checks the fields in order and stops at the first empty one, with a toast for it; an empty
     * company ID with a filled name reports only the company ID. It also stores the trimmed values
     * that bindUserInfo reads, so it must run first.
     */
    private boolean check() {

        paramCompanyId = editCompanyID.getText().toString().trim();
        if (TextUtils.isEmpty(paramCompanyId)) {
            ADKSystemUtils.hideKeyboard(this);
            ToastUtil.showShort(mContext, "请输入企业ID");
            return false;
        }

        paramName = editName.getText().toString().trim();
        if (TextUtils.isEmpty(paramName)) {
            ADKSystemUtils.hideKeyboard(this);
            ToastUtil.showShort(mContext, "请输入真实姓名");
            return false;
        }

        return true;
    }

    private void bindUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("enterprise_id", paramCompanyId);
        params.put("true_name", paramName);
        params.put("sex", paramNanNv);
        // The signature is computed over the three fields before "sign" is inserted, so the sign
        // key never feeds into its own value.
        params.put("sign", Signer.joinParams(params));

        getApiService().
                bindInfo(params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(response -> {
                    // A result of 1 means success; any other code goes to mErrorManager together
                    // with the server message.
                    if (response.result == 1) {
                        ADKSystemUtils.hideKeyboard(this);
                        ToastUtil.showShort(mContext, "完善成功");
                        // The 1500 ms delay keeps the success toast visible before HomeActivity
                        // starts and this screen finishes.
                        new Handler().postDelayed(() -> {
                            Intent intent = new Intent(mContext, HomeActivity.class);
                            startActivity(intent);
                            finish();
                        }, 1500);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    // Runs after both the success and the server-error branch, so the dialog
                    // opened in bodyMethod is closed either way; the error callback below closes
                    // it too.
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

}
