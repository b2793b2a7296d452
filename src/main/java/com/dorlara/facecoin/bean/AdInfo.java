/*
 * Holds the ad details returned by ApiService.getAdInfo; every field is public data with no logic.
 */
package com.dorlara.facecoin.bean;

public class AdInfo {

    public int view_reward_is_over;
    public int is_show_sharebtn;
    public int id;
    public int adtask_is_viewd;
    public String link;
    public int is_distribute_task;
}
