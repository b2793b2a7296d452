/*
 * Data holder with two int fields, is_bind_enterprise and tj_enterprise_id.
 */
package com.dorlara.facecoin.aanew4.bean;

public class BindPhone {

    public int is_bind_enterprise;
    public int tj_enterprise_id;
}
