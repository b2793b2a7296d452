/*
 * Keeps a most-recent-first list of up to ten sticker group ids in a private SharedPreferences
 * entry, stored as one comma-separated string. A single shared instance registers itself with
 * StickerLocalPackage, so download and removal events arrive through
 * onStickerPackageStatusChanged. Each event first rewrites the stored list and then tells the one
 * optional listener. getStickerGroups and mergeCategoryies turn the stored ids back into
 * StickerGroup objects by searching the local package, which yields a synthetic category for
 * recently used stickers.
 */
package org.lasque.tusdk.geev2.impl.components.sticker;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.network.TuSdkDownloadItem;
import org.lasque.tusdk.core.type.DownloadTaskStatus;
import org.lasque.tusdk.core.utils.StringHelper;
import org.lasque.tusdk.modules.view.widget.sticker.StickerCategory;
import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;
import org.lasque.tusdk.modules.view.widget.sticker.StickerLocalPackage;

/**
 * 最近贴纸本地缓存包
 */
public class StickerRecentlyLocalPackage implements StickerLocalPackage.StickerPackageDelegate
{

    /**
     * Id given to the synthetic category built by mergeCategoryies, so it can be told apart from
     * categories loaded by StickerLocalPackage.
     */
    public static final long RECENT_STICKER_CATID = -1;
    private static StickerRecentlyLocalPackage sharedInstance;

    /**
     * The instance is created on the first call. The static preferences field is assigned only
     * here, right after construction, and every list method reads it.
     */
    public static StickerRecentlyLocalPackage shared()
    {
        if (sharedInstance == null)
        {
            sharedInstance = new StickerRecentlyLocalPackage();
            preferences = TuSdkContext.context().getSharedPreferences("tusdk_shared_preferences_rectent_sticker", Context.MODE_PRIVATE);
        }
        return sharedInstance;
    }

    private StickerRecentlyLocalPackage()
    {
        init();
    }

    /**
     * Registers this object with StickerLocalPackage so that its download status changes reach
     * onStickerPackageStatusChanged. The constructor calls this once.
     */
    public void init()
    {
        StickerLocalPackage.shared().appenDelegate(this);
    }

    private static SharedPreferences preferences;

    /**
     * 从最近缓存中移除贴纸id
     */
    public void removeStickerGroupId(long groupId)
    {
      // An empty stored string means no recent groups.
      String groups = preferences.getString("tusdk_rectent_sticker", "");
      StringBuilder idsBuilder = new StringBuilder();
      String[] ids = groups.split(",");
      if(ids.length <= 0) return;
      for (int i = 0; i < ids.length; i++)
      {
          // Keeps every id except the one being removed, and drops empty fragments left by an
          // empty or malformed string. Example: "5,3,8" with groupId 3 builds "5,8,".
          if(!String.valueOf(groupId).equals(ids[i]) && ids[i].length() > 0){
              idsBuilder.append(ids[i]);
              idsBuilder.append(",");
          }
      }

      // Strips the trailing comma, so "5,8," becomes "5,8". If nothing is left, an empty string is
      // written back.
      if (idsBuilder.length() > 0) idsBuilder.deleteCharAt(idsBuilder.length() - 1);

      SharedPreferences.Editor edit = preferences.edit();
      edit.putString("tusdk_rectent_sticker", idsBuilder.toString());
      edit.commit();
    }

    /**
     * 追加贴纸组id缓存
     */
    public void appendRecentStickerGroupId(long groupId)
    {
        String groups = preferences.getString("tusdk_rectent_sticker", "");
        // An id that is already present returns early, so re-adding it does not move it to the
        // front.
        if(Arrays.asList(groups.split(",")).contains(String.valueOf(groupId))) return;
        String stickGroups;
        if (StringHelper.isEmpty(groups))
        {
            stickGroups = "" + groupId;
        }
        else
        {
            // New ids are prepended to keep the newest first. Example: 7 added to "5,3" gives
            // "7,5,3".
            stickGroups = groupId +","+ groups;
        }

        String[] ids = stickGroups.split(",");
        // Caps the list at ten. With ten ids stored, adding 42 gives eleven. copyOf keeps the
        // first ten and drops the oldest id at the tail.
        if (ids.length > 10)
        {
            ids = Arrays.copyOf(ids, 10);
            StringBuilder idsBuilder = new StringBuilder();
            for (String item : ids)
            {
                idsBuilder.append(item);
                idsBuilder.append(",");
            }
            idsBuilder.deleteCharAt(idsBuilder.length()-1);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString("tusdk_rectent_sticker", idsBuilder.toString());
            edit.commit();
        }else
        {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString("tusdk_rectent_sticker", stickGroups);
            edit.commit();
        }
    }


    /**
     * 贴纸组列表
     */
    public List<StickerGroup> getStickerGroups()
    {
        List<StickerGroup> stickerGroups = new ArrayList<>();
        // A missing key gives null, and that case returns the empty list.
        String groups = preferences.getString("tusdk_rectent_sticker", null);

        if (StringHelper.isEmpty(groups)) return stickerGroups;

        String[] ids = groups.split(",");
        for (int i = 0; i < ids.length; i++)
        {
            // Every stored fragment must parse as a long; otherwise NumberFormatException
            // propagates. Stored order is kept, and ids whose group is no longer found are
            // silently skipped.
            long id = Long.parseLong(ids[i]);
            StickerGroup stickerGroup = findStickerGroup(id);
            if (stickerGroup != null) stickerGroups.add(stickerGroup);
        }
        return stickerGroups;
    }

    /**
     * 从贴纸本地包中恢复贴纸组
     */
    private StickerGroup findStickerGroup(long groupId)
    {
        // Linear search over every group of every local category. It returns the first match, or
        // null when no group has that id.
        List<StickerCategory> categorys = StickerLocalPackage.shared().getCategories();
        for (StickerCategory category : categorys)
        {
            for (StickerGroup group : category.datas)
            {
                if (group.groupId == groupId)
                {
                    return group;
                }
            }
        }
        return null;
    }

    /**
     * 构建最近使用的贴纸分类
     */
    public StickerCategory mergeCategoryies()
    {
        // Builds a fresh category on each call. The empty list assigned to datas is replaced by
        // the result of getStickerGroups.
        StickerCategory stickerCategory = new StickerCategory();
        stickerCategory.id = RECENT_STICKER_CATID;
        stickerCategory.datas = new ArrayList<>();
        stickerCategory.name = TuSdkContext.getString("lsq_sticker_latest");
        stickerCategory.datas = getStickerGroups();
        return stickerCategory;
    }

    /**
     * 贴纸包下载状态改变
     */
    @Override
    public void onStickerPackageStatusChanged(StickerLocalPackage localPackage, TuSdkDownloadItem item, DownloadTaskStatus status)
    {
        // Only the downloaded and removed statuses change the list; every other status is ignored.
        // The listener is called after the preferences are committed, so it can reread the updated
        // groups.
        if (item == null)
            return;
        if (status == DownloadTaskStatus.StatusDowned)
        {
            appendRecentStickerGroupId(item.id);
            if (delegate != null)
            {
                delegate.onStickerRecentlyPackageStatusChanged(this);
            }
        }
        else if (status == DownloadTaskStatus.StatusRemoved)
        {
            removeStickerGroupId(item.id);
            if (delegate != null)
            {
                delegate.onStickerRecentlyPackageStatusChanged(this);
            }
        }
    }

    /**
     * 移除贴纸包委托
     */
    public void removeStickerPackageDelegate()
    {
        // Undoes the registration done in init; without it this instance keeps receiving package
        // events.
        StickerLocalPackage.shared().removeDelegate(this);
    }

    /**
     * Single listener; setDelegate replaces it, and null turns notifications off.
     */
    private StickerRecentlyLocalPackageDelegate delegate;

    public void setDelegate(StickerRecentlyLocalPackageDelegate delegate)
    {
        this.delegate = delegate;
    }

    public interface StickerRecentlyLocalPackageDelegate
    {
        void onStickerRecentlyPackageStatusChanged(StickerRecentlyLocalPackage source);
    }
}
