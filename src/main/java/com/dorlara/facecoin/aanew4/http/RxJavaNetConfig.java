/*
 * Public counterpart of RxConfig: holds onSubscribe, onError and onComplete callbacks set through
 * chained setters that return this, and recycle() clears all three without logging.
 */
package com.dorlara.facecoin.aanew4.http;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class RxJavaNetConfig {

    public Consumer<? super Disposable> onSubscribe;
    public Consumer<? super Throwable> onError;
    public Action onComplete;

    public RxJavaNetConfig addSubscribe(Consumer<? super Disposable> onSubscribe) {
        this.onSubscribe = onSubscribe;
        return this;
    }

    public RxJavaNetConfig addError(Consumer<? super Throwable> onError) {
        this.onError = onError;
        return this;
    }

    public RxJavaNetConfig addCompleteAction(Action onComplete) {
        this.onComplete = onComplete;
        return this;
    }

    /**
     * After this call the fields are null, and passing them to RxJava 2's subscribe throws a
     * NullPointerException.
     */
    public void recycle() {
        onSubscribe = null;
        onError = null;
        onComplete = null;
    }

}
