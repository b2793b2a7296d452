/*
 * Item type of ApiService.getNoticeList; is_looked is an int flag, not a boolean.
 */
package com.dorlara.facecoin.bean;

public class Notice {

    public int id;
    public int uid;
    public String content;
    public int type;
    public int photo_id;
    public String nickname;
    public String headimgurl;
    public String cover_image;
    public String add_time;
    public int is_looked;
}
