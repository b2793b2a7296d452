/*
 * Part of the API server stand-in: the v4 leaderboards (points earned, from the ledger) and the admin's
 * statistics and rankings of the enterprise (shares, views, re-shares and customers, from the events).
 */
package com.dorlara.facecoin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class RankRoutes implements ApiServer.Module {

    private Store store;
    private ApiServer server;

    @Override
    public void register(ApiServer server) {
        this.server = server;
        store = server.store;

        server.route("api/User/personal_rank", call -> {
            List<Map<String, Object>> rows = rank(members(call.user), u -> row("uid", u.id, "true_name", u.trueName,
                    "headimgurl", server.portrait(u), "integral", integral(x -> x == u)), "integral");
            Map<String, Object> data = rankAnswer(call, rows);
            data.put("me_rank", find(rows, "uid", call.user.id));
            return data;
        });

        server.route("api/User/department_rank", call -> {
            List<Map<String, Object>> rows = rank(departments(call.user), d -> row("department_id", d.getKey(),
                    "name", d.getValue(), "integral", integral(u -> inDepartment(u, call.user.enterpriseId, d.getKey()))), "integral");
            Map<String, Object> data = rankAnswer(call, rows);
            data.put("me_rank", find(rows, "department_id", call.user.departmentId));
            return data;
        });

        server.route("api/admin/personal_rank", call -> rankAnswer(call, rank(members(admin(call)), u -> counts(row("uid", u.id,
                "true_name", u.trueName, "headimgurl", server.portrait(u)), x -> x == u), "customer_count", "view_count")));

        server.route("api/admin/department_rank", call -> rankAnswer(call, rank(departments(admin(call)), d -> counts(row(
                "department_id", d.getKey(), "department_name", d.getValue()),
                u -> inDepartment(u, call.user.enterpriseId, d.getKey())), "customer_count", "view_count")));

        // the enterprise-wide form of "my statistics", and the enterprise's tasks to pick from
        server.route("api/admin/census", call -> server.module(HomeRoutes.class).census(call, inEnterprise(admin(call))));
        server.route("api/admin/tasks", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (TaskRoutes.Task task : server.module(TaskRoutes.class).tasks) {
                if (task.enterpriseId == admin(call).enterpriseId) {
                    list.add(row("id", task.id, "name", task.name));
                }
            }
            return list;
        });
    }

    private Predicate<Store.Event> inEnterprise(Store.User admin) {
        return e -> store.user(e.userId) != null && store.user(e.userId).enterpriseId == admin.enterpriseId;
    }

    /** The caller, if the enterprise made them an admin. */
    private static Store.User admin(Call call) {
        if (!call.user.isAdmin || call.user.enterpriseId == 0) {
            throw new ApiException("没有管理权限");
        }
        return call.user;
    }

    private List<Store.User> members(Store.User me) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : store.users) {
            if (me.enterpriseId != 0 && u.enterpriseId == me.enterpriseId) {
                list.add(u);
            }
        }
        return list;
    }

    private List<Map.Entry<Integer, String>> departments(Store.User me) {
        Store.Enterprise enterprise = store.enterprises.get(me.enterpriseId);
        return enterprise == null ? new ArrayList<>() : new ArrayList<>(enterprise.departments.entrySet());
    }

    private static boolean inDepartment(Store.User u, int enterpriseId, int departmentId) {
        return u.enterpriseId == enterpriseId && u.departmentId == departmentId;
    }

    /** Points the matching users earned. */
    private int integral(Predicate<Store.User> who) {
        int sum = 0;
        for (Store.Entry entry : store.ledger) {
            Store.User u = store.user(entry.userId);
            if (entry.integral > 0 && u != null && who.test(u)) {
                sum += entry.integral;
            }
        }
        return sum;
    }

    /** Adds the views and new customers the matching users brought. */
    private Map<String, Object> counts(Map<String, Object> row, Predicate<Store.User> who) {
        int views = 0;
        int customers = 0;
        for (Store.Event e : store.events) {
            Store.User u = store.user(e.userId);
            if (u != null && who.test(u)) {
                views += "view".equals(e.kind) ? 1 : 0;
                customers += "customer".equals(e.kind) ? 1 : 0;
            }
        }
        row.put("view_count", views);
        row.put("customer_count", customers);
        return row;
    }

    /** Rows sorted by the keys, highest first (ties keep their order), numbered from 1 in rank_num. */
    private static <T> List<Map<String, Object>> rank(List<T> items, java.util.function.Function<T, Map<String, Object>> toRow,
                                                      String... keys) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (T item : items) {
            rows.add(toRow.apply(item));
        }
        Comparator<Map<String, Object>> order = (a, b) -> 0;
        for (String key : keys) {
            order = order.thenComparing(r -> -(Integer) r.get(key));
        }
        rows.sort(order);
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rank_num", i + 1);
        }
        return rows;
    }

    /** {list, update_time}: the call's page of the rows, or all of them. */
    private static Map<String, Object> rankAnswer(Call paged, List<Map<String, Object>> rows) {
        return row("list", paged == null ? rows : paged.page(rows),
                "update_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, String key, int id) {
        for (Map<String, Object> row : rows) {
            if (row.get(key).equals(id)) {
                return row;
            }
        }
        return null;
    }

    private static Map<String, Object> row(Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }
}
