// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): one entry of a filter bar (a group, a filter, history, online).
package org.lasque.tusdk.modules.view.widget.filter;

import org.lasque.tusdk.core.seles.tusdk.FilterGroup;
import org.lasque.tusdk.core.seles.tusdk.FilterOption;

public class GroupFilterItem
{
    public enum GroupFilterItemType
    {
        TypeFilter, TypeGroup, TypeHistory, TypeOnline
    }

    public GroupFilterItemType type;
    public FilterGroup filterGroup;
    public FilterOption filterOption;
    public boolean isInActingType;

    public static GroupFilterItem create(GroupFilterItemType type)
    {
        GroupFilterItem item = new GroupFilterItem();
        item.type = type;
        return item;
    }

    public static GroupFilterItem createWithFilter(FilterOption option)
    {
        GroupFilterItem item = create(GroupFilterItemType.TypeFilter);
        item.filterOption = option;
        return item;
    }

    public static GroupFilterItem createWithGroup(FilterGroup group)
    {
        GroupFilterItem item = create(GroupFilterItemType.TypeGroup);
        item.filterGroup = group;
        return item;
    }

    @Override
    public String toString()
    {
        if (filterOption != null) return String.valueOf(filterOption.code);
        if (filterGroup != null) return filterGroup.name != null ? filterGroup.name : String.valueOf(filterGroup.groupId);
        switch (type)
        {
            case TypeHistory: return "History";
            case TypeOnline: return "Online";
            default: return "Normal";
        }
    }
}
