// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): the view of one filter-bar entry (a text label).
package org.lasque.tusdk.modules.view.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class GroupFilterItemViewBase extends TextView
{
    private GroupFilterItem model;

    public GroupFilterItemViewBase(Context context) { super(context); }

    public GroupFilterItemViewBase(Context context, AttributeSet attrs) { super(context, attrs); }

    public GroupFilterItem getModel() { return model; }

    public void setModel(GroupFilterItem model)
    {
        this.model = model;
        setText(model == null ? "" : model.toString());
    }
}
