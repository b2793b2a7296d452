/*
 * Shows the launch screen, asks the server for the welcome image and then moves on after a delay
 * that depends on the reply. An image URL that is not empty gives 4000 ms, and any other outcome,
 * including an error, gives 2000 ms. loginJump picks the next screen from the saved login state:
 * the login screen, the home screen, or phone binding. The shared handler holds these delayed
 * jumps, and onDestroy cancels any that are still pending.
 */
package com.dorlara.facecoin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.BaseActivity;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.SpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动页面
 */

public class SplashActivity extends BaseActivity {

    /**
     * Holds every delayed jump so onDestroy can remove them all at once.
     */
    private Handler mHandler = new Handler();

    @Override
    protected int setShowContentView(Bundle savedInstanceState)
    {
        return R.layout.ac_splash;
    }

    @Override
    protected void initHeadView() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void bodyMethod() {

        //请求服务器获取欢迎页图片
        getDataFromServer();
    }

    /**
     * 请求服务器
     */
    private void getDataFromServer() {
        Map<String, String> params = new HashMap<>();
        // The signature is computed over an empty map before sign is added, so sign is the only
        // parameter sent.
        params.put("sign", Signer.joinParams(params));
        // The subscription is added to mCompositeDisposable so the base class can manage it with
        // the screen.
        mCompositeDisposable.add(getApiService(3000L).getWelcomePic(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        //图片不为空时,延时四秒
                        if (!TextUtils.isEmpty(response.data.img_url)) {
                            loginJump(4000);
                        } else {
                            loginJump(2000);
                        }
                    } else {
                        loginJump(2000);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    loginJump(2000);
                }));
    }


    /**
     * 判断登录状态跳转
     */
    private void loginJump(int milliseconds) {

        //先判断是否登陆
        boolean isLogin = SpManager.isLogin(mSetting);
        if (!isLogin) {
            mHandler.postDelayed(() -> {
                // Each branch calls finish after starting the next screen, so back does not return
                // to the launch screen.
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
            }, milliseconds);
        } else {
            mHandler.postDelayed(() -> {
                //判断是否绑定手机
                boolean isBindMobile = SpManager.isBindMobile(mSetting);
                if (isBindMobile) {
                    startActivity(new Intent(mContext, com.dorlara.facecoin.aanew4.activity.HomeActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(mContext, BindPhoneActivity.class));
                    finish();
                }
            }, milliseconds);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes every pending callback before destruction, so a jump that has not yet fired
        // never starts a screen after this one is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
