/*
 * Item type of the lists returned by ApiService.getAdList and getMyAdTaskList; all fields are
 * plain public data with no checks.
 */
package com.dorlara.facecoin.bean;

public class AdTask {

    public int state;// 0:进行中 1:审核中 2:已通过 3:未通过
    public int sh_state;
    public int id;
    public int ad_id;
    public String add_time;
    public String fc_reward;
    public String name;
    public int expire_time;
    public int expire_time_second;
    public String state_txt;
    public String btn_txt;
    public String refuse_reason;
    public int submit_time;
}
