// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): base of the sticker edit step. Chosen stickers are listed on
// the StickerView (not drawn); the step hands back the image it was given. Without the app's layout it builds a default view
// (tags = the names the subclass looks up).
package org.lasque.tusdk.modules.components.sticker;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.lasque.tusdk.core.view.widget.TuMaskRegionView;
import org.lasque.tusdk.core.view.widget.button.TuSdkImageButton;
import org.lasque.tusdk.geev2.impl.components.widget.sticker.StickerBarView;
import org.lasque.tusdk.impl.activity.TuImageResultFragment;
import org.lasque.tusdk.impl.components.widget.sticker.StickerView;
import org.lasque.tusdk.modules.view.widget.sticker.StickerData;

public abstract class TuEditStickerFragmentBase extends TuImageResultFragment
{
    public abstract StickerView getStickerView();

    public abstract TuMaskRegionView getCutRegionView();

    protected void appendStickerItem(StickerData sticker)
    {
        StickerView view = getStickerView();
        if (view != null) view.appendSticker(sticker);
    }

    @Override
    protected ViewGroup buildDefaultView(Context context)
    {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout imageWrap = new FrameLayout(context);
        ImageView imageView = new ImageView(context);
        imageView.setTag("lsq_imageView");
        imageWrap.addView(imageView);
        StickerView stickerView = new StickerView(context);
        stickerView.setTag("lsq_stickerView");
        imageWrap.addView(stickerView);
        TuMaskRegionView regionView = new TuMaskRegionView(context);
        regionView.setTag("lsq_cutRegionView");
        imageWrap.addView(regionView);
        root.addView(imageWrap, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView groupName = new TextView(context);
        groupName.setTag("lsq_sticker_bar_group_name");
        root.addView(groupName);
        StickerBarView barView = new StickerBarView(context);
        barView.setTag("lsq_sticker_bar");
        root.addView(barView);
        LinearLayout bar = new LinearLayout(context);
        TuSdkImageButton cancel = new TuSdkImageButton(context);
        cancel.setTag("lsq_bar_cancelButton");
        cancel.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        TuSdkImageButton complete = new TuSdkImageButton(context);
        complete.setTag("lsq_bar_completeButton");
        complete.setImageResource(android.R.drawable.ic_menu_save);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(complete, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bar);
        return root;
    }
}
