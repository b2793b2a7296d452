// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): a fragment that lists online filter groups.
package org.lasque.tusdk.modules.components.filter;

import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItemViewInterface.GroupFilterAction;

public interface TuFilterOnlineFragmentInterface
{
    void setAction(GroupFilterAction action);

    void setDelegate(TuFilterOnlineFragmentDelegate delegate);

    interface TuFilterOnlineFragmentDelegate
    {
        void onTuFilterOnlineFragmentSelected(TuFilterOnlineFragmentInterface fragment, long groupId);
    }
}
