// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): one sticker.
package org.lasque.tusdk.modules.view.widget.sticker;

public class StickerData
{
    public long stickerId;
    public long groupId;
    public long categoryId;
    public String name;

    @Override
    public String toString() { return name != null ? name : String.valueOf(stickerId); }
}
