/*
 * Part of the API server stand-in: the older app's photo feed — posts with their pictures, likes, comments
 * and replies, follows, shares, reports, users' pages and the home tab's FC balance and unread count.
 */
package com.dorlara.facecoin.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FeedRoutes implements ApiServer.Module {

    public static class Photo {
        public int id;
        public Store.User user;
        public String describe = "";
        public List<String> images = new ArrayList<>();
        public List<String> thumbs = new ArrayList<>();
        public final Set<Integer> praises = new LinkedHashSet<>();
        public int shareCount;
        public boolean deleted;
        public long time = System.currentTimeMillis();
    }

    public static class Comment {
        public int id;
        public int photoId;
        public int parentId;// 0 = a comment on the post, else the comment it replies under
        public Store.User user;
        public Store.User replyTo;
        public String content;
        public long time = System.currentTimeMillis();
    }

    public static class Report {
        public int photoId;
        public int userId;
        public String content;
    }

    public static final int NOTICE_PRAISE = 1;
    public static final int NOTICE_COMMENT = 2;
    public static final int NOTICE_FOLLOW = 3;

    public final List<Photo> photos = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    private ApiServer server;
    private Store store;

    @Override
    public void register(ApiServer server) {
        this.server = server;
        store = server.store;
        seed();

        server.route("api/index/hot_list", call -> {
            List<Photo> list = visible(null);
            list.sort(Comparator.comparingInt(this::heat).reversed());
            List<Map<String, Object>> rows = rows(list, call.user);
            int at = 3;// 每三条作品后插入一条广告
            for (AdTaskRoutes.Ad ad : server.module(AdTaskRoutes.class).ads) {
                if (!ad.past && at <= rows.size()) {
                    rows.add(at, adRow(ad));
                    at += 4;
                }
            }
            return call.page(rows);
        });

        server.route("api/my/follow_photo_list", call -> {
            List<Photo> list = new ArrayList<>();
            for (Photo p : visible(null)) {
                if (store.isFollowing(call.user.id, p.user.id)) {
                    list.add(p);
                }
            }
            return rows(call.page(list), call.user);
        });

        server.route("api/index/photo_info", call -> {
            Photo photo = photo(call);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Comment c : call.page(replies(photo.id, 0, true))) {
                Map<String, Object> row = comment(c);
                List<Map<String, Object>> replyList = new ArrayList<>();
                for (Comment r : replies(photo.id, c.id, false)) {
                    replyList.add(comment(r));
                }
                row.put("reply_list", replyList);
                list.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("info", row(photo, call.user));
            data.put("list", list);
            return data;
        });

        server.route("api/main/photo_comment_post", call -> {
            Photo photo = photo(call);
            Comment c = new Comment();
            c.photoId = photo.id;
            c.user = call.user;
            c.content = call.param("content");
            c.parentId = call.intParam("reply_comment_id", 0);
            if (c.parentId != 0 && !isComment(photo.id, c.parentId)) {
                throw new ApiException("评论不存在");
            }
            c.replyTo = store.user(call.intParam("reply_to_uid", 0));
            c.id = comments.size() + 1;
            comments.add(c);
            notice(photo.user.id, call.user, NOTICE_COMMENT, "评论了你的作品：" + c.content, photo.id);
            if (c.replyTo != null && c.replyTo != photo.user) {
                notice(c.replyTo.id, call.user, NOTICE_COMMENT, "回复了你：" + c.content, photo.id);
            }
            return comment(c);
        });

        server.route("api/main/photo_praiseornot", call -> {
            Photo photo = photo(call);
            if (call.intParam("is_praise", 1) == 1) {
                if (photo.praises.add(call.user.id)) {
                    notice(photo.user.id, call.user, NOTICE_PRAISE, "赞了你的作品", photo.id);
                }
            } else {
                photo.praises.remove(call.user.id);
            }
            return null;
        });

        server.route("api/my/user_followornot", call -> {
            Store.User target = store.user(call.intParam("uid", 0));
            if (target == null) {
                throw new ApiException("用户不存在");
            }
            if (target == call.user) {
                throw new ApiException("不能关注自己");
            }
            boolean following = store.isFollowing(call.user.id, target.id);
            if (call.intParam("is_follow", 1) == 1 && !following) {
                Store.Follow follow = new Store.Follow();
                follow.userId = call.user.id;
                follow.targetId = target.id;
                store.follows.add(follow);
                notice(target.id, call.user, NOTICE_FOLLOW, "关注了你", 0);
            } else if (call.intParam("is_follow", 1) == 0) {
                store.follows.removeIf(f -> f.userId == call.user.id && f.targetId == target.id);
            }
            return null;
        });

        server.route("api/main/photo_share_poster", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("poster_url", server.url() + "static/photo_poster_" + photo(call).id + ".png");
            return data;
        });

        server.route("api/main/photo_share", call -> {
            photo(call).shareCount++;
            return null;
        });

        server.route("api/main/photo_report", call -> {
            Report report = new Report();
            report.photoId = photo(call).id;
            report.userId = call.user.id;
            report.content = call.param("content");
            reports.add(report);
            return null;
        });

        server.route("api/main/photo_delete", call -> {
            Photo photo = photo(call);
            if (photo.user != call.user) {
                throw new ApiException("只能删除自己的作品");
            }
            photo.deleted = true;
            return null;
        });

        server.route("api/index/user_homepage", call -> {
            Store.User user = store.user(call.intParam("uid", 0));
            if (user == null) {
                throw new ApiException("用户不存在");
            }
            int fans = 0, follows = 0;
            for (Store.Follow f : store.follows) {
                fans += f.targetId == user.id ? 1 : 0;
                follows += f.userId == user.id ? 1 : 0;
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("uid", user.id);
            info.put("nickname", user.nickname);
            info.put("headimgurl", server.portrait(user));
            info.put("fans_count", fans);
            info.put("follow_count", follows);
            info.put("photo_count", visible(user).size());
            info.put("is_followed", store.isFollowing(call.user.id, user.id) ? 1 : 0);
            info.put("is_show_follow", user == call.user ? 0 : 1);
            info.put("is_owner", user == call.user ? 1 : 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : rows(call.page(visible(user)), call.user)) {
                Map<String, Object> uinfo = new LinkedHashMap<>();
                uinfo.put("nickname", user.nickname);
                uinfo.put("headimgurl", server.portrait(user));
                row.put("uinfo", uinfo);
                list.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("info", info);
            data.put("list", list);
            return data;
        });

        server.route("api/my/balance_noticenum", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("balance", WalletRoutes.number(server.module(WalletRoutes.class).balance(call.user)));
            data.put("noticenum", server.module(HomeRoutes.class).unreadCount(call.user.id));
            return data;
        });
    }

    /** A new post by the user, newest first in the feeds. */
    public Photo addPhoto(Store.User user, String describe, List<String> images) {
        Photo photo = new Photo();
        photo.id = photos.size() + 1;
        photo.user = user;
        photo.describe = describe;
        photo.images = new ArrayList<>(images);
        photo.thumbs = new ArrayList<>(images);
        photos.add(photo);
        return photo;
    }

    private void seed() {
        Store.User mei = seedUser("feed_mei", "小美");
        Store.User qiang = seedUser("feed_qiang", "阿强");
        addPhoto(mei, "周末去看海", Arrays.asList(image("sea1"), image("sea2"), image("sea3"))).time -= 3600_000;
        addPhoto(qiang, "新开的面馆，味道不错", Arrays.asList(image("noodles"))).time -= 1800_000;
        addPhoto(mei, "", Arrays.asList(image("cat")));
    }

    private Store.User seedUser(String unionid, String nickname) {
        Store.User user = store.wechatUser(unionid, unionid);
        user.nickname = nickname;
        user.headimgurl = image("portrait_" + unionid);
        return user;
    }

    private String image(String name) {
        return "static/" + name + ".png";
    }

    private Photo photo(Call call) {
        int id = call.intParam("photo_id", call.intParam("id", 0));
        for (Photo p : photos) {
            if (p.id == id && !p.deleted) {
                return p;
            }
        }
        throw new ApiException("作品不存在或已删除");
    }

    /** Posts not deleted, newest first; only the user's when a user is given. */
    List<Photo> visible(Store.User user) {
        List<Photo> list = new ArrayList<>();
        for (Photo p : photos) {
            if (!p.deleted && (user == null || p.user == user)) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingLong((Photo p) -> p.time).reversed());
        return list;
    }

    private int heat(Photo photo) {
        return photo.praises.size() + replies(photo.id, -1, false).size() + photo.shareCount;
    }

    /** The comments of a post under parent (0 = on the post, -1 = all). */
    private List<Comment> replies(int photoId, int parentId, boolean newestFirst) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (c.photoId == photoId && (parentId < 0 || c.parentId == parentId)) {
                list.add(newestFirst ? 0 : list.size(), c);
            }
        }
        return list;
    }

    private boolean isComment(int photoId, int commentId) {
        for (Comment c : replies(photoId, 0, false)) {
            if (c.id == commentId) {
                return true;
            }
        }
        return false;
    }

    private List<Map<String, Object>> rows(List<Photo> list, Store.User viewer) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Photo p : list) {
            rows.add(row(p, viewer));
        }
        return rows;
    }

    Map<String, Object> row(Photo p, Store.User viewer) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", p.id);
        row.put("uid", p.user.id);
        row.put("nickname", p.user.nickname);
        row.put("headimgurl", server.portrait(p.user));
        row.put("add_time", HomeRoutes.date(p.time));
        row.put("describe", p.describe);
        row.put("praise_count", p.praises.size());
        row.put("comment_count", replies(p.id, -1, false).size());
        row.put("share_count", p.shareCount);
        row.put("is_praised", p.praises.contains(viewer.id) ? 1 : 0);
        row.put("is_followed", store.isFollowing(viewer.id, p.user.id) ? 1 : 0);
        row.put("is_owner", p.user == viewer ? 1 : 0);
        row.put("is_ad", 0);
        List<String> images = new ArrayList<>(), thumbs = new ArrayList<>();
        p.images.forEach(path -> images.add(server.url(path)));
        p.thumbs.forEach(path -> thumbs.add(server.url(path)));
        row.put("image", images);
        row.put("thumb_image", thumbs);
        return row;
    }

    private Map<String, Object> adRow(AdTaskRoutes.Ad ad) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", ad.id);
        row.put("is_ad", 1);
        row.put("advertiser_name", ad.advertiserName);
        row.put("advertiser_logo", server.url(ad.advertiserLogo));
        row.put("ad_image", server.url(ad.image));
        row.put("adcopy", ad.adcopy);
        row.put("describe", "");
        row.put("add_time", HomeRoutes.date(ad.addTime));
        row.put("view_reward_once", WalletRoutes.number(ad.viewReward));
        row.put("distribute_reward_once", WalletRoutes.number(ad.distributeReward));
        row.put("is_distribute_task", ad.distributeTask ? 1 : 0);
        row.put("image", new ArrayList<>());
        row.put("thumb_image", new ArrayList<>());
        return row;
    }

    private Map<String, Object> comment(Comment c) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", c.id);
        row.put("uid", c.user.id);
        row.put("nickname", c.user.nickname);
        row.put("headimgurl", server.portrait(c.user));
        row.put("content", c.content);
        row.put("add_time", HomeRoutes.date(c.time));
        row.put("reply_to_uid", c.replyTo == null ? 0 : c.replyTo.id);
        row.put("reply_to_nickname", c.replyTo == null ? "" : c.replyTo.nickname);
        return row;
    }

    private void notice(int toUid, Store.User from, int type, String content, int photoId) {
        if (toUid != from.id) {
            server.module(HomeRoutes.class).addNotice(toUid, from, type, content).photoId = photoId;
        }
    }
}
