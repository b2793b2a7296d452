/*
 * Builds an RxJavaNetConfig that ties each network subscription to one CompositeDisposable. On
 * subscribe the Disposable is added there; on error a toast is shown and the config is recycled,
 * and on completion the config is recycled. The helper also keeps the latest callbacks and config
 * in public fields.
 */
package com.dorlara.facecoin.aanew4.http;

import android.content.Context;
import android.util.Log;

import com.dorlara.facecoin.utils.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class RxJavaHelper {

    public Context mContext;
    /**
     * Gathers the Disposables from every config this helper creates, so disposing it cancels all
     * their active subscriptions at once.
     */
    public CompositeDisposable compositeDisposable;
    public RxJavaNetConfig rxJavaNetConfig;

    private String TAG = "RxJavaHelper";

    public Consumer<? super Disposable> onSubscribe;
    public Consumer<? super Throwable> onError;
    public Action onComplete;

    public RxJavaHelper(Context context) {
        mContext = context;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Each call overwrites the helper's onSubscribe, onError, onComplete and rxJavaNetConfig
     * fields. Configs returned earlier keep their own callbacks until they are recycled.
     */
    public RxJavaNetConfig createNetConfig() {
        final RxJavaNetConfig config = new RxJavaNetConfig();
        onSubscribe = new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                compositeDisposable.add(disposable);
            }
        };
        onError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtil.showShort(mContext, "网络出错，请稍后再试");
                // Clears the config's fields after a terminal event, so it cannot subscribe a
                // second time.
                config.recycle();
                Log.e(TAG, "onError()");
            }
        };

        onComplete = new Action() {
            @Override
            public void run() throws Exception {
                config.recycle();

                Log.e(TAG, "onComplete()");
            }
        };

        rxJavaNetConfig = config;
        rxJavaNetConfig
                .addSubscribe(onSubscribe)
                .addError(onError)
                .addCompleteAction(onComplete);

        return rxJavaNetConfig;
    }

}
