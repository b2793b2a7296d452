// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): the local filter packages. The stand-in ships no filters, so every list is empty.
package org.lasque.tusdk.core.seles.tusdk;

import org.lasque.tusdk.core.network.TuSdkDownloadItem;
import org.lasque.tusdk.core.type.DownloadTaskStatus;

import java.util.ArrayList;
import java.util.List;

public class FilterLocalPackage
{
    private static FilterLocalPackage shared;
    private final List<FilterLocalPackageDelegate> delegates = new ArrayList<FilterLocalPackageDelegate>();

    public static FilterLocalPackage shared()
    {
        if (shared == null) shared = new FilterLocalPackage();
        return shared;
    }

    public void appenDelegate(FilterLocalPackageDelegate delegate)
    {
        if (delegate != null && !delegates.contains(delegate)) delegates.add(delegate);
    }

    public void removeDelegate(FilterLocalPackageDelegate delegate)
    {
        delegates.remove(delegate);
    }

    public List<FilterGroup> getGroupsByAtionScen(int scenType) { return new ArrayList<FilterGroup>(); }

    public FilterGroup getFilterGroup(long groupId) { return null; }

    public List<FilterOption> getFilters(List<String> codes) { return new ArrayList<FilterOption>(); }

    public List<FilterOption> getGroupFilters(FilterGroup group) { return new ArrayList<FilterOption>(); }

    public String getGroupDefaultFilterCode(FilterGroup group) { return null; }

    public String getGroupNameKey(long groupId) { return "lsq_filter_group_" + groupId; }

    /** The filter with this code; null (no filter) here. */
    public FilterOption option(String code) { return null; }

    public void removeDownloadWithIdt(long groupId) { }

    public interface FilterLocalPackageDelegate
    {
        void onFilterPackageStatusChanged(FilterLocalPackage flp, TuSdkDownloadItem item, DownloadTaskStatus status);
    }
}
