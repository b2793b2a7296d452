/*
 * Lets the user enter a new nickname and submit it from the header's right-hand "提交" text. The
 * click handler trims the input. An empty result only hides the keyboard and shows a toast.
 * Otherwise it hides the keyboard, opens a progress dialog and calls saveUserInfo. That method
 * posts the signed nickname and, when the result is 1, shows a success toast and closes the page
 * via finishDelayed. Any other outcome leaves the page open.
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
 * 修改昵称
 */
public class EditNicknameActivity extends BaseActivity {

    @BindView(R.id.img_back) ImageView imgBack;
    @BindView(R.id.txt_headTitle) TextView txtHeadTitle;
    @BindView(R.id.txt_rightText) TextView txtRightText;
    @BindView(R.id.img_right1) ImageView imgRight1;
    @BindView(R.id.img_right2) ImageView imgRight2;

    @BindView(R.id.txt_aeui_txt2) TextView txtAeuiTxt2;
    @BindView(R.id.edit_nickname) EditText editNickname;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_edit_nickname;
    }

    @Override
    protected void initHeadView() {
        imgBack.setOnClickListener(headBackListener);
        findViewById(R.id.txt_back).setOnClickListener(headBackListener);
        txtHeadTitle.setText("修改昵称");
        txtRightText.setText("提交");
        txtRightText.setVisibility(View.VISIBLE);
        // The right-hand header text is hidden by default in the shared header, so it is given
        // text, made visible and wired here.
        txtRightText.setOnClickListener(v->{
            // Trimming makes whitespace-only input count as empty; "  Tom " is sent as "Tom".
            String newNickName = editNickname.getText().toString().trim();
            if (!TextUtils.isEmpty(newNickName)) {
                ADKSystemUtils.hideKeyboard(this);
                CustomDialog.showProgressDialog(mContext, "正在修改");
                saveUserInfo(newNickName);
            } else {
                ADKSystemUtils.hideKeyboard(this);
                ToastUtil.showShort(mContext, "未填写新昵称");
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void bodyMethod() {

    }

    /**
     * 修改用户信息，保存后，退出当前页面
     * @param nickname 新昵称
     */
    private void saveUserInfo(String nickname) {
        Map<String, String> params = new HashMap<>();
        params.put("nickname", nickname);
        // The signature covers only the nickname, so it must be added after it.
        params.put("sign", Signer.joinParams(params));

        // The request runs on the io scheduler, and the result is handled on the main thread
        // because it shows toasts and dialogs.
        getApiService().saveUserInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        ToastUtil.showShort(mContext, "修改成功");
                        // The page is closed through finishDelayed with 1500L rather than at once,
                        // while failures keep it open so the user can edit and resubmit.
                        finishDelayed(1500L);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    // Runs for both result branches, and the error path below closes it too, so
                    // the dialog never stays up after a reply.
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }
}
