/*
 * Four counts and second_share_ratio, every field a String rather than a number.
 */
package com.dorlara.facecoin.aanew4.bean;

public class MyStatistics {

    public String customer_count;
    public String second_share_count;
    public String view_count;
    public String second_share_ratio;
    public String share_count;


}
