/*
 * List item for ApiService.getAdTaskList3 and getBeforeAdTaskList3, holding a smaller set of
 * distribute-task fields than AdTask2.
 */
package com.dorlara.facecoin.bean;

public class AdTask3 {

    public int id;
    public String name;
    public String ad_image;
    public int expire_time_second;
    public String distribute_reward_once;
    public int distribute_task_tag;
    public String distribute_task_tagtxt;
    public int isBeforeTask;
}
