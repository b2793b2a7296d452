/*
 * Item type for getMyCpcGameTaskList and getMyCpcNewsTaskList; both history lists use this one
 * shape.
 */
package com.dorlara.facecoin.bean;

public class CpcNewsTask {

    public int id;
    public String name;
    public int click_count;
    public String reward_once;
    public String image;
    public int geted_reward;
    public int state;//0:进行中 1：提交中 2：已通过 3：未通过
}
