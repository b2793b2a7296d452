/*
 * The public methods pick the WeChat chat or timeline target and forward to sharePic or shareUrl.
 * These build a Umeng ShareAction with an image or a web link and start the share. Each share gets
 * a UMShareListener from callback, which forwards result, error and cancel to the caller's
 * listener and ignores onStart. A null listener is allowed.
 */
package com.dorlara.facecoin.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 微信分享：图片或链接，分享给好友或朋友圈
 */
public class ShareUtils {

    /**
     * Invoked from the SDK's result, error and cancel callbacks respectively.
     */
    public interface ShareListener {
        void onShareSuccess();

        void onShareError();

        void onShareCancel();
    }

    public static void wechatShareWithPic(Activity activity, String imgUrl, ShareListener listener) {
        sharePic(activity, SHARE_MEDIA.WEIXIN, imgUrl, listener);
    }

    /**
     * Overloaded: this form shares an image, and the six-argument form shares a link.
     */
    public static void weTimeLineShare(Activity activity, String imgUrl, ShareListener listener) {
        sharePic(activity, SHARE_MEDIA.WEIXIN_CIRCLE, imgUrl, listener);
    }

    public static void wechatShareWithUrl(Activity activity, String url, String title, String desc, String thumb, ShareListener listener) {
        shareUrl(activity, SHARE_MEDIA.WEIXIN, url, title, desc, thumb, listener);
    }

    /**
     * Same name as the image version; the extra title, desc and thumb arguments select the link
     * share.
     */
    public static void weTimeLineShare(Activity activity, String url, String title, String desc, String thumb, ShareListener listener) {
        shareUrl(activity, SHARE_MEDIA.WEIXIN_CIRCLE, url, title, desc, thumb, listener);
    }

    private static void sharePic(Activity activity, SHARE_MEDIA platform, String imgUrl, ShareListener listener) {
        // UMImage is built from the imgUrl string as given.
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(new UMImage(activity, imgUrl))
                .setCallback(callback(listener))
                .share();
    }

    private static void shareUrl(Activity activity, SHARE_MEDIA platform, String url, String title, String desc,
                                 String thumb, ShareListener listener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        // A null or empty thumb leaves the link without a thumbnail image.
        if (!TextUtils.isEmpty(thumb)) {
            web.setThumb(new UMImage(activity, thumb));
        }
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(callback(listener))
                .share();
    }

    private static UMShareListener callback(ShareListener listener) {
        return new UMShareListener() {
            // Nothing is reported when the share starts.
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // The listener may be null, so each callback checks before forwarding.
                if (listener != null) {
                    listener.onShareSuccess();
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                if (listener != null) {
                    // The Throwable is dropped, so callers learn only that the share failed.
                    listener.onShareError();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                if (listener != null) {
                    listener.onShareCancel();
                }
            }
        };
    }
}
