/*
 * Part of the API server stand-in: the FC wallet, computed from Store.ledger (balance, its money value,
 * income by kind and period, the income ranking, the bill) and withdrawals to an Alipay account.
 */
package com.dorlara.facecoin.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WalletRoutes implements ApiServer.Module {

    public static class Withdrawal {
        public int userId;
        public double money;
        public String zfbAccount;
        public String trueName;
        public String mobile;
        public long time = System.currentTimeMillis();
    }

    /** Money (yuan) one FC is worth. */
    public double fcToMoney = 0.1;
    public final List<Double> cashMoneys = new ArrayList<>(Arrays.asList(10.0, 20.0, 50.0, 100.0));
    public final List<Withdrawal> withdrawals = new ArrayList<>();
    private Store store;

    @Override
    public void register(ApiServer server) {
        store = server.store;

        server.route("api/wallet/index", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("info", info(call.user));
            data.put("income_structure", incomeStructure(call.user, 0));
            data.put("income_rank", incomeRank(0));
            return data;
        });

        server.route("api/wallet/income_structure", call -> incomeStructure(call.user, call.intParam("time", 0)));

        server.route("api/wallet/income_rank", call -> incomeRank(call.intParam("time", 0)));

        server.route("api/my/wallet_info", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("info", info(call.user));
            data.put("list", call.page(bill(call.user)));
            return data;
        });

        server.route("api/my/balancelog_list", call -> call.page(bill(call.user)));

        server.route("api/my/cash", call -> {
            Withdrawal last = null;
            for (Withdrawal w : withdrawals) {
                if (w.userId == call.user.id) {
                    last = w;
                }
            }
            Map<String, Object> data = info(call.user);
            data.put("mobile", last != null ? last.mobile : call.user.mobile == null ? "" : call.user.mobile);
            data.put("true_name", last != null ? last.trueName : call.user.trueName);
            data.put("zfb_account", last != null ? last.zfbAccount : "");
            data.put("cash_moneys", cashMoneys);
            return data;
        });

        server.route("api/my/cash_post", call -> {
            double money;
            try {
                money = Double.parseDouble(call.param("money"));
            } catch (NumberFormatException e) {
                throw new ApiException("提现金额错误");
            }
            if (!cashMoneys.contains(money)) {
                throw new ApiException("提现金额错误");
            }
            if (balance(call.user) * fcToMoney < money) {
                throw new ApiException("您的金额不足以提现");
            }
            Withdrawal w = new Withdrawal();
            w.userId = call.user.id;
            w.money = money;
            w.zfbAccount = call.param("zfb_account");
            w.trueName = call.param("true_name");
            w.mobile = call.param("mobile");
            withdrawals.add(w);
            Store.Entry entry = new Store.Entry();
            entry.userId = call.user.id;
            entry.fc = -money / fcToMoney;
            entry.type = "cash";
            entry.remark = "提现" + money + "元";
            store.ledger.add(entry);
            return null;
        });
    }

    public double balance(Store.User user) {
        double total = 0;
        for (Store.Entry e : store.ledger) {
            if (e.userId == user.id) {
                total += e.fc;
            }
        }
        return total;
    }

    private Map<String, Object> info(Store.User user) {
        double balance = balance(user);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("account_balance", number(balance));
        info.put("fc_to_money", number(balance * fcToMoney));
        return info;
    }

    /** FC income by kind; time 0 today, 1 the last 7 days, 2 the last 30, 3 the last 90. */
    private Map<String, Object> incomeStructure(Store.User user, int time) {
        long since = HomeRoutes.dayStart(time == 0 ? 0 : time == 1 ? -6 : time == 2 ? -29 : -89);
        Map<String, Double> byType = new HashMap<>();
        double total = 0;
        for (Store.Entry e : store.ledger) {
            if (e.userId == user.id && e.fc > 0 && e.time >= since) {
                byType.merge(e.type, e.fc, Double::sum);
                total += e.fc;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", total);
        data.put("adtask", number(byType.getOrDefault("adtask", 0.0)));
        data.put("distribution", byType.getOrDefault("distribution", 0.0));
        data.put("friendoffer", byType.getOrDefault("friendoffer", 0.0));
        return data;
    }

    /** Users by FC income, at most 10; time 0 today, 1 this month, 2 all time. */
    private List<Map<String, Object>> incomeRank(int time) {
        Calendar start = Calendar.getInstance();
        HomeRoutes.startOfDay(start);
        if (time == 1) {
            start.set(Calendar.DAY_OF_MONTH, 1);
        }
        long since = time == 2 ? 0 : start.getTimeInMillis();
        Map<Integer, Double> byUser = new LinkedHashMap<>();
        for (Store.Entry e : store.ledger) {
            if (e.fc > 0 && e.time >= since) {
                byUser.merge(e.userId, e.fc, Double::sum);
            }
        }
        List<Map.Entry<Integer, Double>> sorted = new ArrayList<>(byUser.entrySet());
        sorted.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, Double> entry : sorted.subList(0, Math.min(10, sorted.size()))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("nickname", store.user(entry.getKey()).nickname);
            row.put("total_fc", number(entry.getValue()));
            list.add(row);
        }
        return list;
    }

    /** The user's FC entries, newest first. */
    private List<Map<String, Object>> bill(Store.User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = store.ledger.size() - 1; i >= 0; i--) {
            Store.Entry e = store.ledger.get(i);
            if (e.userId == user.id && e.fc != 0) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", i + 1);
                row.put("add_time", HomeRoutes.date(e.time));
                row.put("money", number(Math.abs(e.fc)));
                row.put("remark", e.remark);
                row.put("is_income", e.fc > 0 ? 1 : 0);
                row.put("type", 1);
                list.add(row);
            }
        }
        return list;
    }

    /** An amount as the app shows it: 12, 12.5 */
    static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(Math.round(value * 100) / 100.0);
    }
}
