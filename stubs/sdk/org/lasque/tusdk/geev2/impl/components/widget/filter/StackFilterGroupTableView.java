// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): the list of filter groups; the filters of the open group are
// shown right after it. Taps go to the delegate (the filter bar).
package org.lasque.tusdk.geev2.impl.components.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.lasque.tusdk.core.task.FilterTaskInterface;
import org.lasque.tusdk.core.view.recyclerview.TuSdkTableView;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterGroupViewBase;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItem;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItemViewBase;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItemViewInterface.GroupFilterAction;

import java.util.List;

public class StackFilterGroupTableView extends TuSdkTableView<GroupFilterItem>
{
    private StackFilterGroupView.StackFilterGroupViewDelegate groupDelegate;
    private boolean displaySelectionIcon;
    private FilterTaskInterface filterTask;
    private GroupFilterAction action;
    /** filters of the open group (shown after getSelectedPosition()), or null */
    private List<GroupFilterItem> filterItems;

    public StackFilterGroupTableView(Context context) { super(context); }

    public StackFilterGroupTableView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setGroupDelegate(StackFilterGroupView.StackFilterGroupViewDelegate delegate) { this.groupDelegate = delegate; }

    public void setDisplaySelectionIcon(boolean display) { this.displaySelectionIcon = display; }

    public void setFilterTask(FilterTaskInterface filterTask) { this.filterTask = filterTask; }

    public void setAction(GroupFilterAction action) { this.action = action; }

    public void smoothShowFilterItems(int index, List<GroupFilterItem> filters)
    {
        this.filterItems = filters;
        setSelectedPosition(index);
    }

    public void hidenFilterItems()
    {
        this.filterItems = null;
        setSelectedPosition(-1);
    }

    public void smoothHidenFilterItems() { hidenFilterItems(); }

    private int openCount()
    {
        return filterItems == null || getSelectedPosition() < 0 ? 0 : filterItems.size();
    }

    /** display position -> index into the filters of the open group, or -1 */
    private int filterIndex(int position)
    {
        int sel = getSelectedPosition();
        return (openCount() > 0 && position > sel && position <= sel + openCount()) ? position - sel - 1 : -1;
    }

    private int modelIndex(int position)
    {
        return (openCount() > 0 && position > getSelectedPosition()) ? position - openCount() : position;
    }

    @Override
    protected int getDisplayCount() { return super.getDisplayCount() + openCount(); }

    @Override
    protected GroupFilterItem getDisplayItem(int position)
    {
        int f = filterIndex(position);
        return f >= 0 ? filterItems.get(f) : getModeList().get(modelIndex(position));
    }

    @Override
    protected View createItemView(Context context) { return new StackFilterGroupView(context); }

    @Override
    protected void bindItemView(final View view, GroupFilterItem item, int position)
    {
        ((StackFilterGroupView) view).setModel(item);
        view.setSelected(filterIndex(position) < 0 && modelIndex(position) == getSelectedPosition());
        view.setOnLongClickListener(new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                GroupFilterItem model = ((StackFilterGroupView) v).getModel();
                if (groupDelegate == null || model == null || model.type != GroupFilterItem.GroupFilterItemType.TypeGroup) return false;
                if (model.isInActingType) groupDelegate.onGroupFilterGroupViewRemove((GroupFilterGroupViewBase) v);
                else groupDelegate.onGroupFilterGroupViewLongClick((GroupFilterGroupViewBase) v);
                return true;
            }
        });
    }

    @Override
    protected void onDisplayItemClick(View view, GroupFilterItem item, int position)
    {
        if (groupDelegate == null) return;
        if (filterIndex(position) >= 0) groupDelegate.onFilterItemSeleced(item, (GroupFilterItemViewBase) view);
        else groupDelegate.onGroupItemSeleced(item, (GroupFilterItemViewBase) view, modelIndex(position));
    }
}
