// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): the filter bar's settings and its delegate.
package org.lasque.tusdk.modules.view.widget.filter;

import android.app.Activity;
import android.graphics.Bitmap;

import org.lasque.tusdk.core.seles.tusdk.FilterOption;

import java.util.List;

public interface GroupFilterBarInterface
{
    void setSaveLastFilter(boolean saveLastFilter);

    void setAutoSelectGroupDefaultFilter(boolean autoSelectGroupDefaultFilter);

    void setEnableFilterConfig(boolean enableFilterConfig);

    void setOnlineFragmentClazz(Class<?> onlineFragmentClazz);

    void setEnableNormalFilter(boolean enableNormalFilter);

    void setEnableOnlineFilter(boolean enableOnlineFilter);

    void setEnableHistory(boolean enableHistory);

    void setFilterGroup(List<String> filterGroup);

    void setDelegate(GroupFilterBarDelegate delegate);

    void setAction(GroupFilterItemViewInterface.GroupFilterAction action);

    boolean isRenderFilterThumb();

    void setRenderFilterThumb(boolean renderFilterThumb);

    void setThumbImage(Bitmap inputImage);

    void setActivity(Activity activity);

    void loadFilters();

    void loadFilters(FilterOption selectedOption);

    void exitRemoveState();

    interface GroupFilterBarDelegate
    {
        /** false stops the selection */
        boolean onGroupFilterSelected(GroupFilterBarInterface bar, GroupFilterItemViewBase itemView, GroupFilterItem item);
    }
}
