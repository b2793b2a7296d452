/*
 * Payload of getFcHistoryList: a balance header plus a list of entries; getMineFcList returns
 * ListEntity items alone.
 */
package com.dorlara.facecoin.bean;

import java.util.List;

public class FcHistory {

    public InfoEntity info;
    public List<ListEntity> list;

    /**
     * Both nested classes are inner, not static, so creating one by hand needs an enclosing
     * FcHistory instance.
     */
    public class InfoEntity {
        public String account_balance;
        public String fc_to_money;
    }

    public class ListEntity {
        public int id;
        public String add_time;
        public String money;// 流水的数额
        public String remark;// 操作备注
        public int is_income; // 收入、支出
        public int type;// 1: 即时收益 2:统计(24:00跑)
    }


}
