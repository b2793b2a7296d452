// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): settings of the multi-image editor (at most 9 images by default).
package org.lasque.tusdk.geev2.impl.components;

public class TuEditMultipleComponentOption
{
    private int maxEditImageCount = 9;

    public int getMaxEditImageCount() { return maxEditImageCount; }
}
