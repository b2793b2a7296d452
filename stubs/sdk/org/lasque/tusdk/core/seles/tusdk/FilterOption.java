// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): one filter.
package org.lasque.tusdk.core.seles.tusdk;

public class FilterOption
{
    public long id;
    public long groupId;
    public String code;
    public boolean disableRuntime;
}
