/*
 * Result of ApiService.submitTask; geted_count is a double here but a string in AdReward.
 */
package com.dorlara.facecoin.bean;

public class SubmitTask {

    public int is_show_notice;// 1：提示不可加钱, 0：提示可加钱
    public double geted_count;
}
