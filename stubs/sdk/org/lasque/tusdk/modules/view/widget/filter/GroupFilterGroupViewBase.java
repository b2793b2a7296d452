// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): the view of a filter-group entry.
package org.lasque.tusdk.modules.view.widget.filter;

import android.content.Context;
import android.util.AttributeSet;

public class GroupFilterGroupViewBase extends GroupFilterItemViewBase
{
    public GroupFilterGroupViewBase(Context context) { super(context); }

    public GroupFilterGroupViewBase(Context context, AttributeSet attrs) { super(context, attrs); }
}
