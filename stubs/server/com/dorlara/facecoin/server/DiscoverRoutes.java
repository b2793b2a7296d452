/*
 * Part of the API server stand-in: the older app's discover tab (company account authorisation, company
 * tasks with passwords, red dots) and mine tab (profile, nickname, fans and follows).
 */
package com.dorlara.facecoin.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiscoverRoutes implements ApiServer.Module {

    /** A company's pay-per-click task (a TaskRoutes task of type 5, so the task page serves it); password null = open. */
    public static class CompanyTask {
        public TaskRoutes.Task task;
        public int enterpriseId;
        public String image = "";
        public String password;
        public final Set<Integer> unlockedBy = new HashSet<>();
    }

    /** Authorisation codes of the company accounts: code -> enterprise id. */
    public final Map<String, Integer> authCodes = new HashMap<>();
    /** Company account state per user: 0 none, 1 authorised, 2 under review. */
    public final Map<Integer, Integer> authState = new HashMap<>();
    public final Map<Integer, Integer> pendingEnterprise = new HashMap<>();
    public final List<CompanyTask> companyTasks = new ArrayList<>();
    private Store store;
    private ApiServer server;

    @Override
    public void register(ApiServer server) {
        this.server = server;
        store = server.store;
        authCodes.put("1001001", 1001);

        server.route("api/my/qyh_authstate", call -> keyState(authState.getOrDefault(call.user.id, 0)));

        server.route("api/my/qyh_auth", call -> {
            Integer enterpriseId = authCodes.get(call.param("auth_code"));
            if (enterpriseId == null) {
                throw new ApiException("认证码无效");
            }
            authState.put(call.user.id, 2);
            pendingEnterprise.put(call.user.id, enterpriseId);
            return null;
        });

        server.route("api/cpctask/qyh_list", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (CompanyTask task : visibleTasks(call.user)) {
                rows.add(companyTaskRow(task, call.user));
            }
            return call.page(rows);
        });

        server.route("api/cpctask/task_unlock", call -> {
            CompanyTask task = companyTask(call.intParam("id", 0));
            if (task == null) {
                return null; // not a company task: nothing to unlock
            }
            if (!visibleTasks(call.user).contains(task)) {
                throw new ApiException("任务不存在");
            }
            if (task.password != null && !task.password.equals(call.param("pwd"))) {
                throw new ApiException("密码错误");
            }
            task.unlockedBy.add(call.user.id);
            return null;
        });

        server.route("api/cpctask/discover_remind", call -> {
            int open = 0;
            for (CompanyTask task : visibleTasks(call.user)) {
                if (state(task, call.user) == 0) {
                    open++;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("qyh", open);
            int games = 0;
            TaskRoutes taskRoutes = server.module(TaskRoutes.class);
            for (TaskRoutes.Task task : taskRoutes.tasks) {
                games += task.type == 4 && !task.ended && taskRoutes.take(task, call.user) == null ? 1 : 0;
            }
            data.put("game", games);
            data.put("news", countOpen(shareTasks(call.user, false)));
            data.put("discover", open);
            return data;
        });

        server.route("api/adtask/task_list", call -> call.page(shareTasks(call.user, false)));
        server.route("api/adtask/past_task_list", call -> call.page(shareTasks(call.user, true)));

        server.route("api/my/index", call -> {
            Store.User user = call.user;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("uid", user.id);
            data.put("id", user.id);
            data.put("headimgurl", server.portrait(user));
            data.put("nickname", user.nickname);
            data.put("true_name", user.trueName);
            data.put("account_balance", WalletRoutes.number(server.module(WalletRoutes.class).balance(user)));
            data.put("account_integral", integral(user));
            data.put("noticenum", server.module(HomeRoutes.class).unreadCount(user.id));
            data.put("fans_count", fans(user).size());
            data.put("follow_count", follows(user).size());
            data.put("photo_count", server.module(FeedRoutes.class).visible(user).size());
            data.put("is_followed", 0);
            data.put("is_enterprise_sys", user.isAdmin ? 1 : 0);
            Map<String, Object> customer = new LinkedHashMap<>();
            long dayStart = HomeRoutes.dayStart(0);
            int today = 0;
            int total = 0;
            for (Store.Event event : store.events) {
                if (event.userId == user.id && "customer".equals(event.kind)) {
                    total++;
                    today += event.time >= dayStart ? 1 : 0;
                }
            }
            customer.put("today", today);
            customer.put("total", total);
            data.put("customer", customer);
            return data;
        });

        server.route("api/my/photo_list", call -> {
            // my posts grouped by day, newest first; a page holds pagesize days
            Map<String, List<Map<String, Object>>> days = new LinkedHashMap<>();
            FeedRoutes feed = server.module(FeedRoutes.class);
            for (FeedRoutes.Photo photo : feed.visible(call.user)) {
                Map<String, Object> row = feed.row(photo, call.user);
                row.put("add_time", new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(photo.time)));
                days.computeIfAbsent(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(photo.time)),
                        day -> new ArrayList<>()).add(row);
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> day : days.entrySet()) {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("date", day.getKey());
                group.put("list", day.getValue());
                groups.add(group);
            }
            return call.page(groups);
        });

        server.route("api/my/nickname_post", call -> {
            String nickname = call.param("nickname");
            if (nickname.length() > 16) {
                throw new ApiException("昵称不能超过16个字");
            }
            call.user.nickname = nickname;
            return userRow(call.user, call.user);
        });

        server.route("api/my/fans_list", call -> userRows(fans(call.user), call));
        server.route("api/my/follow_list", call -> userRows(follows(call.user), call));
    }

    /** The review of a company account request, which the server's staff does. */
    public void review(Store.User user, boolean pass) {
        Integer enterpriseId = pendingEnterprise.remove(user.id);
        authState.put(user.id, pass && enterpriseId != null ? 1 : 0);
    }

    public CompanyTask addCompanyTask(int enterpriseId, String name, String password, int clickFc, int maxFc) {
        CompanyTask task = new CompanyTask();
        task.task = server.module(TaskRoutes.class).add(5, name);
        task.task.clickFc = clickFc;
        task.task.maxFc = maxFc;
        task.enterpriseId = enterpriseId;
        task.password = password;
        task.image = "static/qyh_" + task.task.id + ".jpg";
        companyTasks.add(task);
        return task;
    }

    public CompanyTask companyTask(int id) {
        for (CompanyTask task : companyTasks) {
            if (task.task.id == id) {
                return task;
            }
        }
        return null;
    }

    /** The ads to share to WeChat Moments (AdTask3 rows): tag 1 can share, 2 ended, 3 shared. */
    private List<Map<String, Object>> shareTasks(Store.User user, boolean past) {
        AdTaskRoutes adTasks = server.module(AdTaskRoutes.class);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (AdTaskRoutes.Ad ad : adTasks.ads) {
            if (!ad.distributeTask || ad.past != past) {
                continue;
            }
            AdTaskRoutes.Take take = null;
            for (AdTaskRoutes.Take t : adTasks.takes) {
                if (t.adId == ad.id && t.userId == user.id) {
                    take = t;
                }
            }
            int tag = take != null ? 3 : past || ad.distributeQuota <= 0 ? 2 : 1;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", ad.id);
            row.put("name", ad.name);
            row.put("ad_image", server.url(ad.image));
            row.put("expire_time_second", take != null && take.state == 0
                    ? Math.max(0, take.time + AdTaskRoutes.TAKE_EXPIRES - System.currentTimeMillis()) / 1000 : 0);
            row.put("distribute_reward_once", WalletRoutes.number(ad.distributeReward));
            row.put("distribute_task_tag", tag);
            row.put("distribute_task_tagtxt", tag == 1 ? "去分享" : tag == 3 ? "已分享" : "已结束");
            rows.add(row);
        }
        return rows;
    }

    private static int countOpen(List<Map<String, Object>> rows) {
        int open = 0;
        for (Map<String, Object> row : rows) {
            open += (int) row.get("distribute_task_tag") == 1 ? 1 : 0;
        }
        return open;
    }

    /** Only an authorised company account sees the company tasks. */
    private List<CompanyTask> visibleTasks(Store.User user) {
        return authState.getOrDefault(user.id, 0) == 1 ? companyTasks : new ArrayList<>();
    }

    /** 0 not shared yet, 1 shared, 2 ended. */
    private int state(CompanyTask task, Store.User user) {
        return task.task.ended ? 2 : server.module(TaskRoutes.class).take(task.task, user) != null ? 1 : 0;
    }

    private Map<String, Object> companyTaskRow(CompanyTask task, Store.User user) {
        Store.Enterprise enterprise = store.enterprises.get(task.enterpriseId);
        Map<String, Object> row = new LinkedHashMap<>();
        TaskRoutes.Take take = server.module(TaskRoutes.class).take(task.task, user);
        row.put("id", task.task.id);
        row.put("enterprise_name", enterprise == null ? "" : enterprise.name);
        row.put("enterprise_logo", server.url(enterprise == null || enterprise.logo.isEmpty()
                ? "static/logo_" + task.enterpriseId + ".png" : enterprise.logo));
        row.put("name", task.task.name);
        row.put("image", server.url(task.image));
        row.put("is_locked", task.password != null && !task.unlockedBy.contains(user.id) ? 1 : 0);
        row.put("state", state(task, user));
        row.put("click_count", take == null ? 0 : take.views);
        row.put("reward_once", task.task.clickFc);
        row.put("max_can_get_reward", task.task.maxFc);
        return row;
    }

    private List<Store.User> fans(Store.User user) {
        List<Store.User> users = new ArrayList<>();
        for (Store.Follow follow : store.follows) {
            if (follow.targetId == user.id) {
                users.add(store.user(follow.userId));
            }
        }
        return users;
    }

    private List<Store.User> follows(Store.User user) {
        List<Store.User> users = new ArrayList<>();
        for (Store.Follow follow : store.follows) {
            if (follow.userId == user.id) {
                users.add(store.user(follow.targetId));
            }
        }
        return users;
    }

    private List<Map<String, Object>> userRows(List<Store.User> users, Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.User user : call.page(users)) {
            rows.add(userRow(user, call.user));
        }
        return rows;
    }

    private Map<String, Object> userRow(Store.User user, Store.User viewer) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", user.id);
        row.put("uid", user.id);
        row.put("nickname", user.nickname);
        row.put("headimgurl", server.portrait(user));
        row.put("is_followed", store.isFollowing(viewer.id, user.id) ? 1 : 0);
        return row;
    }

    private int integral(Store.User user) {
        int points = 0;
        for (Store.Entry entry : store.ledger) {
            if (entry.userId == user.id) {
                points += entry.integral;
            }
        }
        return points;
    }

    private static Map<String, Object> keyState(int state) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("state", state);
        return data;
    }
}
