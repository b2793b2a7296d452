/*
 * Article record made only of String fields; it is Serializable, so it can go through Java
 * serialization whole.
 */
package com.dorlara.facecoin.aanew4.bean;

import java.io.Serializable;

public class HomeNews implements Serializable {

    public String id;
    public String title;
    public String image;
    public String share_image;
    public String article_url;
    public String add_time;


}
