/*
 * One type serves getInvitePic, getInviteInfo and getPhotoSharePic, all three returning
 * InviteInfo.
 */
package com.dorlara.facecoin.bean;

public class InviteInfo {

    public String invite_code;
    public String poster_url;
    public double total_income;
    public double today_income;
    public int total_usercount;
    public int level1_usercount;
    public int level2_usercount;
}
