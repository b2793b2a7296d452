/*
 * Part of the API server stand-in: the accounts it keeps (users, tokens, check codes, enterprises).
 */
package com.dorlara.facecoin.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Store {

    public static class User {
        public int id;
        public String nickname = "";
        public String sex = "1";
        public String headimgurl = "";
        public String unionid;
        public String openid;
        public String mobile;
        public String inviteCode = "";
        public int enterpriseId;
        public String trueName = "";
        public int departmentId;
        public boolean isAdmin;
    }

    public static class Enterprise {
        public int id;
        public String name;
        public String logo = "";
        public String siteUrl = "";
        public final Map<Integer, String> departments = new LinkedHashMap<>();

        public Enterprise(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** What happens around a shared task: kind "share", "view", "second_share" or "customer". */
    public static class Event {
        public int userId;
        public int taskId;
        public String kind;
        public long time = System.currentTimeMillis();
    }

    /** A change of a user's FC or points: income positive, spending negative. */
    public static class Entry {
        public int userId;
        public double fc;
        public int integral;
        public String type;
        public String remark;
        /** For a friend's contribution ("friendoffer"): the friend whose income it comes from. */
        public int fromUserId;
        public long time = System.currentTimeMillis();
    }

    /** A user following another one. */
    public static class Follow {
        public int userId;
        public int targetId;
    }

    public final List<User> users = new ArrayList<>();
    public final List<Event> events = new ArrayList<>();
    public final List<Entry> ledger = new ArrayList<>();
    public final List<Follow> follows = new ArrayList<>();
    public final Map<String, User> tokens = new HashMap<>();
    public final Map<String, String> checkCodes = new HashMap<>();
    public final Map<Integer, Enterprise> enterprises = new LinkedHashMap<>();
    public String welcomeImage = "";
    private final Random random = new Random();

    public Store() {
        Enterprise enterprise = new Enterprise(1001, "多拉拉科技");
        enterprise.departments.put(1, "市场部");
        enterprise.departments.put(2, "销售部");
        enterprises.put(enterprise.id, enterprise);
        // the developer account that LoginActivity's dev button signs in as
        User dev = wechatUser("dev", "dev");
        dev.nickname = "dev";
        dev.mobile = "13800000000";
        dev.enterpriseId = enterprise.id;
        dev.trueName = "开发者";
        dev.departmentId = 1;
        tokens.put("dev", dev);
    }

    /** A friend's contribution to whoever invited them (level 1), and to that one's inviter (level 2). */
    public static final double[] FRIEND_RATES = {0.1, 0.05};

    /** Adds the change to the ledger; FC income also credits the earner's inviters their contribution. */
    public void add(Entry entry) {
        ledger.add(entry);
        User earner = user(entry.userId);
        User inviter = earner;
        for (int level = 0; entry.fc > 0 && !"friendoffer".equals(entry.type) && level < FRIEND_RATES.length; level++) {
            inviter = inviterOf(inviter);
            if (inviter == null || inviter == earner) {
                return;
            }
            Entry offer = new Entry();
            offer.userId = inviter.id;
            offer.fromUserId = earner.id;
            offer.fc = entry.fc * FRIEND_RATES[level];
            offer.type = "friendoffer";
            offer.remark = "好友贡献：" + earner.nickname;
            ledger.add(offer);
        }
    }

    /** Who invited the user: the one whose mobile number the user entered as invite code. */
    public User inviterOf(User user) {
        for (User other : users) {
            if (other != user && other.mobile != null && other.mobile.equals(user.inviteCode)) {
                return other;
            }
        }
        return null;
    }

    public User userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public boolean isFollowing(int userId, int targetId) {
        for (Follow follow : follows) {
            if (follow.userId == userId && follow.targetId == targetId) {
                return true;
            }
        }
        return false;
    }

    public User user(int id) {
        for (User user : users) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    /** Finds the WeChat user by unionid, or creates it. */
    public User wechatUser(String unionid, String openid) {
        for (User user : users) {
            if (user.unionid.equals(unionid)) {
                return user;
            }
        }
        User user = new User();
        user.id = users.size() + 1;
        user.unionid = unionid;
        user.openid = openid;
        users.add(user);
        return user;
    }

    public String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    /** A new six-digit check code for the number, as the SMS would carry it. */
    public String newCheckCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        checkCodes.put(mobile, code);
        return code;
    }
}
