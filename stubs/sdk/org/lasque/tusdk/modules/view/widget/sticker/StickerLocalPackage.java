// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): the local sticker packages. The stand-in ships none.
package org.lasque.tusdk.modules.view.widget.sticker;

import org.lasque.tusdk.core.network.TuSdkDownloadItem;
import org.lasque.tusdk.core.type.DownloadTaskStatus;

import java.util.ArrayList;
import java.util.List;

public class StickerLocalPackage
{
    private static StickerLocalPackage shared;
    private final List<StickerCategory> categories = new ArrayList<StickerCategory>();
    private final List<StickerPackageDelegate> delegates = new ArrayList<StickerPackageDelegate>();

    public static StickerLocalPackage shared()
    {
        if (shared == null) shared = new StickerLocalPackage();
        return shared;
    }

    public List<StickerCategory> getCategories() { return categories; }

    /** The category with this id, or an empty one. */
    public StickerCategory getCategory(long categoryId)
    {
        for (StickerCategory category : categories) if (category.id == categoryId) return category;
        StickerCategory empty = new StickerCategory();
        empty.id = categoryId;
        return empty;
    }

    public void appenDelegate(StickerPackageDelegate delegate)
    {
        if (delegate != null && !delegates.contains(delegate)) delegates.add(delegate);
    }

    public void removeDelegate(StickerPackageDelegate delegate) { delegates.remove(delegate); }

    public interface StickerPackageDelegate
    {
        void onStickerPackageStatusChanged(StickerLocalPackage localPackage, TuSdkDownloadItem item, DownloadTaskStatus status);
    }
}
