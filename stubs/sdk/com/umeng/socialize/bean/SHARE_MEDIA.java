/*
 * Stand-in for Umeng share/sign-in (com.umeng.socialize), a WeChat sign-in service that can't be had here.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
