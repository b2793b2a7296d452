// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): the layer stickers are put on; it only lists them (no drawing).
package org.lasque.tusdk.impl.components.widget.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.lasque.tusdk.modules.view.widget.sticker.StickerData;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout
{
    private StickerViewDelegate delegate;
    private final List<StickerData> stickers = new ArrayList<StickerData>();

    public StickerView(Context context) { super(context); }

    public StickerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setDelegate(StickerViewDelegate delegate) { this.delegate = delegate; }

    public void appendSticker(StickerData sticker)
    {
        if (sticker == null) return;
        if (delegate != null && !delegate.canAppendSticker(this, sticker)) return;
        stickers.add(sticker);
    }

    public interface StickerViewDelegate
    {
        boolean canAppendSticker(StickerView view, StickerData sticker);
    }
}
