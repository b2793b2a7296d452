// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): an option that makes a fragment of a given class and layout.
package org.lasque.tusdk.impl.activity;

import org.lasque.tusdk.core.utils.ReflectUtils;

public abstract class TuImageResultOption
{
    private Class<?> componentClazz;
    private int rootViewLayoutId;

    protected abstract Class<?> getDefaultComponentClazz();

    protected abstract int getDefaultRootViewLayoutId();

    public Class<?> getComponentClazz() { return componentClazz != null ? componentClazz : getDefaultComponentClazz(); }

    public int getRootViewLayoutId() { return rootViewLayoutId != 0 ? rootViewLayoutId : getDefaultRootViewLayoutId(); }

    public void setRootViewLayoutId(int rootViewLayoutId) { this.rootViewLayoutId = rootViewLayoutId; }

    protected TuFragment fragmentInstance()
    {
        Object instance = ReflectUtils.classInstance(getComponentClazz());
        if (!(instance instanceof TuFragment)) return null;
        TuFragment fragment = (TuFragment) instance;
        fragment.setRootViewLayoutId(getRootViewLayoutId());
        return fragment;
    }
}
