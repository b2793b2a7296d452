/*
 * Shared base for fragments that mirrors BaseActivity. onCreate prepares preferences, the event
 * bus, the ApiFactory static values, disposables and the layout id. onCreateView inflates that
 * layout once and returns the same root view on later calls, running initView and then otherMethod
 * only on the first inflation. onDestroy clears subscriptions, unbinds views and unregisters from
 * the event bus.
 */
package com.dorlara.facecoin.aanew4.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorlara.facecoin.utils.ADKSystemUtils;

import io.reactivex.disposables.CompositeDisposable;

import org.simple.eventbus.EventBus;

import retrofit2.Retrofit;

public abstract class BaseFragment extends Fragment {

    protected SharedPreferences mSetting;
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected Context appContext;
    /**
     * Kept for the fragment's whole life, so it survives view recreation and is reused.
     */
    protected View mRootView;

    protected ErrorManager mErrorManager;
    protected CompositeDisposable mCompositeDisposable;
    protected LocalBroadcastManager mBroadcastManager;
    protected RxJavaHelper rxJavaHelper;

    protected ApiFactory apiFactory;
    private Retrofit retrofit;
    private ApiService apiService;

    private Unbinder bind;
    private int layoutResource;


    /**
     * 设置布局文件
     */
    protected abstract int setLayoutResource();

    /**
     * 初始化一些View
     */
    protected abstract void initView();

    /**
     * 一些其他的功能
     */
    protected abstract void otherMethod();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Uses the host activity to read the same default preferences file that BaseActivity
        // reads.
        mSetting = PreferenceManager.getDefaultSharedPreferences(getActivity());
        EventBus.getDefault().register(this);
        mContext = getContext();
        apiFactory = new ApiFactory();
        // Overwrites the same static token and version values that BaseActivity sets.
        ApiFactory.apiToken = SpManager.getLoginToken(mSetting);
        ApiFactory.versionName = ADKSystemUtils.getVersionName(mContext);
        ApiFactory.versionCode = ADKSystemUtils.getVersionCode(mContext) + "";
        mCompositeDisposable = new CompositeDisposable();
        mErrorManager = new ErrorManager(mContext);

        Log.e(TAG, "BaseFragment onCreate");
        // The layout id is read here so that onCreateView can inflate it.
        layoutResource = setLayoutResource();
        mBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused root view may still be attached to its old container; a view can have only one
        // parent, so it is detached before being returned again.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            mRootView = inflater.inflate(layoutResource, container, false);
            bind = ButterKnife.bind(this, mRootView);
            // Runs only on first inflation, so a reused view keeps its state and listeners.
            initView();
            otherMethod();
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    protected void initToolBar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(Color.BLACK);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // Needed so that this fragment's options-menu callbacks are called.
        setHasOptionsMenu(true);
    }

    protected void initToolBarBack(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.comm_ic_toolbar_head_back);
        // The back arrow finishes the whole host activity, not just this fragment.
        toolbar.setNavigationOnClickListener(view -> getActivity().finish());
    }

    @Override
    public void onDestroy() {
        // clear, unlike dispose, keeps the container usable.
        mCompositeDisposable.clear();
        // Unbinding happens here rather than when the view is destroyed, which matches keeping
        // mRootView for reuse.
        if (bind != null)
            bind.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected ApiService getApiService() {
        retrofit = apiFactory.getRetrofitInstance();
        apiService = retrofit.create(ApiService.class);
        return apiService;
    }

    /**
     * Changes the alpha of the host window, for example 0.5 to dim it while a popup shows and 1.0
     * to restore it.
     */
    public void backgroundAlpha(float bgAlpha) {//0.0-1.0
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }
}
