/*
 * Item type for both getCpcGameTaskList and getTaskNewsList, so the game list and the news task
 * list share these fields.
 */
package com.dorlara.facecoin.bean;

public class CpcGameTask {

    public int id;
    public String name;
    public int click_count;
    public String reward_once;
    public String image;
    public int task_count;
    public int geted_reward;
    public int max_can_get_reward;
    public int state;
}
