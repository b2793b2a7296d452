// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): makes the filter edit step.
package org.lasque.tusdk.geev2.impl.components.filter;

import org.lasque.tusdk.impl.activity.TuImageResultOption;

public class TuEditFilterOption extends TuImageResultOption
{
    public TuEditFilterFragment fragment()
    {
        return (TuEditFilterFragment) fragmentInstance();
    }

    @Override
    protected Class<?> getDefaultComponentClazz() { return TuEditFilterFragment.class; }

    @Override
    protected int getDefaultRootViewLayoutId() { return TuEditFilterFragment.getLayoutId(); }
}
