/*
 * Payload of getPhotoDetail: the post as a TimeLine plus its comments; sendComment returns a
 * single ListEntity.
 */
package com.dorlara.facecoin.bean;

import java.util.List;

public class TimeLineDetail {

    public TimeLine info;
    public List<ListEntity> list;

    public class ListEntity{

        public int id;
        public int uid;
        public int reply_to_uid;
        public String reply_to_nickname;
        public String nickname;
        public String headimgurl;
        public String content;
        public String add_time;
        /**
         * Replies reuse ListEntity, so comments form a tree of any depth.
         */
        public List<ListEntity> reply_list;
    }
}
