// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): a horizontal list of models with a selected position; each row is a plain view.
package org.lasque.tusdk.core.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class TuSdkTableView<T> extends RecyclerView
{
    private List<T> modeList;
    private int selectedPosition = -1;

    public TuSdkTableView(Context context) { this(context, null); }

    public TuSdkTableView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new Adapter<ViewHolder>()
        {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
            {
                return new ViewHolder(createItemView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, int position)
            {
                bindItemView(holder.itemView, getDisplayItem(position), position);
                holder.itemView.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        int pos = holder.getAdapterPosition();
                        if (pos != NO_POSITION) onDisplayItemClick(v, getDisplayItem(pos), pos);
                    }
                });
            }

            @Override
            public int getItemCount()
            {
                return getDisplayCount();
            }
        });
    }

    public List<T> getModeList() { return modeList; }

    public void setModeList(List<T> modeList)
    {
        this.modeList = modeList;
        reloadData();
    }

    public int getSelectedPosition() { return selectedPosition; }

    public void setSelectedPosition(int position) { setSelectedPosition(position, true); }

    public void setSelectedPosition(int position, boolean reload)
    {
        this.selectedPosition = position;
        if (reload) reloadData();
    }

    public void changeSelectedPosition(int position) { setSelectedPosition(position, true); }

    public void reloadData()
    {
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }

    @Override
    public void scrollToPosition(int position)
    {
        int count = getDisplayCount();
        if (count > 0) super.scrollToPosition(Math.max(0, Math.min(position, count - 1)));
    }

    /** Scrolls so that the view comes to the middle. */
    public void smoothScrollByCenter(View view)
    {
        if (view == null) return;
        int dx = (view.getLeft() + view.getWidth() / 2) - getWidth() / 2;
        smoothScrollBy(dx, 0);
    }

    // ---- rows: subclasses may show more than modeList, or other views ----

    protected int getDisplayCount() { return modeList == null ? 0 : modeList.size(); }

    protected T getDisplayItem(int position) { return modeList.get(position); }

    protected View createItemView(Context context)
    {
        TextView view = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    protected void bindItemView(View view, T item, int position)
    {
        view.setSelected(position == selectedPosition);
        if (view instanceof TextView) ((TextView) view).setText(String.valueOf(item));
    }

    protected void onDisplayItemClick(View view, T item, int position) { }
}
