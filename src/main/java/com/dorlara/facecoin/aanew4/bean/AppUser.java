/*
 * User data holder; account_balance is a String but account_integral an int, and customer nests
 * total and today.
 */
package com.dorlara.facecoin.aanew4.bean;

public class AppUser {
    public String headimgurl;
    public String true_name;
    public String account_balance;
    public CustomerBean customer;
    public int account_integral;
    public int is_enterprise_sys;

    public static class CustomerBean {

        public int total;
        public int today;
    }
}
