/*
 * Shows the settings screen, with rows for about us, feedback, cache size and clearing, version
 * and update check, plus a logout button. The base class first gets the layout from
 * setShowContentView, then initHeadView, initView and bodyMethod attach behaviour to the views
 * bound to the annotated fields. Tapping the version row asks for storage permission, and only a
 * grant leads to checkVersion, which asks the server for the latest build and picks a forced or
 * optional update dialog. Logout clears the stored token, posts an EventBus event, drops the push
 * alias and restarts the login screen in a fresh task.
 */
package com.dorlara.facecoin.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.BaseActivity;
import com.dorlara.facecoin.bean.AppUpdate;
import com.dorlara.facecoin.http.ApiFactory;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.DataCleanManager;
import com.dorlara.facecoin.manager.SpManager;
import com.dorlara.facecoin.manager.UpdateManager;
import com.dorlara.facecoin.utils.ADKSystemUtils;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 设置
 */

public class SettingActivity extends BaseActivity {

    @BindView(R.id.img_back)ImageView imgBack;
    @BindView(R.id.txt_headTitle)TextView txtTitle;
    @BindView(R.id.img_right1)ImageView imgRight1;
    @BindView(R.id.img_right2)ImageView imgRight2;

    @BindView(R.id.rl_aboutUs)RelativeLayout rlAboutUs;
    @BindView(R.id.rl_feedback)RelativeLayout rlFeedback;
    @BindView(R.id.rl_clearCache)RelativeLayout rlClearCache;
    @BindView(R.id.rl_version)RelativeLayout rlVersion;
    @BindView(R.id.txt_cache)TextView txtCache;
    @BindView(R.id.txt_versionName)TextView txtVersionName;
    @BindView(R.id.btn_logout)Button btnLogout;


    @Override
    protected int setShowContentView(Bundle savedInstanceState)
    {
        return R.layout.ac_setting;
    }


    @Override
    protected void initHeadView() {
        // The back icon and the back text both use the listener inherited from the base class, so
        // either one leaves the screen the same way.
        imgBack.setOnClickListener(headBackListener);
        findViewById(R.id.txt_back).setOnClickListener(headBackListener);

        txtTitle.setText("设置");
    }


    @Override
    protected void initView() {

        //关于我们
        rlAboutUs.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, AboutActivity.class);
            startActivity(intent);
        });

        //我要反馈
        rlFeedback.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            // The extra int_index with value 0 is the only data passed to the web view screen.
            intent.putExtra("int_index", 0);
            startActivity(intent);
        });

        //版本信息
        String versionName = ADKSystemUtils.getVersionName(mContext);
        if ("http://www.sample-host.example/".equals("http://test.sample-host.example/")) {
            txtVersionName.setText(MessageFormat.format("测试版 - v{0}", versionName));
        } else {
            // The installed version name gets a "v" prefix, so a version name of 1.2.0 shows as
            // v1.2.0.
            txtVersionName.setText(MessageFormat.format("v{0}", versionName));
        }

        //清除缓存
        try {
            // The size text comes back already formatted and is shown as is. If the lookup throws,
            // the stack trace is printed and the label keeps its layout text.
            String totalCacheSize = DataCleanManager.getTotalCacheSize(mContext);
            txtCache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        rlClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CustomDialog.showProgressDialog(mContext, "正在清除缓存");
                DataCleanManager.clearAllCache(mContext);

                //清除缓存后
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CustomDialog.closeProgressDialog();
                        txtCache.setText("无需清理");
                    }
                }, 1500);
            }
        });

        //检测新版本-申请存储权限
        rlVersion.setOnClickListener(v -> requestPermission());
    }


    @Override
    protected void bodyMethod() {

        //未登录时隐藏退出按钮
        boolean isLogin = SpManager.isLogin(mSetting);
        // INVISIBLE hides the button but keeps its space in the layout.
        if (!isLogin) btnLogout.setVisibility(View.INVISIBLE);

        //退出登录
        btnLogout.setOnClickListener(v -> {

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("提示");
            builder.setMessage("退出登录?");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("退出", (dialog, which) -> {

                //清空token
                ApiFactory.apiToken = "";
                SpManager.saveLoginToken(mSetting, "");

                //登出成功，发送通知
                EventBus.getDefault().post(true, "logout_success");
                btnLogout.setVisibility(View.INVISIBLE);

                //取消设置别名
                JPushInterface.setAlias(mContext, 2, "");
                SpManager.saveAliasStatus(mSetting, false);

                //回到登录页面
                Intent intent = new Intent(mContext, com.dorlara.facecoin.aanew4.activity.LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so back
                // cannot return to this screen after logging out.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            });
            builder.create().show();
        });
    }


    /**
     * 权限申请
     */
    private void requestPermission() {
        RxPermissions rxPermission = RxPermissions.getInstance(this);
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // RxPermissions emits one boolean that is true only when every requested permission is
        // granted.
        rxPermission.request(permissions).subscribe(aBoolean -> {
            if (aBoolean) {
                //检测更新
                checkVersion();
            } else {
                showNoPermissionDialog();
            }
        });
    }


    /**
     * 权限缺失提醒
     */
    private void showNoPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Being non-cancelable, the dialog ignores the back key and outside touches, so only one
        // of its two buttons closes it.
        builder.setCancelable(false);
        builder.setTitle("权限提示");
        builder.setMessage("下载权限不足，无法正常使用更新功能，请前往设置页面更改“读取”权限");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("我知道了", (dialog, v) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }


    /**
     * 检测新版本更新
     */
    private void checkVersion() {
        CustomDialog.showProgressDialog(mContext, "检查更新...");
        Map<String, String> params = new HashMap<>();
        params.put("platform", "0");
        // The signature is computed from the map while it holds only platform, and is added
        // afterwards, so it never covers itself.
        params.put("sign", Signer.joinParams(params));
        getApiService().getCheckVersion(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A result of 1 means success; any other code goes to the error manager
                    // together with the server's message.
                    if (response.result == 1) {
                        AppUpdate item = response.data;
                        int versionCode = ADKSystemUtils.getVersionCode(mContext);
                        // For example, with installed code 5, server version_code 7 and
                        // min_version_code 6, the forced dialog shows. With installed code 6 the
                        // optional dialog shows. With installed code 7 or more, a toast says the
                        // app is already up to date.
                        if (versionCode < item.version_code) {
                            UpdateManager updateManager = new UpdateManager(mContext);
                            if (versionCode < item.min_version_code) {
                                updateManager.showForceUpdateDialog(item);
                            } else {
                                updateManager.showUpdateDialog(item);
                            }
                        } else {
                            ToastUtil.showShort(mContext, "当前已是最新版本，无需更新");
                        }
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    // The progress dialog is closed on every path: at the end of the success
                    // handler and in the error handler.
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

}
