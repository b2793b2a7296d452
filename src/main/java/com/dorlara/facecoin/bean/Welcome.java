/*
 * Returned by getWelcomePic; its two boolean flags match those in Token.
 */
package com.dorlara.facecoin.bean;

public class Welcome {

    public String img_url;
    public String invite_code;
    public boolean is_bindedmobile;// 是否绑定手机号
    public boolean is_bind_enterprise;// 企业号
}
