/*
 * Task summary of int counters and limits, with name and image as its only Strings.
 */
package com.dorlara.facecoin.aanew4.bean;

public class Task {

    public int id;
    public String name;
    public int state;
    public int reward_fc;
    public int taked_user_count;
    public int reward_integral;
    public int type;
    public int click_count;
    public String image;
    public int user_getfc_max;
    public int user_getintegral_max;
}
