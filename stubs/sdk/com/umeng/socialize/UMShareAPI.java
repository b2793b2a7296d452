/*
 * Stand-in for Umeng share/sign-in (com.umeng.socialize), a WeChat sign-in service that can't be had here.
 * getPlatformInfo answers, on the main thread, with the WeChat profile of the user named by the
 * system property "wechat.user" (default "wechat_user"): name, gender, profile_image_url, unionid, openid.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    /**
     * Unlike Umeng, this stub contacts no WeChat app and always succeeds.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String user = System.getProperty("wechat.user", "wechat_user");
        Map<String, String> profile = new HashMap<>();
        profile.put("name", user);
        profile.put("gender", "男");
        profile.put("profile_image_url", "");
        profile.put("unionid", "union_" + user);
        profile.put("openid", "open_" + user);
        activity.runOnUiThread(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, 0, profile);
        });
    }
}
