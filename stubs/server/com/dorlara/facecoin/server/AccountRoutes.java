/*
 * Part of the API server stand-in: start-up, WeChat sign-in, phone binding and the profile.
 */
package com.dorlara.facecoin.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class AccountRoutes implements ApiServer.Module {

    @Override
    public void register(ApiServer server) {
        Store store = server.store;

        server.routePublic("api/index/app_welcomeinfo", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("img_url", store.welcomeImage);
            return data;
        });

        server.routePublic("api/index/auth_login", call -> {
            Store.User user = store.wechatUser(call.param("unionid"), call.param("openid"));
            user.nickname = call.param("nickname", user.nickname);
            user.sex = call.param("sex", user.sex);
            user.headimgurl = call.param("headimgurl", user.headimgurl);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", store.newToken(user));
            data.put("is_bindedmobile", user.mobile != null);
            data.put("is_bind_enterprise", user.enterpriseId != 0);
            data.put("invite_code", user.inviteCode);
            return data;
        });

        server.route("api/mobile/get_yzcode", call -> {
            String mobile = call.param("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new ApiException("手机号格式不正确");
            }
            store.newCheckCode(mobile);
            return null;
        });

        server.route("api/mobile/bind_mobile", call -> {
            String mobile = call.param("mobile");
            String code = store.checkCodes.get(mobile);
            if (code == null || !code.equals(call.param("yz_code"))) {
                throw new ApiException("验证码错误");
            }
            for (Store.User other : store.users) {
                if (other != call.user && mobile.equals(other.mobile)) {
                    throw new ApiException("该手机号已被绑定");
                }
            }
            store.checkCodes.remove(mobile);
            call.user.mobile = mobile;
            call.user.inviteCode = call.param("invite_code", call.user.inviteCode);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_bind_enterprise", call.user.enterpriseId != 0 ? 1 : 0);
            data.put("tj_enterprise_id", call.user.enterpriseId);
            return data;
        });

        server.route("api/User/bind_info", call -> {
            int enterpriseId = call.intParam("enterprise_id", 0);
            if (!store.enterprises.containsKey(enterpriseId)) {
                throw new ApiException("企业ID不存在");
            }
            call.user.enterpriseId = enterpriseId;
            call.user.trueName = call.param("true_name");
            call.user.sex = call.param("sex", call.user.sex);
            return null;
        });
    }
}
