/*
 * Shows an ad page in a WebView and rewards the user for viewing it. bodyMethod shows a progress
 * dialog and fetches the ad by the id from the intent; on success the ad's link loads. The first
 * finished page load starts a five-second countdown and, if the ad allows it, reveals the get-task
 * button. When the countdown reaches zero the reward is requested, unless the reward period is
 * over or the user has already viewed the ad. A granted reward opens a dialog activity, plays a
 * sound and posts an EventBus event so that task lists refresh.
 */
package com.dorlara.facecoin.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.BaseActivity;
import com.dorlara.facecoin.bean.AdInfo;
import com.dorlara.facecoin.bean.AdReward;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.SoundManager;
import com.dorlara.facecoin.utils.ADKSystemUtils;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.MaterialDesignUtil;
import com.dorlara.facecoin.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class AdSeeActivity extends BaseActivity {

    @BindView(R.id.img_headBack)
    ImageView imgHeadBack;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.txt_timer)
    TextView txtTimer;
    @BindView(R.id.rl_adTimer)
    RelativeLayout rlAdTimer;
    @BindView(R.id.ll_getTask)
    LinearLayout btnGetTask;
    @BindView(R.id.txt_seeFcNumber)
    TextView txtSeeFcNumber;

    /**
     * Ad id from the string_id extra. It is used for both requests and for the get-task intent,
     * and it is parsed as an int for the refresh event.
     */
    private String intentAdId;
    private String intentAdFc;
    /**
     * Set only by a successful getDataFromServer response, before the link is loaded, so the
     * WebView callbacks and the countdown can read it.
     */
    private AdInfo adInfo;
    int time = 5;

    private SoundManager soundManager;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_ad_see;
    }

    @Override
    protected void initHeadView() {
        MaterialDesignUtil.changeStatusTextColor(getWindow(), true);
        imgHeadBack.setOnClickListener(headBackListener);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        intentAdId = intent.getStringExtra("string_id");
        intentAdFc = intent.getStringExtra("string_fc");
        // A missing string_fc extra shows as "nullFC", because string concatenation turns null
        // into "null".
        txtSeeFcNumber.setText(intentAdFc + "FC");
        // The button and the timer both stay hidden until the first page finishes loading.
        btnGetTask.setVisibility(View.GONE);
        rlAdTimer.setVisibility(View.GONE);
        initWebView();
        btnGetTask.setOnClickListener(v -> {
            Intent intentAdTask = new Intent(mContext, AdTaskDetailActivity_3.class);
            intentAdTask.putExtra("string_id", intentAdId);
            intentAdTask.putExtra("string_fc", intentAdFc);
            startActivity(intentAdTask);
        });
        soundManager = new SoundManager(mContext);
        soundManager.init();
    }

    @Override
    protected void bodyMethod() {
        btnGetTask.setVisibility(View.GONE);
        CustomDialog.showProgressDialog(mContext);
        getDataFromServer();
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links load inside this WebView. Any other scheme goes to an
                // ACTION_VIEW intent, and if no app can take it the exception is swallowed. Every
                // branch returns true, so the WebView never handles the navigation itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {// 如果以http或https开头
                    Log.e(TAG, "--是http或https开头------------");
                    view.loadUrl(url);
                } else {// 其他协议交给外部APP处理
                    Log.e(TAG, "---------不是http或https开头, url = " + url);
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        //处理后不执行webview的操作
                        return true;
                    } catch (Exception e) {
                        return true;// 无应用可处理该协议，webview 也无法加载
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e(TAG, "onPageFinished() , url = " + url + "\n adInfo.link = " + adInfo.link);
                CustomDialog.closeProgressDialog();

                // onPageFinished can run for every load, including links opened inside the page,
                // so this flag limits the countdown and its reward to a single run.
                if (!isShowTimeDown) {
                    showTimeDown();
                    isShowTimeDown = true;
                }
                // An is_show_sharebtn of 1 reveals the get-task button; any other value leaves it
                // hidden.
                if (adInfo.is_show_sharebtn == 1) {
                    btnGetTask.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The progress dialog closes on either full progress or a finished page.
                if (newProgress == 100) {
                    CustomDialog.closeProgressDialog();
                }
            }

        });
    }

    private boolean isShowTimeDown = false;

    private void showTimeDown() {
        rlAdTimer.setVisibility(View.VISIBLE);
        // Emits 5, 4, 3, 2, 1, 0 one second apart on an io thread and then completes. Each value
        // is shown on the main thread as "5s" down to "0s".
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                for (int i = 5; i >= 0; i--) {
                    e.onNext(i);
                    Thread.sleep(1000);//sleep
                }
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())    //给上游分配io线程
                .observeOn(AndroidSchedulers.mainThread())   //给下游分配主线程
                .subscribe(integer -> {
                    Log.e(TAG, "倒计时 integer = " + String.valueOf(integer));
                    if (null != txtTimer) {
                        txtTimer.setText(MessageFormat.format("{0}s", integer));
                    }
                    //倒计时结束
                    if (integer == 0 && null != txtTimer) {
                        if (null != rlAdTimer) {
                            rlAdTimer.setVisibility(View.GONE);//隐藏倒计时
                        }
                        // Both flags must allow the reward: view_reward_is_over must be 0 and
                        // adtask_is_viewd anything but 1. Otherwise the timer just hides.
                        if (adInfo.view_reward_is_over == 0) {//广告任务没结束
                            if (adInfo.adtask_is_viewd != 1) {//用户没浏览过广告,那么就奖励广告
                                getSeeAdReward();//奖励FC
                            }
                        }
                    }
                });
    }


    /**
     * 从服务器获取数据
     */
    private void getDataFromServer() {
        Map<String, String> params = new HashMap<>();
        params.put("id", intentAdId);
        // The signature is computed over the map while it holds only id, then stored under sign;
        // adding it first would change what is signed.
        params.put("sign", Signer.joinParams(params));
        getApiService().getAdInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        adInfo = response.data;
                        // Loading the link leads to onPageFinished and so to the countdown.
                        webView.loadUrl(adInfo.link);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                        CustomDialog.closeProgressDialog();
                        // On a server error the activity closes after 1500 ms, but a network
                        // failure only shows a toast and the activity stays open.
                        finishDelayed(1500);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    private void getSeeAdReward() {
        Map<String, String> params = new HashMap<>();
        params.put("id", intentAdId);
        params.put("sign", Signer.joinParams(params));
        getApiService().getAdSeeReward(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        AdReward adReward = response.data;
                        String geted_count = adReward.geted_count;

                        Intent intent = new Intent(mContext, TipsGetFcDialogActivity.class);
                        intent.putExtra("string_fc", geted_count);
                        startActivity(intent);
                        overridePendingTransition(R.anim.transparent_in, 0);
                        soundManager.playSound4GetFc();
                        //领奖成功后通知任务列表刷新
                        EventBus.getDefault().post(Integer.parseInt(intentAdId), "refresh_task_list_fragment_on_read");
                    }

                    // The progress dialog closes for any result code, not only on success.
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    @Override
    public void finish() {
        //结束的时候 , 任务栈中只有这个Activity则回到首页
        List<Activity> activities = ADKSystemUtils.getActivitiesByApplication(getApplication());
        // If this is the app's only live activity, HomeActivity is started first so that closing
        // the ad does not leave the app with no screen.
        if (activities.size() == 1) {
            Intent intent = new Intent(mContext, HomeActivity.class);
            startActivity(intent);
        }
        // soundManager is released on every finish, including the delayed finish after a server
        // error.
        soundManager.release();
        super.finish();
    }
}
