/*
 * Static helpers that read and write app state in a SharedPreferences supplied by the caller. The
 * state covers the login token, bind flags, invite code, alias and company-user flags, company
 * name and logo, a share-tip flag and the last location. Writes use apply, so the in-memory values
 * change at once while the disk write is queued. Reads fall back to defaults for keys never
 * written.
 */
package com.dorlara.facecoin.manager;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorlara.facecoin.aanew4.bean.HomeBanner;

/**
 * 本地保存的登录状态、用户标记和定位信息
 */
public class SpManager {

    private static final String LOGIN_TOKEN = "login_token";
    private static final String IS_BIND_MOBILE = "is_bind_mobile";
    private static final String IS_BIND_USER_INFO = "is_bind_user_info";
    private static final String INVITE_CODE = "invite_code";
    private static final String ALIAS_STATUS = "alias_status";
    private static final String IS_COMPANY_USER = "is_company_user";
    private static final String COMPANY_NAME = "company_name";
    private static final String COMPANY_LOGO = "company_logo";
    private static final String SHARE_COPY_TIPS_SHOW = "share_copy_tips_show";
    private static final String LOCATION = "location";

    public static boolean isLogin(SharedPreferences sp) {
        // Logged in means a non-empty stored token, so saving an empty token counts as logged out.
        return !TextUtils.isEmpty(getLoginToken(sp));
    }

    public static String getLoginToken(SharedPreferences sp) {
        return sp.getString(LOGIN_TOKEN, "");
    }

    public static void saveLoginToken(SharedPreferences sp, String token) {
        sp.edit().putString(LOGIN_TOKEN, token).apply();
    }

    /**
     * 保存登录返回的绑定状态和邀请码
     */
    public static void saveInviteCodeInfo(SharedPreferences sp, boolean isBindMobile, boolean isBindEnterprise, String inviteCode) {
        // The two flags and the code go in one edit, so they are applied together.
        sp.edit().putBoolean(IS_BIND_MOBILE, isBindMobile)
                .putBoolean(IS_BIND_USER_INFO, isBindEnterprise)
                .putString(INVITE_CODE, inviteCode)
                .apply();
    }

    public static boolean isBindMobile(SharedPreferences sp) {
        return sp.getBoolean(IS_BIND_MOBILE, false);
    }

    public static boolean isBindUserInfo(SharedPreferences sp) {
        return sp.getBoolean(IS_BIND_USER_INFO, false);
    }

    public static String getInviteCode(SharedPreferences sp) {
        return sp.getString(INVITE_CODE, "");
    }

    public static boolean getAliasStatus(SharedPreferences sp) {
        return sp.getBoolean(ALIAS_STATUS, false);
    }

    public static void saveAliasStatus(SharedPreferences sp, boolean status) {
        sp.edit().putBoolean(ALIAS_STATUS, status).apply();
    }

    public static boolean isCompanyUser(SharedPreferences sp) {
        return sp.getBoolean(IS_COMPANY_USER, false);
    }

    public static void saveIsCompanyUser(SharedPreferences sp, boolean isCompanyUser) {
        sp.edit().putBoolean(IS_COMPANY_USER, isCompanyUser).apply();
    }

    public static void saveCompanyInfo(SharedPreferences sp, HomeBanner.EnterpriseInfoBean info) {
        // Only name and logo are stored; getCompanyInfo rebuilds a bean from them, with empty
        // strings for missing values.
        sp.edit().putString(COMPANY_NAME, info.name).putString(COMPANY_LOGO, info.logo).apply();
    }

    public static HomeBanner.EnterpriseInfoBean getCompanyInfo(SharedPreferences sp) {
        return new HomeBanner.EnterpriseInfoBean(sp.getString(COMPANY_NAME, ""), sp.getString(COMPANY_LOGO, ""));
    }

    public static boolean getShareCopyTipsShow(SharedPreferences sp) {
        // Defaults to true, so the tip shows until false is saved.
        return sp.getBoolean(SHARE_COPY_TIPS_SHOW, true);
    }

    public static void saveShareCopyTipsShow(SharedPreferences sp, boolean show) {
        sp.edit().putBoolean(SHARE_COPY_TIPS_SHOW, show).apply();
    }

    /**
     * 定位结果：省、市、区、城市编码、纬度、经度
     */
    public static void saveLocation(SharedPreferences sp, String... location) {
        // Values are joined with |, so a value that itself contains | adds fields and makes
        // getLocation discard them all.
        sp.edit().putString(LOCATION, TextUtils.join("|", location)).apply();
    }

    public static String[] getLocation(SharedPreferences sp) {
        // The default of five bars splits into six empty strings; limit -1 keeps trailing empty
        // fields, so a saved a|b|||| still gives six entries.
        String[] location = sp.getString(LOCATION, "|||||").split("\\|", -1);
        // Any count other than six, such as fewer values passed to saveLocation, yields six empty
        // strings.
        return location.length == 6 ? location : new String[]{"", "", "", "", "", ""};
    }
}
