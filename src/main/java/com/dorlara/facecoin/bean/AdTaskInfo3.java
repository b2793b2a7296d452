/*
 * Detail payload for ApiService.getTaskInfo3. Unlike AdTaskInfo, distribute_task_image here is a
 * single string rather than a list, and task_take_id is a string.
 */
package com.dorlara.facecoin.bean;

public class AdTaskInfo3 {

    public int id;
    public String name;
    public String adcopy;
    public String distribute_reward_once;
    public String add_time;
    public int end_time;
    public int distribute_task_count;
    public String refuse_reason;
    public String task_take_id;
    public int expire_time_second;
    public String distribute_task_image;
    public int distribute_task_tag;
    public String distribute_task_tagtxt;
}
