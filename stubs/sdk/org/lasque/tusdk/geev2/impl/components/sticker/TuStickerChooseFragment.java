// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): lists the stickers of the recent category (the project's
// StickerRecentlyLocalPackage) and of the local packages; tapping one hands it to the delegate.
package org.lasque.tusdk.geev2.impl.components.sticker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.modules.view.widget.sticker.StickerCategory;
import org.lasque.tusdk.modules.view.widget.sticker.StickerData;
import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;
import org.lasque.tusdk.modules.view.widget.sticker.StickerLocalPackage;

import java.util.ArrayList;
import java.util.List;

public class TuStickerChooseFragment extends TuFragment
{
    private TuStickerChooseFragmentDelegate delegate;

    public void setDelegate(TuStickerChooseFragmentDelegate delegate) { this.delegate = delegate; }

    @Override
    protected ViewGroup buildDefaultView(Context context)
    {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        Button close = new Button(context);
        close.setText("×");
        close.setTag("lsq_closeButton");
        close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) { dismissActivityWithAnim(); }
        });
        list.addView(close);
        List<StickerCategory> categories = new ArrayList<StickerCategory>();
        categories.add(StickerRecentlyLocalPackage.shared().mergeCategoryies());
        categories.addAll(StickerLocalPackage.shared().getCategories());
        for (StickerCategory category : categories)
        {
            for (StickerGroup group : category.datas)
            {
                for (final StickerData sticker : group.stickers)
                {
                    Button button = new Button(context);
                    button.setText(sticker.toString());
                    button.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v) { select(sticker); }
                    });
                    list.addView(button);
                }
            }
        }
        ScrollView root = new ScrollView(context);
        root.addView(list);
        return root;
    }

    /** Hands the sticker to the delegate and remembers its group as recently used. */
    public void select(StickerData sticker)
    {
        if (sticker == null) return;
        StickerRecentlyLocalPackage.shared().appendRecentStickerGroupId(sticker.groupId);
        if (delegate != null) delegate.onTuStickerChooseFragmentSelected(this, sticker);
    }

    public interface TuStickerChooseFragmentDelegate
    {
        void onTuStickerChooseFragmentSelected(TuStickerChooseFragment fragment, StickerData sticker);
    }
}
