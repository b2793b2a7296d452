/*
 * List item for ApiService.getAdTaskList and getBeforeAdTaskList, pairing advertiser fields with
 * separate view-task and distribute-task rewards, counts, tags and tag text; no field is
 * validated.
 */
package com.dorlara.facecoin.bean;

public class AdTask2 {

    public int id;
    public String ad_image;
    public int advertiser_id;
    public String advertiser_logo;
    public String advertiser_name;
    public int is_view_task;
    public String view_reward_once;
    public int view_task_count;
    public int view_task_tag;
    public String view_task_tagtxt;
    public int is_distribute_task;
    public String distribute_reward_once;
    public int distribute_task_count;
    public int distribute_task_tag;
    public String distribute_task_tagtxt;
    public String adcopy;
    public int isBeforeTask;
}
