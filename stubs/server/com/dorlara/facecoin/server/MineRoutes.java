/*
 * Part of the API server stand-in: the v4 mine tab's calls: avatar change, app version check (with the
 * apk it offers, kept in the Qiniu storage stand-in), invites and friends' contributions, points.
 * A friend is a user who entered my mobile number as invite code when binding (level 1), or a friend of
 * such a friend (level 2); their contribution is a share of their FC income, credited to me in the ledger
 * as they earn it (Store.add), so the wallet counts what the invite screen shows.
 */
package com.dorlara.facecoin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MineRoutes implements ApiServer.Module {

    /** The latest app release: none until one is published. */
    public int versionCode;
    public int minVersionCode;
    public String versionName = "";
    public String versionDesc = "";
    private String apkKey = "";

    private Store store;
    private QiniuStorage storage;

    @Override
    public void register(ApiServer server) {
        store = server.store;
        storage = server.module(QiniuStorage.class);

        server.route("api/my/headimg_post", call -> {
            String key = call.param("headimg");
            if (!storage.files.containsKey(key)) {
                throw new ApiException("头像图片不存在");
            }
            call.user.headimgurl = storage.url(key);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("headimgurl", call.user.headimgurl);
            return data;
        });

        server.routePublic("api/index/app_version", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("version_code", versionCode);
            data.put("min_version_code", minVersionCode);
            data.put("version_name", versionName);
            data.put("version_desc", versionDesc);
            data.put("download_url", apkKey.isEmpty() ? "" : storage.url(apkKey));
            return data;
        });

        server.route("api/wallet/invite", call -> {
            List<Store.User> level1 = friendsOf(call.user);
            List<Store.User> level2 = new ArrayList<>();
            for (Store.User friend : level1) {
                level2.addAll(friendsOf(friend));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total_income", contribution(call.user, null, 0));
            data.put("today_income", contribution(call.user, null, HomeRoutes.dayStart(0)));
            data.put("total_usercount", level1.size() + level2.size());
            data.put("level1_usercount", level1.size());
            data.put("level2_usercount", level2.size());
            data.put("invite_code", call.user.mobile == null ? "" : call.user.mobile);
            return data;
        });

        server.route("api/wallet/friendoffer_list", call -> {
            List<Object> list = new ArrayList<>();
            for (Store.User friend : friendsOf(call.user)) {
                list.add(friendRow(friend, contribution(call.user, friend, 0)));
                for (Store.User second : friendsOf(friend)) {
                    list.add(friendRow(second, contribution(call.user, second, 0)));
                }
            }
            return call.page(list);
        });

        server.route("api/my/integral_info", call -> {
            int total = 0;
            List<Object> list = new ArrayList<>();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            for (int i = store.ledger.size() - 1; i >= 0; i--) {
                Store.Entry entry = store.ledger.get(i);
                if (entry.userId != call.user.id || entry.integral == 0) {
                    continue;
                }
                total += entry.integral;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", String.valueOf(i + 1));
                row.put("is_income", entry.integral > 0 ? "1" : "0");
                row.put("type", 1);
                row.put("integral", String.valueOf(Math.abs(entry.integral)));
                row.put("add_time", format.format(new Date(entry.time)));
                row.put("remark", entry.remark == null ? "" : entry.remark);
                list.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("account_integral", String.valueOf(total));
            data.put("list", list);
            return data;
        });
    }

    /** Offers a new release: its apk goes into the storage, and the version check answers with it. */
    public void publish(int code, int minCode, String name, String desc, byte[] apk) {
        versionCode = code;
        minVersionCode = minCode;
        versionName = name;
        versionDesc = desc;
        apkKey = "facecoin_" + name + ".apk";
        storage.files.put(apkKey, apk);
    }

    private List<Store.User> friendsOf(Store.User user) {
        List<Store.User> friends = new ArrayList<>();
        for (Store.User other : store.users) {
            if (store.inviterOf(other) == user) {
                friends.add(other);
            }
        }
        return friends;
    }

    /** What friends (or the one friend) contributed to the user since the time, from the ledger. */
    private double contribution(Store.User user, Store.User friend, long since) {
        double total = 0;
        for (Store.Entry entry : store.ledger) {
            if (entry.userId == user.id && "friendoffer".equals(entry.type) && entry.time >= since
                    && (friend == null || entry.fromUserId == friend.id)) {
                total += entry.fc;
            }
        }
        return Math.round(total * 100) / 100.0;
    }

    private static Map<String, Object> friendRow(Store.User friend, double fc) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("nickname", friend.nickname);
        row.put("total_fc", String.valueOf(fc));
        return row;
    }
}
