/*
 * Option that pairs TuEditApertureFragment with its layout id as the default component and root
 * layout; fragment() casts the fragmentInstance() result of the base class to that fragment type.
 */
package org.lasque.tusdk.geev2.impl.components.filter;

import org.lasque.tusdk.impl.activity.TuImageResultOption;

/**
 * 虚焦参数
 */
public class TuEditApertureOption extends TuImageResultOption {
    /**
     * 获取组件视图控制器
     *
     * @return 组件视图控制器
     */
    public TuEditApertureFragment fragment()
    {
        return (TuEditApertureFragment) fragmentInstance();
    }

    /**
     * 获取默认控制器
     *
     * @return
     */
    @Override
    protected Class<?> getDefaultComponentClazz()
    {
        return TuEditApertureFragment.class;
    }

    /**
     * 获取默认控制器Layout资源Id
     *
     * @return
     */
    @Override
    protected int getDefaultRootViewLayoutId()
    {
        return TuEditApertureFragment.getLayoutId();
    }
}
