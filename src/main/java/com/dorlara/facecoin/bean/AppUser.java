/*
 * User data returned by getMineInfo and saveUserInfo, and the item type of the follow and fans
 * lists.
 */
package com.dorlara.facecoin.bean;

public class AppUser {

    public String headimgurl;
    public String nickname;
    public int id;
    public int uid;
    public int fans_count;
    public int follow_count;
    public int photo_count;
    public int is_followed;
    public int noticenum;
    public String account_balance;// 账户余额
}
