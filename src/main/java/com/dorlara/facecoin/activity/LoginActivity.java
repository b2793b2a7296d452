/*
 * Logs the user in through WeChat authorization and then through the app's own server. initView
 * clears the stored login token and wires the login row. bodyMethod requests storage, coarse
 * location and camera permissions and starts LocationService once all three are granted. When
 * authorization returns the profile map, registerUserOnWxLoginSuccess signs the profile fields and
 * posts them. On success it stores the returned token in ApiFactory.apiToken and in preferences,
 * saves the profile, and after one second opens HomeActivity or BindPhoneActivity depending on
 * whether a phone number is bound.
 */
package com.dorlara.facecoin.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.BaseActivity;
import com.dorlara.facecoin.http.ApiFactory;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.SpManager;
import com.dorlara.facecoin.manager.UserManager;
import com.dorlara.facecoin.service.LocationService;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.Logger;
import com.dorlara.facecoin.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录页面
 *
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.txt_agreement)
    TextView txtAgreement;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_login;
    }

    @Override
    protected void initHeadView() {

    }

    @Override
    protected void initView() {
        // Each tap starts a new authorization with a fresh listener.
        llLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wxChatLogin();
            }
        });
        //清空登录token
        SpManager.saveLoginToken(mSetting, "");
    }

    @Override
    protected void bodyMethod() {
        // The permission result arrives later, so the agreement listener below is set right away
        // without waiting for it.
        requestPermission();
        txtAgreement.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            // The agreement screen is opened with int_index set to 2.
            intent.putExtra("int_index", 2);
            startActivity(intent);
        });
    }

    /**
     * 微信第三方登录
     */
    private void wxChatLogin() {
        UMAuthListener authListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Only the keys of the returned map are logged, not their values.
                for (Map.Entry<String, String> stringEntry : data.entrySet()) {
                    Logger.e(TAG, stringEntry.getKey());
                }
                // The whole authorization map is forwarded. Its keys feed both the login request
                // and the profile that UserManager saves.
                registerUserOnWxLoginSuccess(data);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
            }
        };
        UMShareAPI umShareAPI = UMShareAPI.get(mContext);
        // The cast requires mContext to be this Activity, because getPlatformInfo needs an
        // Activity to start authorization.
        umShareAPI.getPlatformInfo((Activity) mContext, SHARE_MEDIA.WEIXIN, authListener);
    }

    /**
     * 微信登录成功之后向后台请求login
     *
     * @param loginData 微信登录接口回调数据
     */
    private void registerUserOnWxLoginSuccess(Map<String, String> loginData) {
        CustomDialog.showProgressDialog(mContext, "正在登录...");
        Map<String, String> params = new HashMap<>();
        params.put("nickname", loginData.get("name").trim());
        // Gender maps "男" to "1", and any other value to "2".
        params.put("sex", loginData.get("gender").equals("男") ? "1" : "2");
        params.put("headimgurl", loginData.get("profile_image_url"));
        params.put("unionid", loginData.get("unionid"));
        params.put("openid", loginData.get("openid"));
        // The signature covers the five profile fields above and is added last, so the signature
        // itself is not included in what is signed.
        params.put("sign", Signer.joinParams(params));

        //请求后台登录
        new ApiFactory().getApiService().authLogin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        // 取出token，本地保存，同时赋值给ApiFactory，下次请求就不用再取了
                        String token = response.data.token;
                        ApiFactory.apiToken = token;
                        SpManager.saveLoginToken(mSetting, token);

                        // 保存微信登录的个人信息
                        UserManager userManager = UserManager.getInstance();
                        userManager.saveLoginUser(mContext, loginData);
                        ToastUtil.showShort(mContext, "登录成功");
                        // Navigation waits 1000 ms after the success toast. Both branches finish
                        // this activity, so Back does not return to the login screen.
                        new Handler().postDelayed(() -> {
                            if (response.data.is_bindedmobile) {
                                Intent intent = new Intent(mContext, HomeActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(mContext, BindPhoneActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }, 1000);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    // The dialog closes at once, before the delayed navigation runs.
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * 申请权限
     */
    private void requestPermission() {
        String[] permissions = new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA
        };
        RxPermissions.getInstance(this)
                .request(permissions)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        startService(new Intent(mContext, LocationService.class));
                    } else {
                        showNoPermissionDialog();
                    }
                });
    }

    /**
     * 权限不足提示
     */
    private void showNoPermissionDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext);
        // The notice cannot be dismissed by Back or an outside tap. Either button closes it, and
        // nothing else happens afterwards.
        builder.setCancelable(false);
        builder.setTitle("权限提示");
        builder.setMessage("权限不足，可能导致部分功能将无法正常使用");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("我知道了", (dialog, v) ->
                dialog.dismiss());
        builder.create().show();
    }
}
