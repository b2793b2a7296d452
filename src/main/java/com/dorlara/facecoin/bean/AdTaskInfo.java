/*
 * Detail payload shared by ApiService.getTaskInfo and getSubmitTaskInfo; both calls fill this one
 * type, so changing a field affects both.
 */
package com.dorlara.facecoin.bean;

import java.util.List;

public class AdTaskInfo {

    public int is_allow_submit;
    public int id;
    public int uid;
    public String name;
    public String adcopy;
    public String add_time;
    public int allow_submit_second;
    public int adtask_is_taked;
    public String distribute_task_video;
    public int is_distribute_task;
    public int is_submited;
    public List<String> distribute_task_image;
}
