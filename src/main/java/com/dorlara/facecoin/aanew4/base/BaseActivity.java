/*
 * Shared base for screens, which runs a fixed setup sequence in onCreate and undoes it in
 * onDestroy. Setup covers window flags, preferences, event bus registration and the static token
 * and version values on ApiFactory. It also creates a disposable container and an error manager,
 * then inflates the subclass layout, binds views, and calls initHeadView, initView and bodyMethod
 * in that order. It routes activity results down into nested fragments and offers ready-made
 * back-button listeners.
 */
package com.dorlara.facecoin.aanew4.base;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.aanew4.http.ApiFactory;
import com.dorlara.facecoin.aanew4.http.ApiService;
import com.dorlara.facecoin.aanew4.http.ErrorManager;
import com.dorlara.facecoin.aanew4.http.RxJavaHelper;
import com.dorlara.facecoin.manager.SpManager;
import com.dorlara.facecoin.manager.SystemBarTintManager;
import com.dorlara.facecoin.utils.ADKSystemUtils;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.MaterialDesignUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.simple.eventbus.EventBus;

import retrofit2.Retrofit;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate; appContext holds the application context.
     */
    protected Context mContext;

    protected SharedPreferences mSetting;
    protected Context appContext;
    /**
     * Uses the full class name of the runtime subclass, while BaseFragment uses the simple name.
     */
    protected String TAG = getClass().getName();

    protected ErrorManager mErrorManager;
    protected CompositeDisposable mCompositeDisposable;
    protected LocalBroadcastManager mBroadcastManager;
    protected RxJavaHelper rxJavaHelper;

    // 沉浸式状态栏
    protected SystemBarTintManager tintManager;
    protected ApiFactory apiFactory;

    private Retrofit retrofit;
    /**
     * Both fields are overwritten on every getApiService call and keep only the latest result.
     */
    private ApiService apiService;
    private Unbinder bind;
    private int layoutResource;

    /**
     * Finishes this activity when a "finish_action" broadcast arrives. It is registered at the end
     * of onCreate, so each live subclass instance closes when one such broadcast is sent.
     */
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("finish_action")) {
                finish();
            }
        }
    };


    /**
     * 设置内容视图
     */
    protected abstract int setShowContentView(Bundle savedInstanceState);

    /**
     * First subclass hook, called after views are bound; initView follows, then bodyMethod.
     */
    protected abstract void initHeadView();

    protected abstract void initView();

    /**
     * 获取传值和其他杂七杂八的东西
     */
    protected abstract void bodyMethod();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Screens are locked to portrait unless a subclass overrides isSetOrientation to return
        // false.
        if (isSetOrientation())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        mContext = this;

        mSetting = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Registered here and unregistered in onDestroy, so each subclass instance is an event bus
        // subscriber while it exists.
        EventBus.getDefault().register(this);

        apiFactory = new ApiFactory();
        // These are static fields shared by all ApiFactory users. Each new screen re-reads the
        // login token from preferences, so a changed token applies from the next screen created.
        // The int version code is turned into a String by concatenation.
        ApiFactory.apiToken = SpManager.getLoginToken(mSetting);
        ApiFactory.versionName = ADKSystemUtils.getVersionName(mContext);
        ApiFactory.versionCode = ADKSystemUtils.getVersionCode(mContext) + "";

        mCompositeDisposable = new CompositeDisposable();
        mErrorManager = new ErrorManager(mContext);
        mBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        // Window flags are applied before the layout is set.
        initWindow();
        layoutResource = setShowContentView(savedInstanceState);
        setContentView(layoutResource);
        // Binding needs the inflated layout, so it follows setContentView; the hooks below run
        // after it and can use the bound fields.
        bind = ButterKnife.bind(this);

        MaterialDesignUtil.changeStatusTextColor(getWindow(), true);
        initHeadView();
        initView();
        bodyMethod();
        registerReceiver(finishReceiver, new IntentFilter("finish_action"));
    }

    /**
     * 是否设置竖屏
     */
    protected boolean isSetOrientation() {
        return true;
    }

    protected void initToolBar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);
    }

    protected void initToolBarBack(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.comm_ic_toolbar_head_back);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initWindow() {
        // Below KitKat nothing is changed and tintManager stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.transparent));
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // The flag is set with OR or cleared with AND NOT, and the other window flags are left
        // untouched.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Each call fetches a Retrofit instance from the factory and creates a new service proxy from
     * it.
     */
    protected ApiService getApiService() {
        retrofit = apiFactory.getRetrofitInstance();
        apiService = retrofit.create(ApiService.class);
        return apiService;
    }

    /**
     * Same as the method above, except the timeout is handed to ApiFactory; its unit is defined
     * there.
     */
    protected ApiService getApiService(long timeout) {
        retrofit = apiFactory.getRetrofitInstance(timeout);
        apiService = retrofit.create(ApiService.class);
        return apiService;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking; onPause makes the matching call.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dispose, unlike BaseFragment's clear, leaves the container unusable, which is acceptable
        // here because the activity is ending.
        mCompositeDisposable.dispose();
        if (bind != null)
            bind.unbind();
        EventBus.getDefault().unregister(this);
        // Pairs with the registerReceiver call at the end of onCreate.
        unregisterReceiver(finishReceiver);
    }

    /**
     * 点击返回
     */
    protected View.OnClickListener headBackListener = view -> finish();

    /**
     * Asks for confirmation before leaving. Cancel only closes the dialog; the exit button
     * dismisses it and then finishes the activity.
     */
    protected View.OnClickListener headBackDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("提示");
            builder.setMessage("返回后，本次编辑的资料将会丢失，是否继续退出？");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("退出", (dialog, which) -> {
                dialog.dismiss();
                finish();
            });
            builder.create().show();
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes any CustomDialog progress dialog first, then default key handling runs.
            CustomDialog.closeProgressDialog();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentManager fm = getSupportFragmentManager();
        // The upper 16 bits are read as a fragment position plus one, and the lower 16 bits as
        // that fragment's own code. For example, 0x00020005 gives index 2, which becomes position
        // 1, and the fragment receives code 5.
        int index = requestCode >> 16;
        // Only codes with nonzero upper bits are dispatched in this method.
        if (index != 0) {
            index--;
            // If the position falls outside the fragment list, the result goes to the default
            // handling instead.
            if (fm.getFragments() == null || index < 0 || index >= fm.getFragments().size()) {
                Log.w(TAG, "Activity result fragment index out of range: 0x"
                        + Integer.toHexString(requestCode));
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            Fragment frag = fm.getFragments().get(index);
            if (frag == null) {
                Log.w(TAG, "Activity result no fragment exists for index: 0x"
                        + Integer.toHexString(requestCode));
                super.onActivityResult(requestCode, resultCode, data);
                return;
            } else {
                handleResult(frag, requestCode, resultCode, data);
                return;
            }
        }
    }

    /**
     * 递归调用，对所有的子Fragment生效
     *
     * @param frag
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private void handleResult(Fragment frag, int requestCode, int resultCode, Intent data) {
        // The lower 16 bits are masked off before delivery. The child fragments are then visited
        // with the full code, so each level masks it again. Every non-null fragment in the subtree
        // receives the result, not only the one that made the request.
        frag.onActivityResult(requestCode & 0xffff, resultCode, data);
        List<Fragment> fragments = frag.getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f != null)
                    handleResult(f, requestCode, resultCode, data);
            }
        }
    }

    protected void finishDelayed(long delayMillis){
        // The Handler posts to the current thread's looper; the pending finish is not cancelled if
        // the activity ends first.
        new Handler().postDelayed(() -> finish(), delayMillis);
    }
}
