package com.dorlara.facecoin.aanew4.http;

/**
 * 与旧版共用同一个签名
 */
public class Signer extends com.dorlara.facecoin.http.Signer {
}
