/*
 * Returned by authLogin and getQiniuToken, which share this one type.
 */
package com.dorlara.facecoin.bean;

public class Token {

    public String token;
    public boolean is_bindedmobile;// 是否绑定手机号
    public boolean is_bind_enterprise;// 企业号
    public String invite_code;// 邀请码
}
