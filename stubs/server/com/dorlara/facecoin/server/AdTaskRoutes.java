/*
 * Part of the API server stand-in: ads of the older app. Reading an ad pays once per user; sharing
 * an ad to WeChat Moments is a task the user takes, proves with a screenshot 2 hours later and that
 * the server reviews (review()): passed pays the reward into the ledger, refused keeps a reason.
 * The ad lists are served as the older app's task list; DiscoverRoutes serves them as its Moments share tasks.
 */
package com.dorlara.facecoin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdTaskRoutes implements ApiServer.Module {

    public static final long SUBMIT_AFTER = 2 * 3600 * 1000L;
    public static final long TAKE_EXPIRES = 24 * 3600 * 1000L;

    public static class Ad {
        public int id;
        public String name;
        public String advertiserName;
        public String advertiserLogo;
        public String adcopy;
        public String image = "";
        public String video = "";
        public String link;
        public long addTime = System.currentTimeMillis();
        public boolean viewTask;
        public double viewReward;
        public int viewQuota;
        public boolean distributeTask;
        public double distributeReward;
        public int distributeQuota;
        public boolean past;
        public final Set<Integer> viewers = new HashSet<>();
    }

    /** A user's share task on an ad: state 0 taken, 1 submitted (shState 0 pending, 2 refused), 2 passed. */
    public static class Take {
        public int id;
        public int adId;
        public int userId;
        public long time = System.currentTimeMillis();
        public int state;
        public int shState;
        public String image = "";
        public String refuseReason = "";
    }

    public final List<Ad> ads = new ArrayList<>();
    public final List<Take> takes = new ArrayList<>();
    private Store store;
    private ApiServer server;

    public AdTaskRoutes() {
        addAd("多拉拉新品上市", "多拉拉", "新品上市，转发朋友圈有奖", true, 0.5, true, 5);
        addAd("周末特惠", "小薪商城", "周末全场八折", true, 0.5, false, 0);
        addAd("春季活动", "多拉拉", "春季活动已结束", false, 0, true, 3).past = true;
    }

    public Ad addAd(String name, String advertiser, String adcopy, boolean view, double viewReward,
                    boolean distribute, double distributeReward) {
        Ad ad = new Ad();
        ad.id = ads.size() + 1;
        ad.name = name;
        ad.advertiserName = advertiser;
        ad.adcopy = adcopy;
        ad.link = "about:blank";
        ad.image = "static/ad_" + ad.id + ".jpg";
        ad.advertiserLogo = "static/advertiser_" + ad.id + ".jpg";
        ad.viewTask = view;
        ad.viewReward = viewReward;
        ad.viewQuota = view ? 100 : 0;
        ad.distributeTask = distribute;
        ad.distributeReward = distributeReward;
        ad.distributeQuota = distribute ? 100 : 0;
        ads.add(0, ad);
        return ad;
    }

    /** The server's review of a submitted screenshot: a null reason passes it and pays the reward. */
    public void review(int takeId, String refuseReason) {
        Take take = take(takeId, 0);
        if (take.state != 1 || take.shState != 0) {
            throw new ApiException("该任务不在审核中");
        }
        if (refuseReason == null) {
            take.state = 2;
            take.shState = 1;
            credit(take.userId, ad(take.adId).distributeReward, "广告分享奖励");
        } else {
            take.shState = 2;
            take.refuseReason = refuseReason;
        }
    }

    @Override
    public void register(ApiServer server) {
        this.server = server;
        store = server.store;

        server.route("api/adtasklist/task_list", call -> adList(call, false));
        server.route("api/adtasklist/past_task_list", call -> adList(call, true));

        server.route("api/main/ad_info", call -> {
            Ad ad = ad(call.intParam("id", 0));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", ad.id);
            data.put("link", ad.link);
            data.put("is_distribute_task", ad.distributeTask ? 1 : 0);
            data.put("is_show_sharebtn", shareTag(ad, call.user.id) == 1 ? 1 : 0);
            data.put("view_reward_is_over", ad.viewTask && ad.viewQuota > 0 && !ad.past ? 0 : 1);
            data.put("adtask_is_viewd", ad.viewers.contains(call.user.id) ? 1 : 0);
            return data;
        });

        server.route("api/main/get_view_reward", call -> {
            Ad ad = ad(call.intParam("id", 0));
            if (!ad.viewTask || ad.viewQuota <= 0 || ad.past) {
                throw new ApiException("阅读奖励已发完");
            }
            if (!ad.viewers.add(call.user.id)) {
                throw new ApiException("已领取过阅读奖励");
            }
            ad.viewQuota--;
            credit(call.user.id, ad.viewReward, "阅读广告奖励");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("geted_count", fc(ad.viewReward));
            return data;
        });

        server.route("api/adtask/task_info", call -> {
            Ad ad = ad(call.intParam("id", 0));
            Take take = takeOf(ad.id, call.user.id);
            Map<String, Object> data = adFields(ad);
            data.put("distribute_task_image", server.url(ad.image));
            data.put("distribute_reward_once", fc(ad.distributeReward));
            data.put("distribute_task_count", ad.distributeQuota);
            data.put("distribute_task_tag", detailTag(ad, take, call.user.id));
            data.put("task_take_id", take == null ? "" : String.valueOf(take.id));
            data.put("refuse_reason", take == null ? "" : take.refuseReason);
            data.put("expire_time_second", take == null ? 0 : expireSeconds(take));
            return data;
        });

        server.route("api/main/adtask_info", call -> {
            Ad ad = ad(call.intParam("id", 0));
            Map<String, Object> data = adFields(ad);
            data.put("distribute_task_video", ad.video);
            List<String> images = new ArrayList<>();
            images.add(server.url(ad.image));
            data.put("distribute_task_image", images);
            data.put("is_distribute_task", ad.distributeTask ? 1 : 0);
            data.put("adtask_is_taked", takeOf(ad.id, call.user.id) != null ? 1 : 0);
            return data;
        });

        server.route("api/main/adtask_take", call -> {
            Ad ad = ad(call.intParam("id", 0));
            Take take = takeOf(ad.id, call.user.id);
            if (take == null) {
                if (shareTag(ad, call.user.id) != 1) {
                    throw new ApiException("该广告任务已结束");
                }
                take = new Take();
                take.id = takes.size() + 1;
                take.adId = ad.id;
                take.userId = call.user.id;
                takes.add(0, take);
                ad.distributeQuota--;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("state", take.state);
            data.put("takeinfo_id", take.id);
            return data;
        });

        server.route("api/main/adtask_takeinfo", call -> {
            Take take = take(call.intParam("id", 0), call.user.id);
            Ad ad = ad(take.adId);
            long wait = Math.max(0, take.time + SUBMIT_AFTER - System.currentTimeMillis()) / 1000;
            Map<String, Object> data = adFields(ad);
            data.put("id", take.id);
            data.put("uid", take.userId);
            data.put("is_submited", take.state >= 1 ? 1 : 0);
            data.put("allow_submit_second", wait);
            data.put("is_allow_submit", wait == 0 ? 1 : 0);
            return data;
        });

        server.route("api/main/takeinfo_post", call -> {
            Take take = take(call.intParam("id", 0), call.user.id);
            String image = call.param("image");
            if (!server.module(QiniuStorage.class).files.containsKey(image)) {
                throw new ApiException("截图未上传");
            }
            if (System.currentTimeMillis() < take.time + SUBMIT_AFTER) {
                throw new ApiException("接受任务2小时后才可提交任务");
            }
            if (take.state == 2) {
                throw new ApiException("任务已完成");
            }
            if (take.state == 0 && expireSeconds(take) == 0) {
                throw new ApiException("任务已过期");
            }
            boolean first = take.state == 0;
            take.state = 1;
            take.shState = 0;
            take.image = image;
            take.refuseReason = "";
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_show_notice", first ? 1 : 0);
            data.put("geted_count", first ? ad(take.adId).distributeReward : 0);
            return data;
        });

        server.route("api/main/adtask_list", call -> {
            int state = call.intParam("state", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Take take : takes) {
                if (take.userId == call.user.id && take.state == state) {
                    list.add(takeFields(take));
                }
            }
            return call.page(list);
        });

        server.route("api/adtasklist/my_task_list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Take take : takes) {
                if (take.userId == call.user.id) {
                    list.add(takeFields(take));
                }
            }
            return call.page(list);
        });
    }

    private List<Map<String, Object>> adList(Call call, boolean past) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Ad ad : ads) {
            if (ad.past != past) {
                continue;
            }
            boolean viewed = ad.viewers.contains(call.user.id);
            int shareTag = shareTag(ad, call.user.id);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", ad.id);
            item.put("name", ad.name);
            item.put("advertiser_logo", server.url(ad.advertiserLogo));
            item.put("advertiser_name", ad.advertiserName);
            item.put("adcopy", ad.adcopy);
            item.put("ad_image", server.url(ad.image));
            item.put("is_view_task", ad.viewTask ? 1 : 0);
            item.put("view_reward_once", fc(ad.viewReward));
            item.put("view_task_count", ad.viewQuota);
            item.put("view_task_tag", viewed || ad.viewQuota <= 0 || past ? 2 : 1);
            item.put("view_task_tagtxt", viewed ? "已阅读" : "阅读");
            item.put("is_distribute_task", ad.distributeTask ? 1 : 0);
            item.put("distribute_reward_once", fc(ad.distributeReward));
            item.put("distribute_task_count", ad.distributeQuota);
            item.put("distribute_task_tag", shareTag);
            item.put("distribute_task_tagtxt", shareTag == 3 ? "已分享" : shareTag == 1 ? "分享" : "已结束");
            Take take = takeOf(ad.id, call.user.id);
            item.put("expire_time_second", take != null && take.state == 0 ? expireSeconds(take) : 0);
            list.add(item);
        }
        return call.page(list);
    }

    /** In the lists: 1 can share, 2 can't (ended or none left), 3 already shared. */
    private int shareTag(Ad ad, int userId) {
        if (takeOf(ad.id, userId) != null) {
            return 3;
        }
        return ad.distributeTask && ad.distributeQuota > 0 && !ad.past ? 1 : 2;
    }

    /** On the detail: 1 can share, 2 can't, 3 shared, 4 submitted, 5 refused, 6 passed. */
    private int detailTag(Ad ad, Take take, int userId) {
        if (take == null) {
            return shareTag(ad, userId);
        }
        if (take.state == 2) {
            return 6;
        }
        return take.state == 0 ? 3 : take.shState == 2 ? 5 : 4;
    }

    private Map<String, Object> adFields(Ad ad) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", ad.id);
        data.put("name", ad.name);
        data.put("adcopy", ad.adcopy);
        data.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ad.addTime)));
        return data;
    }

    private Map<String, Object> takeFields(Take take) {
        Ad ad = ad(take.adId);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", take.id);
        item.put("ad_id", ad.id);
        item.put("name", ad.name);
        item.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(take.time)));
        item.put("fc_reward", fc(ad.distributeReward));
        item.put("state", take.state);
        item.put("sh_state", take.shState);
        item.put("expire_time_second", take.state == 0 ? expireSeconds(take) : 0);
        item.put("refuse_reason", take.refuseReason);
        return item;
    }

    private long expireSeconds(Take take) {
        return Math.max(0, take.time + TAKE_EXPIRES - System.currentTimeMillis()) / 1000;
    }

    /** Ad rewards go to the ledger as "adtask" income (the wallet's income by kind). */
    private void credit(int userId, double fc, String remark) {
        Store.Entry entry = new Store.Entry();
        entry.userId = userId;
        entry.fc = fc;
        entry.type = "adtask";
        entry.remark = remark;
        store.add(entry);
    }

    public Ad ad(int id) {
        for (Ad ad : ads) {
            if (ad.id == id) {
                return ad;
            }
        }
        throw new ApiException("广告不存在");
    }

    private Take takeOf(int adId, int userId) {
        for (Take take : takes) {
            if (take.adId == adId && take.userId == userId) {
                return take;
            }
        }
        return null;
    }

    /** The take by id; userId 0 for any user's. */
    private Take take(int id, int userId) {
        for (Take take : takes) {
            if (take.id == id && (userId == 0 || take.userId == userId)) {
                return take;
            }
        }
        throw new ApiException("任务不存在");
    }

    private static String fc(double value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
