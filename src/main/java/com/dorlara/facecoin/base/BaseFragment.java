/*
 * Common base for fragments. onCreate prepares preferences and event bus registration. It also
 * creates the API factory with the stored login token, the disposable container and an error
 * handler. onCreateView inflates the subclass layout only on the first call and keeps it in
 * mRootView. On that first pass it binds views and calls initView and then otherMethod. onDestroy
 * clears pending requests, unbinds views and unregisters from the event bus.
 */
package com.dorlara.facecoin.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorlara.facecoin.http.ApiFactory;
import com.dorlara.facecoin.http.ApiService;
import com.dorlara.facecoin.http.ErrorManager;
import com.dorlara.facecoin.manager.SpManager;

import io.reactivex.disposables.CompositeDisposable;

import org.simple.eventbus.EventBus;

/**
 * 旧版Fragment的基类，与 aanew4.base.BaseFragment 相同的模板，使用旧版接口
 */
public abstract class BaseFragment extends Fragment {

    protected SharedPreferences mSetting;
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected View mRootView;
    protected ErrorManager mErrorManager;
    protected ApiFactory apiFactory;
    protected CompositeDisposable mCompositeDisposable;

    private Unbinder bind;

    protected abstract int setLayoutResource();

    protected abstract void initView();

    protected abstract void otherMethod();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after the fragment is attached, so getActivity gives the host activity
        // here.
        mContext = getActivity();
        mSetting = PreferenceManager.getDefaultSharedPreferences(mContext);
        EventBus.getDefault().register(this);
        apiFactory = new ApiFactory();
        // Writes the static token shared with every other factory user, replacing whatever was set
        // before.
        ApiFactory.apiToken = SpManager.getLoginToken(mSetting);
        mCompositeDisposable = new CompositeDisposable();
        mErrorManager = new ErrorManager(mContext);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a later onCreateView the cached root is reused without rebinding or rerunning the
        // hooks. It is detached from its old parent first, because a view can have only one parent
        // and the new container's addView would otherwise throw.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            mRootView = inflater.inflate(setLayoutResource(), container, false);
            bind = ButterKnife.bind(this, mRootView);
            initView();
            otherMethod();
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        // clear disposes the current requests but, unlike dispose, leaves the container able to
        // take new ones.
        mCompositeDisposable.clear();
        if (bind != null)
            bind.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected ApiService getApiService() {
        return apiFactory.getRetrofitInstance().create(ApiService.class);
    }
}
