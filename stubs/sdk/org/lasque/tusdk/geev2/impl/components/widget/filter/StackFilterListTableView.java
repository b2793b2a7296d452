// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): a plain list of filters; a tap goes to the delegate.
package org.lasque.tusdk.geev2.impl.components.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.lasque.tusdk.core.task.FilterTaskInterface;
import org.lasque.tusdk.core.view.recyclerview.TuSdkTableView;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItem;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItemViewBase;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItemViewInterface.GroupFilterAction;

public class StackFilterListTableView extends TuSdkTableView<GroupFilterItem>
{
    private StackFilterGroupView.StackFilterGroupViewDelegate groupDelegate;
    private boolean displaySelectionIcon;
    private FilterTaskInterface filterTask;
    private GroupFilterAction action;

    public StackFilterListTableView(Context context) { super(context); }

    public StackFilterListTableView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setGroupDelegate(StackFilterGroupView.StackFilterGroupViewDelegate delegate) { this.groupDelegate = delegate; }

    public void setDisplaySelectionIcon(boolean display) { this.displaySelectionIcon = display; }

    public void setFilterTask(FilterTaskInterface filterTask) { this.filterTask = filterTask; }

    public void setAction(GroupFilterAction action) { this.action = action; }

    @Override
    protected View createItemView(Context context) { return new StackFilterGroupView(context); }

    @Override
    protected void bindItemView(View view, GroupFilterItem item, int position)
    {
        ((StackFilterGroupView) view).setModel(item);
        view.setSelected(position == getSelectedPosition());
    }

    @Override
    protected void onDisplayItemClick(View view, GroupFilterItem item, int position)
    {
        if (groupDelegate != null) groupDelegate.onFilterItemSeleced(item, (GroupFilterItemViewBase) view);
        if (!view.isSelected()) changeSelectedPosition(position);
    }
}
