/*
 * Minimal task reference holding just id and name as Strings.
 */
package com.dorlara.facecoin.aanew4.bean;

public class TongjiTask {

    public String id;
    public String name;
}
