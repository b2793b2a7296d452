/*
 * Common base for activities. onCreate fixes a portrait, title-less window and loads the default
 * preferences. It registers the screen on the event bus and sets up the API factory with the
 * stored token and the app version. It also creates an error handler and a disposable container.
 * It then inflates the subclass layout, binds its views and runs initHeadView, initView and
 * bodyMethod in that order. onDestroy undoes this by disposing pending requests, closing the
 * progress dialog, unbinding views and unregistering from the event bus.
 */
package com.dorlara.facecoin.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorlara.facecoin.http.ApiFactory;
import com.dorlara.facecoin.http.ApiService;
import com.dorlara.facecoin.http.ErrorManager;
import com.dorlara.facecoin.manager.SpManager;
import com.dorlara.facecoin.utils.ADKSystemUtils;
import com.dorlara.facecoin.utils.CustomDialog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;

import org.simple.eventbus.EventBus;

/**
 * 旧版页面的基类，与 aanew4.base.BaseActivity 相同的模板，使用旧版接口
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected SharedPreferences mSetting;
    protected String TAG = getClass().getName();
    protected ErrorManager mErrorManager;
    protected ApiFactory apiFactory;
    protected CompositeDisposable mCompositeDisposable;

    private Unbinder bind;

    /**
     * Returns the layout id that onCreate hands to setContentView; it is called before any view is
     * bound, so it must not touch bound fields.
     */
    protected abstract int setShowContentView(Bundle savedInstanceState);

    protected abstract void initHeadView();

    protected abstract void initView();

    protected abstract void bodyMethod();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, which is why this
        // comes first, ahead of setContentView further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        mContext = this;
        mSetting = PreferenceManager.getDefaultSharedPreferences(mContext);
        EventBus.getDefault().register(this);

        apiFactory = new ApiFactory();
        // Token and version go into static fields of ApiFactory, so they are shared by every
        // factory instance and are overwritten each time any screen is created.
        ApiFactory.apiToken = SpManager.getLoginToken(mSetting);
        ApiFactory.versionName = ADKSystemUtils.getVersionName(mContext);
        ApiFactory.versionCode = ADKSystemUtils.getVersionCode(mContext) + "";
        mErrorManager = new ErrorManager(mContext);
        mCompositeDisposable = new CompositeDisposable();

        // Binding needs the content view in place, and the three hooks run only after binding, so
        // subclasses may use their bound fields inside them.
        setContentView(setShowContentView(savedInstanceState));
        bind = ButterKnife.bind(this);
        initHeadView();
        initView();
        bodyMethod();
    }

    /**
     * Builds a new ApiService from the factory's Retrofit instance on each call; the overload
     * below passes a timeout to the factory instead.
     */
    protected ApiService getApiService() {
        return apiFactory.getRetrofitInstance().create(ApiService.class);
    }

    protected ApiService getApiService(long timeout) {
        return apiFactory.getRetrofitInstance(timeout).create(ApiService.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dispose, unlike clear, also makes the container dispose anything added later, so
        // requests subscribed after destruction are cut off as well.
        mCompositeDisposable.dispose();
        CustomDialog.closeProgressDialog();
        if (bind != null)
            bind.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 点击返回
     */
    protected View.OnClickListener headBackListener = view -> finish();

    /**
     * new Handler() binds to the calling thread's looper, so this must be called from a thread
     * that has one, normally the main thread.
     */
    protected void finishDelayed(long delayMillis) {
        new Handler().postDelayed(this::finish, delayMillis);
    }
}
