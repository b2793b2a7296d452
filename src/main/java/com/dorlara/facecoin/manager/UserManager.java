/*
 * Process-wide singleton that reads and writes login state in the app's default SharedPreferences.
 * saveLoginUser stores profile fields from a login result map, and saveUserToken stores the API
 * token. The getters return "" for missing keys, and isLogin checks only that "uid" is non-empty.
 * loginOut removes the uid, token and profile keys. This class reads "uid", "invite_code" and
 * location keys but never writes them.
 */
package com.dorlara.facecoin.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.dorlara.facecoin.bean.AppUser;

import java.util.Map;

/**
 * 用户管理类：包含保存登录用户，用户登录，登出等逻辑
 */

public class UserManager {

    private static UserManager userManager;

    private UserManager() {

    }

    /**
     * Creates the instance on first call; it keeps no fields, so all state lives in
     * SharedPreferences and each method works only from its Context argument.
     */
    public static UserManager getInstance() {
        if (userManager == null) {
            userManager = new UserManager();
        }

        return userManager;
    }

    /**
     * 保存当前登录的用户信息
     */
    public void saveLoginUser(Context mContext, Map<String, String> resultMap) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString("nickname", resultMap.get("name"));
        // "男" maps to "1" and any other gender to "2"; a map without "gender" makes equals throw
        // NullPointerException before anything is applied.
        editor.putString("sex", resultMap.get("gender").equals("男") ? "1" : "2");
        editor.putString("headimgurl", resultMap.get("profile_image_url"));

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // later getters see the new values immediately.
        editor.apply();
    }

    /**
     * 获取当前登录的用户
     */
    public AppUser getLoginUser(Context mContext) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);

        // Only headimgurl is filled; the other AppUser fields keep their defaults.
        AppUser user = new AppUser();
        user.headimgurl = sp.getString("headimgurl", "");

        return user;
    }


    public void saveUserToken(Context mContext, String token) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("api_token", token);
        editor.apply();
    }

    public String getUserId(Context mContext) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getString("uid", "");
    }

    public String getToken(Context mContext) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getString("api_token", "");
    }

    /**
     * type is used directly as the preference key, and "" is returned when it is absent.
     */
    public String getUserLatLng(Context mContext, String type) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getString(type, "");
    }

    public String getUserInviteCode(Context mContext) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getString("invite_code", "");
    }

    public boolean isLogin(Context mContext) {
        // Login depends solely on "uid"; a stored token without a uid counts as logged out.
        return !TextUtils.isEmpty(getUserId(mContext));
    }

    public void loginOut(Context mContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sp.edit();
        // Removes six keys; "invite_code" and any keys read through getUserLatLng stay in place.
        editor.remove("uid");
        editor.remove("user_type");
        editor.remove("api_token");
        editor.remove("nickname");
        editor.remove("sex");
        editor.remove("headimgurl");
        editor.apply();
    }


}
