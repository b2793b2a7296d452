/*
 * Withdrawal data from ApiService.getFcWithdrawInfo; balance and rate are strings while the amount
 * options are doubles.
 */
package com.dorlara.facecoin.bean;

import java.util.List;

public class CashInfo {

    public String mobile;
    public String zfb_account;
    public String true_name;
    public String account_balance;// 账户余额
    public String fc_to_money;// 1fc转换成多少钱
    public List<Double> cash_moneys;// 提现金额选项
}
