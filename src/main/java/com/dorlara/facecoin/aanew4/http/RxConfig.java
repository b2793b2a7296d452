/*
 * Holds the three RxJava callbacks for one subscription, set through chained package-private
 * setters that return this, and cleared together by recycle().
 */
package com.dorlara.facecoin.aanew4.http;

import android.util.Log;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class RxConfig {
    public Consumer<? super Disposable> onSubscribe;
    public Consumer<? super Throwable> onError;
    public Action onComplete;

    RxConfig addSubscribe(Consumer<? super Disposable> onSubscribe) {
        this.onSubscribe = onSubscribe;
        return this;
    }

    RxConfig addError(Consumer<? super Throwable> onError) {
        this.onError = onError;
        return this;
    }

    RxConfig addCompleteAction(Action onComplete) {
        this.onComplete = onComplete;
        return this;
    }

    /**
     * After this call all three fields are null, and RxJava 2's subscribe rejects null callbacks
     * with a NullPointerException, so the config cannot be reused.
     */
    public void recycle() {
        onSubscribe = null;
        onError = null;
        onComplete = null;

        Log.e("RxConfig", "回收了网络请求");
    }

}
