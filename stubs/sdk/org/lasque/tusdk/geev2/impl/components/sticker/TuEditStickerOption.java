// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): makes the project's sticker edit step (TuEditStickerFragment).
package org.lasque.tusdk.geev2.impl.components.sticker;

import org.lasque.tusdk.impl.activity.TuImageResultOption;

public class TuEditStickerOption extends TuImageResultOption
{
    public TuEditStickerFragment fragment()
    {
        return (TuEditStickerFragment) fragmentInstance();
    }

    @Override
    protected Class<?> getDefaultComponentClazz() { return TuEditStickerFragment.class; }

    @Override
    protected int getDefaultRootViewLayoutId() { return TuEditStickerFragment.getLayoutId(); }
}
