/*
 * List item from ApiService.getCpcCompanyTaskList; beyond CpcGameTask it adds enterprise fields,
 * publisher_id and is_locked, and max_can_get_reward is a double.
 */
package com.dorlara.facecoin.bean;

public class CpcCompanyTask {

    public int id;
    public String enterprise_name;
    public String enterprise_logo;
    public String name;
    public int click_count;
    public String reward_once;
    public String image;
    public int publisher_id;
    public int task_count;
    public int geted_reward;
    public double max_can_get_reward;
    public int state;
    public int is_locked;
}
