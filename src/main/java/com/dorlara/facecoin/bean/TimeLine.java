/*
 * Feed item for getHomeHotList and getHomeFollowList, and the info part of TimeLineDetail; it
 * holds both post fields and advertiser fields.
 */
package com.dorlara.facecoin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * a field changes it and breaks reading earlier serialized data.
 */
public class TimeLine implements Serializable{

    public int id;
    public int uid;
    public String nickname;
    public String headimgurl;
    public String add_time;
    public String describe;
    public int praise_count;
    public int comment_count;
    public int is_praised;
    public int share_count;
    public int advertiser_id;
    public String advertiser_name;
    public String advertiser_logo;
    public String ad_image;
    public String view_reward_once;
    public String distribute_reward_once;
    public String adcopy;
    /**
     * These lists must hold a serializable List implementation at runtime, or serializing a
     * TimeLine fails.
     */
    public List<String> image;
    public List<String> thumb_image;
    public int is_ad;
    public int is_owner;// 所属，1=自己
    public int is_followed;// 是否关注
    public int is_distribute_task;
}
