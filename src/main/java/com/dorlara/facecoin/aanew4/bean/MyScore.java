/*
 * Integral total as a String plus a history list; each entry has is_income, an int type, integral,
 * time and remark.
 */
package com.dorlara.facecoin.aanew4.bean;

import java.util.List;

public class MyScore {

    public String account_integral;
    public List<ListBean> list;

    public static class ListBean {

        public String id;
        public String is_income;
        public int type;
        public String integral;
        public String add_time;
        public String remark;
    }
}
