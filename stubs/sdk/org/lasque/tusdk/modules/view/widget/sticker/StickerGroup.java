// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): a group (package) of stickers.
package org.lasque.tusdk.modules.view.widget.sticker;

import java.util.ArrayList;
import java.util.List;

public class StickerGroup
{
    public long groupId;
    public long categoryId;
    public String name;
    public List<StickerData> stickers = new ArrayList<StickerData>();

    /** Key of the group's localized name (a string resource name). */
    public String getNameOfLanguage() { return name; }
}
