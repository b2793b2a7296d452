package com.dorlara.facecoin.aanew4.http;

/**
 * 新版网络请求工厂：与旧版共用 token 和版本号
 */
public class ApiFactory extends com.dorlara.facecoin.http.ApiFactory {
}
