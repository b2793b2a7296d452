/*
 * Stand-in for Umeng share/sign-in (com.umeng.socialize): a picture to share, by its url.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
