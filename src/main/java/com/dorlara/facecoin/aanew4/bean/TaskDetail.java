/*
 * Full task record. Unlike Task, reward_fc, reward_integral and click_count are Strings here,
 * while the per-click and per-share amounts and the user maxima are ints, so the String values
 * must be parsed before any arithmetic. poster_info gives a poster URL with an int width and
 * height, and taked_user lists entries that hold only a headimgurl.
 */
package com.dorlara.facecoin.aanew4.bean;

import java.util.List;

public class TaskDetail {


    public String id;
    public String name;
    public String image;
    public String reward_fc;
    public String reward_integral;
    public String fc_count;
    public String fc_sendcount;
    public String type;
    public String article_id;
    public String link;
    public int state;
    public String add_time;
    public String article_url;
    public String update_time;
    public String enterprise_id;
    public String data_version;
    public String is_push_noticed;
    public String is_jumplink;
    public String video;
    public PosterInfoBean poster_info;
    public String share_url;
    public int taked_user_count;
    public String click_count;
    public int click_integral;
    public int share_integral;
    public int click_fc;
    public int share_fc;
    public int user_getintegral_max;
    public int user_getfc_max;
    public List<TakedUserBean> taked_user;


    public static class PosterInfoBean {

        public String poster_url;
        public int poster_width;
        public int poster_height;
    }


public static class TakedUserBean {
        public String headimgurl;
    }
}
