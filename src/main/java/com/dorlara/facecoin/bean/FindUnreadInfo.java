/*
 * Counts per category returned by ApiService.getFindUnreadInfo, all held as int.
 */
package com.dorlara.facecoin.bean;

public class FindUnreadInfo {

    public int game;// 游戏
    public int news;// 软文
    public int qyh;// 品宣
    public int discover;
}
