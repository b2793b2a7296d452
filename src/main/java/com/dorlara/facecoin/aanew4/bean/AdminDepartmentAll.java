/*
 * Department rows with view counts, customer counts and rank_num, plus update_time, as read by
 * AdminDepartAllFragment.
 */
package com.dorlara.facecoin.aanew4.bean;

import java.util.List;

public class AdminDepartmentAll {

    public String update_time;
    public List<ListBean> list;


    public static class ListBean {

        public String department_id;
        public String department_name;
        public String view_count;
        public String customer_count;
        public String rank_num;

    }
}
