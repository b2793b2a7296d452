/*
 * One type for three calls: getHomeNumber, getTask and getCompanyAuthStatus.
 */
package com.dorlara.facecoin.bean;

public class SimpleKey {

    public int state;// 任务状态
    public int takeinfo_id;
    public String balance;
    public int noticenum;
}
