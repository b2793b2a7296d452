/*
 * Detail payload of ApiService.getCpcDetail, adding link and share fields on top of the list-item
 * fields.
 */
package com.dorlara.facecoin.bean;

public class CpcTaskDetail {

    public int id;
    public String name;
    public String link;
    public String image;
    public int taked_user_count;
    public int click_count;
    public int geted_reward;
    public String reward_once;
    public int state;
    public String share_url;
    public String share_description;
}
