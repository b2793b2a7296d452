/*
 * Data holder carrying only a headimgurl string.
 */
package com.dorlara.facecoin.aanew4.bean;

public class AppResp {

    public String headimgurl;

}
