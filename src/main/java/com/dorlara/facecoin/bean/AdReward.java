/*
 * Reward payload of ApiService.getAdSeeReward, carrying one count kept as a string.
 */
package com.dorlara.facecoin.bean;

public class AdReward {

    public String geted_count;
}
