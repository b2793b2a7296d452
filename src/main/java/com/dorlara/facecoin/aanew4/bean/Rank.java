/*
 * Ranking data; me_rank uses the same ListBean type as each list entry, and all values are
 * Strings.
 */
package com.dorlara.facecoin.aanew4.bean;

import java.util.List;

public class Rank {

    public ListBean me_rank;
    public String update_time;
    public List<ListBean> list;

    public static class ListBean {
        public String uid;
        public String true_name;
        public String headimgurl;
        public String rank_num;
        public String integral;
    }
}
