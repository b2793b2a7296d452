// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): the sticker bar of the sticker step: a "more" button
// (opens the sticker chooser) and a list of the stickers of one group.
package org.lasque.tusdk.geev2.impl.components.widget.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import org.lasque.tusdk.core.view.recyclerview.TuSdkTableView;
import org.lasque.tusdk.modules.view.widget.sticker.StickerData;
import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;

public class StickerBarView extends LinearLayout
{
    private StickerBarViewDelegate delegate;
    private final TuSdkTableView<StickerData> tableView;
    private int gridLayoutId;
    private int gridWidth;
    private int gridHeight;
    private int gridPadding;

    public StickerBarView(Context context) { this(context, null); }

    public StickerBarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        Button more = new Button(context);
        more.setText("+");
        more.setTag("lsq_sticker_bar_more");
        more.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (delegate != null) delegate.onStickerBarViewChooseStickerItemSelected(StickerBarView.this);
            }
        });
        addView(more);
        tableView = new TuSdkTableView<StickerData>(context)
        {
            @Override
            protected void onDisplayItemClick(View view, StickerData item, int position)
            {
                if (delegate != null) delegate.onStickerBarViewSelected(StickerBarView.this, item);
            }
        };
        addView(tableView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public TuSdkTableView<StickerData> getTableView() { return tableView; }

    public void setStickerGroup(StickerGroup group)
    {
        tableView.setModeList(group == null ? null : group.stickers);
    }

    public void setDelegate(StickerBarViewDelegate delegate) { this.delegate = delegate; }

    public void setGridLayoutId(int gridLayoutId) { this.gridLayoutId = gridLayoutId; }

    public void setGridWidth(int gridWidth) { this.gridWidth = gridWidth; }

    public void setGridHeight(int gridHeight) { this.gridHeight = gridHeight; }

    public void setGridPadding(int gridPadding) { this.gridPadding = gridPadding; }

    public interface StickerBarViewDelegate
    {
        void onStickerBarViewSelected(StickerBarView view, StickerData stickerData);

        void onStickerBarViewChooseStickerItemSelected(StickerBarView view);
    }
}
