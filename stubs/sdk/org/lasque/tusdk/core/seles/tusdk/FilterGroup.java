// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): a group of filters.
package org.lasque.tusdk.core.seles.tusdk;

public class FilterGroup
{
    public long groupId;
    public String name;
    public long defaultFilterId;
    public boolean disableRuntime;

    public boolean canUseForAtionScenType(int type)
    {
        return true;
    }
}
