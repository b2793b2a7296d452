// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): where a filter bar is used.
package org.lasque.tusdk.modules.view.widget.filter;

public interface GroupFilterItemViewInterface
{
    enum GroupFilterAction
    {
        ActionNormal, ActionCamera, ActionEdit
    }
}
