// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): a queue that renders filter thumbnails.
package org.lasque.tusdk.core.task;

import android.graphics.Bitmap;

import java.util.List;

public interface FilterTaskInterface
{
    void setFilerNames(List<String> names);

    boolean isRenderFilterThumb();

    void setRenderFilterThumb(boolean render);

    void setInputImage(Bitmap image);

    void appendFilterCode(String code);

    void start();

    void resetQueues();
}
