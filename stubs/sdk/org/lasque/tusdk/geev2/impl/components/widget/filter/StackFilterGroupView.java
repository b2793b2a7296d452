// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): the view of one filter-bar entry; its delegate is the filter bar.
package org.lasque.tusdk.geev2.impl.components.widget.filter;

import android.content.Context;
import android.util.AttributeSet;

import org.lasque.tusdk.modules.view.widget.filter.GroupFilterGroupViewBase;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItem;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItemViewBase;

public class StackFilterGroupView extends GroupFilterGroupViewBase
{
    public StackFilterGroupView(Context context)
    {
        super(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    public StackFilterGroupView(Context context, AttributeSet attrs) { super(context, attrs); }

    public interface StackFilterGroupViewDelegate
    {
        void onGroupItemSeleced(GroupFilterItem item, GroupFilterItemViewBase view, int index);

        void onFilterItemSeleced(GroupFilterItem item, GroupFilterItemViewBase view);

        void onGroupFilterGroupViewLongClick(GroupFilterGroupViewBase view);

        void onGroupFilterGroupViewRemove(GroupFilterGroupViewBase view);
    }
}
