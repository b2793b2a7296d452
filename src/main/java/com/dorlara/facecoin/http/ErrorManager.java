/*
 * Reuses the newer package's error handling for older pages, passing the context straight to its
 * constructor.
 */
package com.dorlara.facecoin.http;

import android.content.Context;

/**
 * 旧版页面的错误处理，与新版相同：-100 时重新登录
 */
public class ErrorManager extends com.dorlara.facecoin.aanew4.http.ErrorManager {

    public ErrorManager(Context context) {
        super(context);
    }
}
