/*
 * Task record with separate click and share amounts for fc and integral, all ints.
 */
package com.dorlara.facecoin.aanew4.bean;

public class MyTask {

    public int id;
    public String name;
    public int click_fc;
    public int share_fc;
    public int type;
    public int click_integral;
    public int share_integral;
    public int task_take_id;
}
