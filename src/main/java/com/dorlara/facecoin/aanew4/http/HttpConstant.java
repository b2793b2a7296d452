/*
 * Holds the server base URLs and integer settings. HOST is a compile-time constant set to the
 * production URL, so callers inline its value and must be rebuilt to pick up a change.
 */
package com.dorlara.facecoin.aanew4.http;

public interface HttpConstant {
    int conn_timeout = 5000;
    int device_other_login = 6000;

    String HOST_ONLINE_PRODUCTION = "https://www.api-host.example/";// 正式服务器
    String HOST_ONLINE_DEVELOPMENT = "https://test.api-host.example/";// 测试服务器
    String HOST = HOST_ONLINE_PRODUCTION;

    int HTTP_CONNECT_TIMEOUT = 10 * 1000;
}
