/*
 * Plain holder of three values, with id kept as a string and task_type as an int.
 */
package com.dorlara.facecoin.bean;

public class PushExtra {
    public String type;
    public String id;
    public int task_type;
}
