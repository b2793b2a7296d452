/*
 * Lets the user bind a phone number. It requests a verification code for the typed number, runs a
 * one-minute countdown on the request button, then submits the phone, the code and an invite
 * value, and opens HomeActivity on success. The overridden BaseActivity hooks set the layout,
 * title and views, and bodyMethod wires the three click listeners. The invite value is the code
 * stored in SpManager when one exists, otherwise the typed invite field, and initView shows only
 * the view that matches this choice. check() fills the param fields that bindPhoneFromServer
 * sends, so it must pass first.
 */
package com.dorlara.facecoin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.BaseActivity;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.SpManager;
import com.dorlara.facecoin.utils.ADKSystemUtils;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.edit_inputPhone)
    EditText editInputPhone;
    @BindView(R.id.edit_checkCode)
    EditText editCheckCode;
    @BindView(R.id.btn_getCheckCode)
    Button btnGetCheckCode;
    @BindView(R.id.edit_inputInvitePhone)
    EditText editInputInvitePhone;
    @BindView(R.id.txt_invitePhone)
    TextView txtInvitePhone;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.txt_clause)
    TextView txtClause;
    @BindView(R.id.btn_complete)
    Button btnComplete;

    /**
     * Filled by check() and read by bindPhoneFromServer; they keep their previous values until
     * check() passes again.
     */
    private String paramPhone, paramCheckCode, paramInvitePhone;


    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_bind_phone;
    }

    @Override
    protected void initHeadView() {
        txtHeadTitle.setText("绑定手机");
    }

    @Override
    protected void initView() {
        // A stored invite code replaces the typed invite field: the field is hidden and the code
        // is shown read-only. With no stored code the text view is hidden instead. check() repeats
        // the same SpManager test, so the form and the validation always agree.
        String inviteCode = SpManager.getInviteCode(mSetting);
        if (TextUtils.isEmpty(inviteCode)) {
            txtInvitePhone.setVisibility(View.GONE);
        } else {
            editInputInvitePhone.setVisibility(View.GONE);
            txtInvitePhone.setText(MessageFormat.format("{0}（邀请码）", inviteCode));
        }
    }

    @Override
    protected void bodyMethod() {


        txtClause.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("int_index", 2);
            startActivity(intent);
        });

        btnGetCheckCode.setOnClickListener(v -> {
            // The idle label doubles as a lock. During the countdown the button shows digits, so
            // taps do nothing until showCountDown restores this exact text.
            if (!btnGetCheckCode.getText().toString().trim().equals("获取验证码")) {
                return;
            }
            ADKSystemUtils.hideKeyboard(this);
            String phone = editInputPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showShort(mContext, "请填写电话号码");
                return;
            }
            if (!ADKSystemUtils.isPhoneNumber(phone)) {
                ToastUtil.showShort(mContext, "请填写正确的电话号码");
                return;
            }
            CustomDialog.showProgressDialog(mContext, "正在发送验证码");
            // The progress dialog opened above is closed in both the success and the error
            // callback of getCheckCodeFromServer.
            getCheckCodeFromServer(phone);
        });

        btnComplete.setOnClickListener(v -> {
            if (check()) {
                ADKSystemUtils.hideKeyboard(this);
                CustomDialog.showProgressDialog(mContext, "正在绑定手机号");
                bindPhoneFromServer();
            }
        });
    }

    /**
     * Validates in the order phone, code, invite, terms; it toasts the first problem and returns
     * false. On success the three param fields hold trimmed values. An unchecked terms box is
     * ticked here and false is still returned, so the user has to tap complete a second time. A
     * typed invite must pass isPhoneNumber just like the phone.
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
        String inviteCode = SpManager.getInviteCode(mSetting);
        if (TextUtils.isEmpty(inviteCode)) { // no invite code
            paramInvitePhone = editInputInvitePhone.getText().toString().trim();
            if (TextUtils.isEmpty(paramInvitePhone)) {
                ToastUtil.showShort(mContext, "请填写邀请码");
                return false;
            }
            if (!ADKSystemUtils.isPhoneNumber(paramInvitePhone)) {
                ToastUtil.showShort(mContext, "请填写正确的邀请码");
                return false;
            }
        } else {
            paramInvitePhone = inviteCode;
        }

        if (!checkbox.isChecked()) {
            checkbox.setChecked(true);
            return false;
        }

        return true;
    }

    private void getCheckCodeFromServer(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        // The sign is computed from the entries present at this point, so it has to be put last; a
        // parameter added after this line would not be part of it.
        params.put("sign", Signer.joinParams(params));
        getApiService().getCheckCode(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only result 1 greys the button and starts the countdown. Any other code goes
                    // to mErrorManager, and the button stays idle so the user can retry.
                    if (response.result == 1) {
                        btnGetCheckCode.setBackgroundColor(Color.parseColor("#cacaca"));
                        btnGetCheckCode.setTextColor(Color.parseColor("#767676"));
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

    private void showCountDown() {
        // Emits 60, 59, … 1 one second apart on an io thread, then completes; the subscription is
        // kept in mCompositeDisposable so it can be disposed.
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {

                for (int i = 60; i > 0; i--) {
                    e.onNext(i);
                    try {
                        // Disposing the subscription interrupts this sleeping io thread; returning
                        // here ends the loop without calling onComplete.
                        Thread.sleep(1000);
                    } catch (InterruptedException disposed) {
                        return;// 页面关闭时倒计时已取消
                    }
                }
                e.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    // The null checks cover ticks that arrive after the view binding's unbind has
                    // set the view fields to null.
                    if (btnGetCheckCode != null) {
                        btnGetCheckCode.setText(MessageFormat.format("{0}", integer));
                    }
                    // On the last tick the digit 1 is replaced at once by the idle label. The
                    // visible count therefore runs from 60 down to 2, and the button accepts taps
                    // again about 59 seconds after the first tick.
                    if (integer == 1) {
                        if (btnGetCheckCode != null) {
                            btnGetCheckCode.setText("获取验证码");
                            btnGetCheckCode.setBackgroundColor(Color.parseColor("#ff668a"));
                            btnGetCheckCode.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                }));
    }

    private void bindPhoneFromServer() {
        Map<String, String> params = new HashMap<>();
        // Relies on check() having just filled these fields. invite_code carries either the stored
        // invite code or the typed invite phone.
        params.put("mobile", paramPhone);
        params.put("yz_code", paramCheckCode);
        params.put("invite_code", paramInvitePhone);
        params.put("sign", Signer.joinParams(params));
        getApiService().bindPhone(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        ToastUtil.showShort(mContext, "绑定成功");
                        // The two-second delay lets the success toast show before HomeActivity
                        // starts and this activity finishes.
                        new Handler().postDelayed(() -> {
                            Intent intent = new Intent(mContext, HomeActivity.class);
                            startActivity(intent);
                            finish();
                        }, 2000);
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
