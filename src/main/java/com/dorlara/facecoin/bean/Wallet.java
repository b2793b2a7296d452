/*
 * Payload of getUserWallet; getFcRank and getMineFriendOffer return IncomeRankEntity lists, and
 * getMineFcIncome returns IncomeStructureEntity alone.
 */
package com.dorlara.facecoin.bean;

import java.util.List;

public class Wallet {

    public InfoEntity info;
    public List<IncomeRankEntity> income_rank;
    public IncomeStructureEntity income_structure;

    public class InfoEntity {

        public String account_balance;
        public String fc_to_money;
    }

    public class IncomeRankEntity {

        public String nickname;
        public String total_fc;
    }

    /**
     * Only adtask is a string here; the other three parts are doubles.
     */
    public class IncomeStructureEntity {

        public double total;
        public String adtask;
        public double distribution;
        public double friendoffer;
    }
}
