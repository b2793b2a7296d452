// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): an image view that shows a filtered image (no filter is rendered).
package org.lasque.tusdk.core.seles.tusdk;

public interface FilterImageViewInterface
{
    void setImageBackgroundColor(int color);
}
