// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): the result a component hands back (image, file, saved image(s)).
package org.lasque.tusdk.core;

import android.graphics.Bitmap;

import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;

import java.io.File;
import java.util.ArrayList;

public class TuSdkResult
{
    public Bitmap image;
    public File imageFile;
    /** The saved image (path). */
    public ImageSqlInfo imageSqlInfo;
    /** The images picked in the album / edited in the multi-image editor. */
    public ArrayList<ImageSqlInfo> images;

    @Override
    public String toString()
    {
        return "TuSdkResult{image=" + image + ", imageFile=" + imageFile + ", imageSqlInfo=" + imageSqlInfo + ", images=" + images + "}";
    }
}
