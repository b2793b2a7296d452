/*
 * One element of the getMinePhoto list: a date with the posts under it, each post holding image
 * and thumb_image lists.
 */
package com.dorlara.facecoin.bean;

import java.util.List;

public class MyWork {

    public String date;
    public List<ListEntity> list;

    public class ListEntity {

        public int id;
        public String describe;
        public String add_time;
        public String date;
        public List<String> image;
        public List<String> thumb_image;
    }
}
