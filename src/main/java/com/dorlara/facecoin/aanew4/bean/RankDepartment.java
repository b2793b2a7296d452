/*
 * Department ranking; as in Rank, me_rank shares the entry type, here with department_id and name
 * instead of user fields.
 */
package com.dorlara.facecoin.aanew4.bean;

import java.util.List;

public class RankDepartment {


    public ListBean me_rank;
    public String update_time;
    public List<ListBean> list;


    public static class ListBean {

        public String department_id;
        public String name;
        public String rank_num;
        public String integral;
    }
}
