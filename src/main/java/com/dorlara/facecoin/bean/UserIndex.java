/*
 * Payload of ApiService.getUserPhotoIndex: profile info for one user plus that user's posts, each
 * post carrying a nested uinfo with nickname and headimgurl.
 */
package com.dorlara.facecoin.bean;

import java.util.List;

public class UserIndex {

    public InfoEntity info;
    public List<ListEntity> list;

    /**
     * All nested classes are inner, not static, so each instance needs an enclosing object;
     * creating one by hand takes outer.new InfoEntity().
     */
    public class InfoEntity {

        public int uid;
        public String nickname;
        public String headimgurl;
        public int fans_count;
        public int follow_count;
        public int is_followed;
        public int is_show_follow;
        public int is_owner;
        public int photo_count;
    }

    /**
     * Unlike TimeLine, these posts carry no advertiser fields.
     */
    public class ListEntity {

        public int id;
        public String add_time;
        public String describe;
        public int praise_count;
        public int comment_count;
        public int share_count;
        public UinfoEntity uinfo;
        public int is_praised;
        public List<String> image;
        public List<String> thumb_image;

        public class UinfoEntity {

            public String nickname;
            public String headimgurl;
        }
    }
}
