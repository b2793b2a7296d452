/*
 * Part of the API server stand-in: the v4 home tab (banners, company news, the week's stars, the invite
 * poster), my statistics and the notices with their read state.
 */
package com.dorlara.facecoin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class HomeRoutes implements ApiServer.Module {

    public static class Banner {
        public int enterpriseId;
        public String image;
        public String url;
    }

    public static class Article {
        public int enterpriseId;
        public String title;
        public String image;
        public String articleUrl;
        public long time = System.currentTimeMillis();
    }

    public static class Notice {
        public int toUid;
        public Store.User from;
        public int type;
        public String content;
        public int photoId;
        public int taskType;
        public int taskId;
        public String taskName = "";
        public boolean looked;
        public long time = System.currentTimeMillis();
    }

    public final List<Banner> banners = new ArrayList<>();
    public final List<Article> articles = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    private Store store;
    private ApiServer server;

    @Override
    public void register(ApiServer server) {
        this.server = server;
        store = server.store;
        Banner banner = new Banner();
        banner.enterpriseId = 1001;
        banner.image = "static/banner1.png";
        banner.url = "static/banner1.html";
        banners.add(banner);
        Article article = new Article();
        article.enterpriseId = 1001;
        article.title = "多拉拉科技年度大会圆满召开";
        article.image = "static/news1.png";
        article.articleUrl = "static/news1.html";
        articles.add(article);
        store.enterprises.get(1001).siteUrl = "static/site1001.html";

        server.route("api/index/banner_star", call -> {
            Store.Enterprise enterprise = store.enterprises.get(call.user.enterpriseId);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("name", enterprise == null ? "" : enterprise.name);
            info.put("logo", enterprise == null ? "" : url(enterprise.logo));
            info.put("site_url", enterprise == null ? "" : url(enterprise.siteUrl));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Banner b : banners) {
                if (b.enterpriseId == call.user.enterpriseId) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", banners.indexOf(b) + 1);
                    row.put("image", url(b.image));
                    row.put("url", url(b.url));
                    list.add(row);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_enterprise_user", enterprise != null);
            data.put("enterprise_info", info);
            data.put("banner", list);
            data.put("star", enterprise == null ? null : star(enterprise));
            return data;
        });

        server.route("api/index/article_list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = articles.size() - 1; i >= 0; i--) {
                Article a = articles.get(i);
                if (a.enterpriseId == call.user.enterpriseId) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", i + 1);
                    row.put("title", a.title);
                    row.put("image", url(a.image));
                    row.put("share_image", url(a.image));
                    row.put("article_url", url(a.articleUrl));
                    row.put("add_time", date(a.time));
                    list.add(row);
                }
            }
            return call.page(list);
        });

        server.route("api/my/invite_share_poster", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("poster_url", url("static/invite_poster_" + call.user.id + ".png"));
            data.put("invite_code", call.user.inviteCode);
            return data;
        });

        server.route("api/User/census", call -> census(call, e -> e.userId == call.user.id));

        server.route("api/User/taked_tasks", call -> {
            Set<Integer> ids = new LinkedHashSet<>();
            for (Store.Event e : store.events) {
                if (e.userId == call.user.id && "share".equals(e.kind)) {
                    ids.add(e.taskId);
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (TaskRoutes.Task task : server.module(TaskRoutes.class).tasks) {
                if (ids.contains(task.id)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", task.id);
                    row.put("name", task.name);
                    list.add(row);
                }
            }
            return list;
        });

        server.route("api/my/notice_list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = notices.size() - 1; i >= 0; i--) {
                Notice n = notices.get(i);
                if (n.toUid == call.user.id) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", i + 1);
                    row.put("uid", n.from == null ? 0 : n.from.id);
                    row.put("nickname", n.from == null ? "系统消息" : n.from.nickname);
                    row.put("headimgurl", n.from == null ? "" : server.portrait(n.from));
                    row.put("type", n.type);
                    row.put("content", n.content);
                    row.put("photo_id", n.photoId);
                    row.put("biz_id", n.photoId != 0 ? n.photoId : n.taskId);
                    row.put("cover_image", "");
                    row.put("task_type", n.taskType);
                    row.put("task_id", n.taskId);
                    row.put("task_name", n.taskName);
                    row.put("is_looked", n.looked ? 1 : 0);
                    row.put("add_time", date(n.time));
                    list.add(row);
                }
            }
            return call.page(list);
        });

        server.route("api/my/set_notice_looked", call -> {
            for (Notice n : notices) {
                if (n.toUid == call.user.id) {
                    n.looked = true;
                }
            }
            return null;
        });
    }

    /** A new notice for a user; from is null for a system notice. */
    public Notice addNotice(int toUid, Store.User from, int type, String content) {
        Notice notice = new Notice();
        notice.toUid = toUid;
        notice.from = from;
        notice.type = type;
        notice.content = content;
        notices.add(notice);
        return notice;
    }

    /** The user's unread notices. */
    public int unreadCount(int uid) {
        int count = 0;
        for (Notice n : notices) {
            if (n.toUid == uid && !n.looked) {
                count++;
            }
        }
        return count;
    }

    /** This week's star employee and department of the enterprise, by new customers since Monday. */
    private Map<String, Object> star(Store.Enterprise enterprise) {
        Calendar monday = Calendar.getInstance();
        monday.setFirstDayOfWeek(Calendar.MONDAY);
        monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        startOfDay(monday);
        Map<Integer, Integer> byUser = new HashMap<>();
        Map<Integer, Integer> byDepartment = new HashMap<>();
        for (Store.Event e : store.events) {
            Store.User u = store.user(e.userId);
            if ("customer".equals(e.kind) && e.time >= monday.getTimeInMillis() && u != null && u.enterpriseId == enterprise.id) {
                byUser.merge(u.id, 1, Integer::sum);
                if (enterprise.departments.containsKey(u.departmentId)) {
                    byDepartment.merge(u.departmentId, 1, Integer::sum);
                }
            }
        }
        Map<String, Object> star = new LinkedHashMap<>();
        Integer uid = top(byUser);
        if (uid != null) {
            Store.User u = store.user(uid);
            Map<String, Object> personal = new LinkedHashMap<>();
            personal.put("uid", uid);
            personal.put("true_name", u.trueName);
            personal.put("headimgurl", server.portrait(u));
            personal.put("customer_count", byUser.get(uid));
            star.put("personal", personal);
        }
        Integer departmentId = top(byDepartment);
        if (departmentId != null) {
            Map<String, Object> department = new LinkedHashMap<>();
            department.put("department_id", departmentId);
            department.put("department_name", enterprise.departments.get(departmentId));
            department.put("customer_count", byDepartment.get(departmentId));
            star.put("department", department);
        }
        return star;
    }

    /** The statistics (task_id, time) of the events chosen. */
    Map<String, Object> census(Call call, Predicate<Store.Event> whose) {
        int taskId = call.intParam("task_id", 0);
        long since = since(call.intParam("time", 0));
        Map<String, Integer> counts = new HashMap<>();
        for (Store.Event e : store.events) {
            if (whose.test(e) && (taskId == 0 || e.taskId == taskId) && e.time >= since) {
                counts.merge(e.kind, 1, Integer::sum);
            }
        }
        int shares = counts.getOrDefault("share", 0);
        int second = counts.getOrDefault("second_share", 0);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("customer_count", counts.getOrDefault("customer", 0));
        data.put("share_count", shares);
        data.put("view_count", counts.getOrDefault("view", 0));
        data.put("second_share_count", second);
        data.put("second_share_ratio", shares == 0 ? 0 : Math.round(second * 100f / shares));
        return data;
    }

    private static Integer top(Map<Integer, Integer> counts) {
        Integer best = null;
        for (Map.Entry<Integer, Integer> entry : counts.entrySet()) {
            if (best == null || entry.getValue() > counts.get(best)) {
                best = entry.getKey();
            }
        }
        return best;
    }

    /** Start of a statistics range: 0 all time, 1 today, 2 the last 7 days, 3 the last 30 days. */
    static long since(int time) {
        return time == 0 ? 0 : dayStart(time == 1 ? 0 : time == 2 ? -6 : -29);
    }

    /** Midnight, days from today. */
    static long dayStart(int days) {
        Calendar day = Calendar.getInstance();
        startOfDay(day);
        day.add(Calendar.DAY_OF_MONTH, days);
        return day.getTimeInMillis();
    }

    static void startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    private String url(String path) {
        return path == null ? null : server.url(path);
    }
}
