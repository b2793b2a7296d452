/*
 * Option that makes TuEditAdjustFragment the default component and that fragment's layout the
 * default root layout; fragment() casts the fragmentInstance() result of the base class to that
 * fragment type.
 */
package org.lasque.tusdk.geev2.impl.components.filter;

import org.lasque.tusdk.impl.activity.TuImageResultOption;

/**
 * 修图调节功能选项
 */
public class TuEditAdjustOption extends TuImageResultOption
{
    /**
     * 获取组件视图控制器
     *
     * @return 组件视图控制器
     */
    public TuEditAdjustFragment fragment()
    {
        return (TuEditAdjustFragment) fragmentInstance();
    }

    /**
     * 获取默认控制器
     *
     * @return
     */
    @Override
    protected Class<?> getDefaultComponentClazz()
    {
        return TuEditAdjustFragment.class;
    }

    /**
     * 获取默认控制器Layout资源Id
     *
     * @return
     */
    @Override
    protected int getDefaultRootViewLayoutId()
    {
        return TuEditAdjustFragment.getLayoutId();
    }
}
