// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): the online sticker store; the stand-in has nothing online.
package org.lasque.tusdk.geev2.impl.components.sticker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.modules.view.widget.sticker.StickerData;

public class TuStickerOnlineFragment extends TuFragment
{
    private TuStickerOnlineFragmentDelegate delegate;

    public void setDelegate(TuStickerOnlineFragmentDelegate delegate) { this.delegate = delegate; }

    @Override
    protected ViewGroup buildDefaultView(Context context)
    {
        LinearLayout root = new LinearLayout(context);
        Button close = new Button(context);
        close.setText("×");
        close.setTag("lsq_closeButton");
        close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) { dismissActivityWithAnim(); }
        });
        root.addView(close);
        return root;
    }

    public void select(StickerData sticker)
    {
        if (delegate != null && sticker != null) delegate.onTuStickerOnlineFragmentSelected(this, sticker);
    }

    public interface TuStickerOnlineFragmentDelegate
    {
        void onTuStickerOnlineFragmentSelected(TuStickerOnlineFragment fragment, StickerData sticker);
    }
}
