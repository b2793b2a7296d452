/*
 * Part of the API server stand-in: the enterprise's pay-per-click tasks (1 article, 2 video, 3 poster, 4 game),
 * who took which task, and what the shared links earned. Besides the api/cpctask/... calls it serves
 * under task/ what the app opens or downloads: the article page, the video file, the images, and the
 * shared link, whose every visit is recorded as a "view" (Store.events) and pays the sharer. A visit that
 * names its visitor (visitor=key) brings the sharer a "customer" the first time that visitor comes through
 * the link; one through a link a visitor passed on (from=that visitor's key) is a "second_share", once for each visitor who passed it on.
 */
package com.dorlara.facecoin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TaskRoutes implements ApiServer.Module {

    public static class Task {
        public int id;
        public int type;
        public String name;
        public int enterpriseId;
        public int shareFc = 1;
        public int clickFc = 1;
        public int shareIntegral;
        public int clickIntegral;
        public int maxFc = 10;
        public int maxIntegral;
        public boolean ended;
    }

    /** A user's take of a task: made on the first share, then earning per view of the link. */
    public static class Take {
        public Task task;
        public Store.User user;
        public int views;
        public final Set<String> visitors = new HashSet<>();
        public final Set<String> passedOnBy = new HashSet<>();
        public int fc;
        public int integral;
    }

    public final List<Task> tasks = new ArrayList<>();
    public final List<Take> takes = new ArrayList<>();
    /** The bytes served as every task's video. */
    public static final byte[] VIDEO = "facecoin-video".getBytes(StandardCharsets.UTF_8);

    private ApiServer server;

    public TaskRoutes() {
        String[][] seeds = {
                {"1", "新品发布会全程回顾"}, {"1", "企业年度报告解读"}, {"1", "客户案例：智慧门店"},
                {"2", "产品宣传片"}, {"2", "工厂参观视频"},
                {"3", "双十一活动海报"}, {"3", "招聘海报"},
        };
        for (String[] seed : seeds) {
            Task task = add(Integer.parseInt(seed[0]), seed[1]);
            task.enterpriseId = 1001;
            task.shareIntegral = 2;
            task.clickIntegral = 1;
            task.maxIntegral = 10;
        }
        // the older app's mini games, open to every user
        add(4, "消消乐");
        add(4, "跳一跳");
    }

    public Task add(int type, String name) {
        Task task = new Task();
        task.id = tasks.size() + 1;
        task.type = type;
        task.name = name;
        tasks.add(task);
        return task;
    }

    public Take take(Task task, Store.User user) {
        for (Take take : takes) {
            if (take.task == task && take.user == user) {
                return take;
            }
        }
        return null;
    }

    @Override
    public void register(ApiServer server) {
        this.server = server;
        server.route("api/cpctask/advertorial_list", call -> list(call, 1));
        server.route("api/cpctask/video_list", call -> list(call, 2));
        server.route("api/cpctask/poster_list", call -> list(call, 3));
        server.route("api/cpctask/game_list", call -> list(call, 4));
        server.route("api/cpctask/my_task_list", call -> mine(call, call.intParam("type", 1)));
        server.route("api/cpctask/my_game_list", call -> mine(call, 4));
        server.route("api/cpctask/task_info", call -> info(task(call), call.user));

        server.route("api/cpctask/task_take", call -> {
            Task task = task(call);
            if (task.ended) {
                throw new ApiException("任务已结束");
            }
            if (take(task, call.user) == null) {
                Take take = new Take();
                take.task = task;
                take.user = call.user;
                takes.add(take);
                event(call.user, task, "share");
                pay(take, task.shareFc, task.shareIntegral, "分享任务");
            }
            return null;
        });

        server.context("/task/", this::serveFile);
    }

    private Task task(Call call) {
        int id = call.intParam("id", 0);
        for (Task task : tasks) {
            if (task.id == id && visible(task, call.user)) {
                return task;
            }
        }
        throw new ApiException("任务不存在");
    }

    private Task find(String id) {
        for (Task task : tasks) {
            if (String.valueOf(task.id).equals(id)) {
                return task;
            }
        }
        return null;
    }

    private boolean visible(Task task, Store.User user) {
        return task.enterpriseId == 0 || task.enterpriseId == user.enterpriseId;
    }

    /** 0 not shared yet, 1 shared, 2 ended. */
    private int state(Task task, Store.User user) {
        return task.ended ? 2 : take(task, user) != null ? 1 : 0;
    }

    private List<Map<String, Object>> list(Call call, int type) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = tasks.size() - 1; i >= 0; i--) {
            Task task = tasks.get(i);
            if (task.type == type && visible(task, call.user)) {
                rows.add(row(task, call.user));
            }
        }
        return call.page(rows);
    }

    /**
     * The user's takes of one type; state 0 ended, 1 running (the older app's form). The v4 app asks
     * with state 0 for the running ones, 1 for the ended ones, and reads the task's rewards.
     */
    private List<Map<String, Object>> mine(Call call, int type) {
        int state = call.intParam("state", -1);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = takes.size() - 1; i >= 0; i--) {
            Take take = takes.get(i);
            if (take.user == call.user && take.task.type == type && (state < 0 || take.task.ended == (state == 1))) {
                Map<String, Object> row = row(take.task, call.user);
                row.put("state", take.task.ended ? 0 : 1);
                row.put("share_fc", take.task.shareFc);
                row.put("click_fc", take.task.clickFc);
                row.put("share_integral", take.task.shareIntegral);
                row.put("click_integral", take.task.clickIntegral);
                row.put("task_take_id", i + 1);
                rows.add(row);
            }
        }
        return call.page(rows);
    }

    private Map<String, Object> row(Task task, Store.User user) {
        Take take = take(task, user);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", task.id);
        row.put("name", task.name);
        row.put("type", task.type);
        row.put("state", state(task, user));
        row.put("image", url("image/" + task.id + ".png"));
        row.put("taked_user_count", takers(task).size());
        row.put("click_count", take == null ? 0 : take.views);
        row.put("reward_fc", take == null ? 0 : take.fc);
        row.put("reward_integral", take == null ? 0 : take.integral);
        row.put("user_getfc_max", task.maxFc);
        row.put("user_getintegral_max", task.maxIntegral);
        row.put("geted_reward", take == null ? 0 : take.fc);
        row.put("max_can_get_reward", task.maxFc);
        row.put("reward_once", task.clickFc);
        return row;
    }

    private Map<String, Object> info(Task task, Store.User user) {
        Map<String, Object> data = row(task, user);
        data.put("article_url", url("article/" + task.id + ".html"));
        data.put("share_url", url("share?id=" + task.id + "&uid=" + user.id));
        data.put("link", data.get("article_url"));
        data.put("video", task.type == 2 ? url("video/" + task.id + ".mp4") : "");
        Map<String, Object> poster = null;
        if (task.type == 3) {
            poster = new LinkedHashMap<>();
            poster.put("poster_url", url("image/" + task.id + ".png"));
            poster.put("poster_width", 750);
            poster.put("poster_height", 1334);
        }
        data.put("poster_info", poster);
        List<Map<String, String>> avatars = new ArrayList<>();
        for (Store.User taker : takers(task)) {
            if (avatars.size() < 4) {
                Map<String, String> avatar = new LinkedHashMap<>();
                avatar.put("headimgurl", server.portrait(taker));
                avatars.add(avatar);
            }
        }
        data.put("taked_user", avatars);
        data.put("share_fc", task.shareFc);
        data.put("click_fc", task.clickFc);
        data.put("share_integral", task.shareIntegral);
        data.put("click_integral", task.clickIntegral);
        data.put("reward_once", task.clickFc);
        data.put("share_description", task.name);
        return data;
    }

    private List<Store.User> takers(Task task) {
        List<Store.User> users = new ArrayList<>();
        for (Take take : takes) {
            if (take.task == task) {
                users.add(take.user);
            }
        }
        return users;
    }

    private String url(String path) {
        return server.url() + "task/" + path;
    }

    private void event(Store.User user, Task task, String kind) {
        Store.Event event = new Store.Event();
        event.userId = user.id;
        event.taskId = task.id;
        event.kind = kind;
        server.store.events.add(event);
    }

    /** Credits the taker, within the task's caps; points only to members of the task's enterprise. */
    private void pay(Take take, int fc, int integral, String remark) {
        fc = Math.max(0, Math.min(fc, take.task.maxFc - take.fc));
        integral = take.user.enterpriseId == take.task.enterpriseId
                ? Math.max(0, Math.min(integral, take.task.maxIntegral - take.integral)) : 0;
        if (fc == 0 && integral == 0) {
            return;
        }
        take.fc += fc;
        take.integral += integral;
        Store.Entry entry = new Store.Entry();
        entry.userId = take.user.id;
        entry.fc = fc;
        entry.integral = integral;
        entry.type = "cpc";
        entry.remark = remark + "：" + take.task.name;
        server.store.add(entry);
    }

    /** GET task/article|video|image/{id}.x, and task/share?id=&uid=[&visitor=&from=] (a visit to a shared link). */
    private void serveFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/task/".length());
        byte[] body;
        int status = 200;
        String type = "text/html; charset=utf-8";
        synchronized (server) {
            Task task = null;
            String page = "";
            if (path.equals("share")) {
                Map<String, String> query = new LinkedHashMap<>();
                for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
                    query.put(pair.replaceFirst("=.*", ""), pair.replaceFirst("^[^=]*=?", ""));
                }
                task = find(query.get("id"));
                Store.User sharer = server.store.user(Integer.parseInt(query.getOrDefault("uid", "0")));
                Take take = task == null || sharer == null ? null : take(task, sharer);
                if (take != null && !task.ended) {
                    take.views++;
                    event(sharer, task, "view");
                    pay(take, task.clickFc, task.clickIntegral, "链接查看");
                    String visitor = query.get("visitor");
                    String from = query.get("from");
                    if (visitor != null && take.visitors.add(visitor)) {
                        event(sharer, task, "customer");
                    }
                    if (from != null && !from.equals(visitor) && take.visitors.contains(from) && take.passedOnBy.add(from)) {
                        event(sharer, task, "second_share");
                    }
                }
                page = "share";
            } else if (path.matches("(article|video|image)/\\d+\\.\\w+")) {
                page = path.substring(0, path.indexOf('/'));
                task = find(path.replaceAll("\\D*(\\d+)\\..*", "$1"));
            }
            if (path.equals("image/avatar.png") || task != null && page.equals("image")) {
                body = ApiServer.picture(path, "png");
                type = "image/png";
            } else if (task == null) {
                status = 404;
                body = "not found".getBytes(StandardCharsets.UTF_8);
            } else if (page.equals("video")) {
                body = VIDEO;
                type = "video/mp4";
            } else {
                body = ("<html><body><h1>" + task.name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
            }
        }
        ApiServer.send(exchange, status, type, body);
    }
}
