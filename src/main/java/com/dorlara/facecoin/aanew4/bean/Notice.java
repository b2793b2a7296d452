/*
 * Notice record pairing sender headimgurl and nickname with task fields and content; is_looked and
 * add_time are Strings.
 */
package com.dorlara.facecoin.aanew4.bean;

public class Notice {

    public int id;
    public int type;
    public String biz_id;
    public String headimgurl;
    public String nickname;
    public int task_type;
    public int task_id;
    public String task_name;
    public String content;
    public String is_looked;
    public String add_time;
}
