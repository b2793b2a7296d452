// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): the concrete filter bar that runs the project's
// StackFilterBarBase, with a group list and a filter list made in code.
package org.lasque.tusdk.geev2.impl.components.widget.filter;

import android.content.Context;
import android.util.AttributeSet;

public class StackFilterBar extends StackFilterBarBase
{
    private StackFilterGroupTableView groupTableView;
    private StackFilterListTableView listTableView;

    public StackFilterBar(Context context) { super(context); }

    public StackFilterBar(Context context, AttributeSet attrs) { super(context, attrs); }

    public StackFilterBar(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void initView()
    {
        super.initView();
        groupTableView = new StackFilterGroupTableView(getContext());
        groupTableView.setGroupDelegate(this);
        addView(groupTableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listTableView = new StackFilterListTableView(getContext());
        listTableView.setGroupDelegate(this);
        addView(listTableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends StackFilterGroupTableView> T getStackFilterGroupTableView() { return (T) groupTableView; }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends StackFilterListTableView> T getStackFilterListTableView() { return (T) listTableView; }
}
