/*
 * Binds a phone number to the account through a verification code, then sends the user to
 * BindInfoActivity or HomeActivity depending on the server's answer. The code button is gated by
 * its own label. It acts only while it shows the idle text, and a successful send starts a
 * 60-second countdown that rewrites that label, which blocks repeat requests until the text is
 * restored. The complete button validates through check(), which fills paramPhone and
 * paramCheckCode for bindPhoneFromServer. Both requests sign their parameters with
 * Signer.joinParams and close the progress dialog on success, server error and network failure.
 */
package com.dorlara.facecoin.aanew4.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.aanew4.base.BaseActivity;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.SpManager;
import com.dorlara.facecoin.utils.ADKSystemUtils;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.edit_inputPhone)
    EditText editInputPhone;
    @BindView(R.id.btn_getCheckCode)
    Button btnGetCheckCode;
    @BindView(R.id.edit_checkCode)
    EditText editCheckCode;
    @BindView(R.id.btn_complete)
    Button btnComplete;

    private String paramInvitePhone;
    private String paramPhone;
    private String paramCheckCode;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac4_bind_phone;
    }

    @Override
    protected void initHeadView() {}

    @Override
    protected void initView() {
        btnGetCheckCode.setOnClickListener(v -> {

            //必须处于等待状态
            if (!btnGetCheckCode.getText().toString().trim().equals("获取验证码")) {
                return;
            }

            ADKSystemUtils.hideKeyboard(this);

            String phone = editInputPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showShort(mContext, "请填写电话号码");
                return;
            }
            // Uses the same format rule as check(), so no code is requested for a number the
            // complete step would reject.
            if (!ADKSystemUtils.isPhoneNumber(phone)) {
                ToastUtil.showShort(mContext, "请填写正确的电话号码");
                return;
            }

            CustomDialog.showProgressDialog(mContext, "正在发送验证码");
            getCheckCodeFromServer(phone);
        });

        //完成
        btnComplete.setOnClickListener(v -> {
            if (check()) {
                ADKSystemUtils.hideKeyboard(this);
                CustomDialog.showProgressDialog(mContext, "正在绑定手机号");
                bindPhoneFromServer();
            }
        });
    }

    @Override
    protected void bodyMethod() {}

    /**
     * Checks in a fixed order (empty phone, invalid phone, empty code) and reports only the first
     * failure. It stores the trimmed phone and code that bindPhoneFromServer sends, so the request
     * uses whatever is in the phone field when the user completes.
     */
    private boolean check() {
        paramPhone = editInputPhone.getText().toString().trim();
        if (TextUtils.isEmpty(paramPhone)) {
            ToastUtil.showShort(mContext, "请填写电话号码");
            return false;
        }

        if (!ADKSystemUtils.isPhoneNumber(paramPhone)) {
            ToastUtil.showShort(mContext, "请填写正确的电话号码");
            return false;
        }

        paramCheckCode = editCheckCode.getText().toString().trim();
        if (TextUtils.isEmpty(paramCheckCode)) {
            ToastUtil.showShort(mContext, "请填写验证码");
            return false;
        }

        return true;
    }

    private void getCheckCodeFromServer(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("sign", Signer.joinParams(params));

        getApiService().
                getCheckCode(params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(response -> {
                    if (response.result == 1) {
                        // The gray background marks the countdown; showCountDown restores the blue
                        // one when the count reaches 1.
                        btnGetCheckCode.setBackgroundResource(R.drawable.bg4_half_gray);
                        showCountDown();
                        ToastUtil.showShort(mContext, "验证码已发送，请注意查收");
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

    /**
     * Emits 60 down to 1 on an io thread, one value per second, and shows each value on the main
     * thread as the button label. Traced timing: 60 appears at once, 2 after 58 s and 1 after 59
     * s. At that point the label is replaced immediately by the idle text, so the button works
     * again after about 59 seconds; onComplete follows one second later.
     */
    private void showCountDown() {
        // The subscription is held in mCompositeDisposable, so disposing that container stops the
        // emitter. The interrupt during sleep is caught below and ends the loop without calling
        // onComplete.
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                for (int i = 60; i > 0; i--) {
                    e.onNext(i);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException disposed) {
                        return;// 页面关闭时倒计时已取消
                    }
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {

                    // The null checks cover the case where unbinding has already cleared
                    // btnGetCheckCode while values are still arriving.
                    if (btnGetCheckCode != null) {
                        btnGetCheckCode.setText(MessageFormat.format("{0}", integer));
                    }

                    if (integer == 1) {
                        if (btnGetCheckCode != null) {
                            btnGetCheckCode.setText("获取验证码");
                            btnGetCheckCode.setBackgroundResource(R.drawable.bg4_half_blue);
                            btnGetCheckCode.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                }));
    }

    private void bindPhoneFromServer() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", paramPhone);
        params.put("yz_code", paramCheckCode);
        params.put("sign", Signer.joinParams(params));

        getApiService().
                bindPhone(params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(response -> {
                    if (response.result == 1) {
                        ToastUtil.showShort(mContext, "绑定成功");
                        // Reads back the stored user-info flag and invite code, so that only the
                        // first flag becomes true when the record is saved again.
                        boolean isBindUserInfo = SpManager.isBindUserInfo(mSetting);
                        SpManager.saveInviteCodeInfo(mSetting, true, isBindUserInfo, SpManager.getInviteCode(mSetting));

                        // An is_bind_enterprise of 0 leads to BindInfoActivity to enter the
                        // enterprise details; any other value goes straight to HomeActivity. Both
                        // paths wait 1500 ms so the success toast shows first.
                        if (response.data.is_bind_enterprise == 0) {
                            new Handler().postDelayed(() -> {
                                Intent intent = new Intent(mContext, BindInfoActivity.class);
                                startActivity(intent);
                                finish();
                            }, 1500);
                        } else {
                            new Handler().postDelayed(() -> {
                                Intent intent = new Intent(mContext, HomeActivity.class);
                                startActivity(intent);
                                finish();
                            }, 1500);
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

}
