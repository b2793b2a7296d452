/*
 * Runs the sign-in screen: a WeChat login through Umeng, registration with the backend, and
 * routing to the next screen. When the body loads it requests storage, coarse location and camera
 * permissions, and starts LocationService only if all three are granted. A successful WeChat
 * authorisation passes its data map to registerUserOnWxLoginSuccess. That method sends the signed
 * profile fields and stores the returned token both in ApiFactory and in preferences. It also sets
 * the push alias, then after one second opens the phone-binding, enterprise-binding or home
 * screen, depending on the two binding flags.
 */
package com.dorlara.facecoin.aanew4.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.aanew4.base.BaseActivity;
import com.dorlara.facecoin.activity.WebViewActivity;
import com.dorlara.facecoin.bean.Token;
import com.dorlara.facecoin.http.ApiFactory;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.SpManager;
import com.dorlara.facecoin.manager.UserManager;
import com.dorlara.facecoin.service.LocationService;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.Logger;
import com.dorlara.facecoin.utils.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.img_logo)
    SimpleDraweeView imgLogo;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.txt_seeXieyi)
    View txtSeeXieyi;
    @BindView(R.id.txt_seeXieyi2)
    View txtSeeXieyi2;
    @BindView(R.id.btn_dev)
    View btnDev;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac4_login;
    }

    @Override
    protected void initHeadView() {
        // The two agreement links open the same WebViewActivity and differ only in the int_index
        // extra, 5 or 6.
        txtSeeXieyi.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("int_index", 5);
            startActivity(intent);
        });
        txtSeeXieyi2.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("int_index", 6);
            startActivity(intent);
        });
        imgLogo.setImageURI(Uri.parse("res:///" + R.mipmap.ic_launcher));
    }

    @Override
    protected void initView() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxChatLogin();
            }
        });
        btnDev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiFactory.apiToken = "dev";
                SpManager.saveLoginToken(mSetting, "dev");
                Intent intent = new Intent(mContext, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // Overwrites the stored login token with an empty string each time this screen's views are
        // set up.
        SpManager.saveLoginToken(mSetting, "");
    }

    @Override
    protected void bodyMethod() {
        requestPermission();
    }

    private void wxChatLogin() {
        UMAuthListener authListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Logs every key and value returned by the platform before the whole map is passed
                // on for registration.
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    Logger.e(TAG, entry.getKey() + ":" + entry.getValue());
                }
                //登录成功后的操作...
                registerUserOnWxLoginSuccess(data);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Toast.makeText(mContext, "登录失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Toast.makeText(mContext, "登录取消", Toast.LENGTH_LONG).show();
            }
        };
        UMShareAPI umShareAPI = UMShareAPI.get(mContext);
        // Casts mContext to Activity, so this relies on mContext being this activity itself.
        umShareAPI.getPlatformInfo((Activity) mContext, SHARE_MEDIA.WEIXIN, authListener);
    }

    /**
     * 向后台注册用户，以及获取token
     *
     * @param loginData 授权SDK返回参数
     */
    private void registerUserOnWxLoginSuccess(Map<String, String> loginData) {
        CustomDialog.showProgressDialog(mContext, "正在登录...");
        Map<String, String> params = new HashMap<>();
        params.put("nickname", loginData.get("name").trim());
        // The gender string is mapped to the server's code: exactly "男" gives "1", and any other
        // value gives "2".
        params.put("sex", (loginData.get("gender").equals("男")) ? "1" : "2");
        params.put("headimgurl", loginData.get("profile_image_url"));
        params.put("unionid", loginData.get("unionid"));
        params.put("openid", loginData.get("openid"));
        // The sign is added last, so Signer computes it over the five profile fields already in
        // the map.
        params.put("sign", Signer.joinParams(params));
        getApiService().authLogin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tokenResponse -> {
                    if (tokenResponse.result == 1) {
                        //保存Token
                        String token = tokenResponse.data.token;
                        // The token goes into ApiFactory for the current process and into
                        // preferences for later launches.
                        ApiFactory.apiToken = token;
                        SpManager.saveLoginToken(mSetting, token);
                        SpManager.saveInviteCodeInfo(mSetting,tokenResponse.data.is_bindedmobile,tokenResponse.data.is_bind_enterprise, tokenResponse.data.invite_code);
                        //保存用户信息Bean
                        UserManager userManager = UserManager.getInstance();
                        userManager.saveLoginUser(mContext, loginData);
                        //设置极光别名
                        Log.e(TAG, "login token saved");
                        // The alias uses the token just saved, read back from preferences. It is
                        // set with sequence number 1 only while the stored alias status is false.
                        String loginToken = SpManager.getLoginToken(mSetting);
                        boolean aliasStatus = SpManager.getAliasStatus(mSetting);
                        if (!aliasStatus) {
                            Log.e(TAG, "没有设置过极光别名，现在开始设置");
                            JPushInterface.setAlias(mContext, 1, loginToken);
                        } else {
                            Log.e(TAG, "已设置了极光别名");
                        }
                        ToastUtil.showShort(mContext, "登录成功");
                        // Navigation waits 1000 ms, which leaves time for the success toast. The
                        // progress dialog below is closed right away, before this delay ends.
                        new Handler().postDelayed(() -> {
                            //如果未绑定企业，跳转BindInfoActivity
                            if (tokenResponse.data.is_bindedmobile) {
                                if (!tokenResponse.data.is_bind_enterprise) {
                                    Intent intent = new Intent(mContext, BindInfoActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    //否则进入首页
                                    Intent intent = new Intent(mContext, HomeActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                //进入绑定页面
                                Intent intent = new Intent(mContext, BindPhoneActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        }, 1000);
                    } else {
                        // On a non-1 result nothing is saved, and the code and message go to the
                        // shared error handler.
                        mErrorManager.serverResponseErrorHandler(tokenResponse.result, tokenResponse.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * 请求存储、定位和相机权限，授权后启动定位服务
     */
    private void requestPermission() {
        String[] permission = {
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.CAMERA
        };
        RxPermissions permissions = RxPermissions.getInstance(LoginActivity.this);
        // RxPermissions' request emits a single true only when every listed permission is granted,
        // so denying any one of them shows the warning dialog instead of starting location.
        permissions.request(permission)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        startService(new Intent(mContext, LocationService.class));
                    } else {
                        showNoPermissionDialog();
                    }
                });
    }

    private void showNoPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Because it is not cancelable, a tap outside the dialog or the back key will not close
        // it. Only one of its two buttons closes it.
        builder.setCancelable(false);
        builder.setTitle("权限提示");
        builder.setMessage("权限不足，可能导致部分功能将无法正常使用");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("我知道了", (dialog, v) -> dialog.dismiss());
        builder.create().show();
    }

}
