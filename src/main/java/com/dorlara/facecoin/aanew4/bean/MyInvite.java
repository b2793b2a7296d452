/*
 * Holds invite_count as a String, a tjr_info record and a list of entries, both types carrying
 * only headimgurl and nickname.
 */
package com.dorlara.facecoin.aanew4.bean;

import java.util.List;

public class MyInvite {

    public String invite_count;
    public TjrInfoBean tjr_info;
    public List<ListBean> list;

    public static class TjrInfoBean {

        public String headimgurl;
        public String nickname;
    }

    public static class ListBean {

        public String headimgurl;
        public String nickname;
    }
}
