// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): a category of sticker groups.
package org.lasque.tusdk.modules.view.widget.sticker;

import java.util.ArrayList;
import java.util.List;

public class StickerCategory
{
    public long id;
    public String name;
    public List<StickerGroup> datas = new ArrayList<StickerGroup>();
}
