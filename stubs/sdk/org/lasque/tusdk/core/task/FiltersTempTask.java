// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): the thumbnail queue; it only keeps what it is given (no rendering).
package org.lasque.tusdk.core.task;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class FiltersTempTask implements FilterTaskInterface
{
    private List<String> names;
    private boolean renderFilterThumb;
    private Bitmap inputImage;
    private final List<String> codes = new ArrayList<String>();

    @Override public void setFilerNames(List<String> names) { this.names = names; }

    @Override public boolean isRenderFilterThumb() { return renderFilterThumb; }

    @Override public void setRenderFilterThumb(boolean render) { this.renderFilterThumb = render; }

    @Override public void setInputImage(Bitmap image) { this.inputImage = image; }

    @Override public void appendFilterCode(String code) { if (code != null && !codes.contains(code)) codes.add(code); }

    @Override public void start() { }

    @Override public void resetQueues() { codes.clear(); }
}
