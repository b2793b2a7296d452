// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): the filter edit step: shows the image over the project's
// filter bar (via StackFilterBar) and hands the image back unchanged (no filter is rendered).
package org.lasque.tusdk.geev2.impl.components.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.geev2.impl.components.widget.filter.StackFilterBar;
import org.lasque.tusdk.impl.activity.TuImageResultFragment;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterBarInterface;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItem;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItemViewBase;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItemViewInterface;

public class TuEditFilterFragment extends TuImageResultFragment implements GroupFilterBarInterface.GroupFilterBarDelegate
{
    private GroupFilterItem selectedItem;

    public static int getLayoutId()
    {
        return TuSdkContext.getLayoutResId("tusdk_geev2_impl_component_edit_filter_fragment");
    }

    private final View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (equalViewIds(v, getViewById("lsq_cancelButton"))) handleBackButton();
            else if (equalViewIds(v, getViewById("lsq_completeButton"))) handleCompleteButton();
        }
    };

    @Override
    protected ViewGroup buildDefaultView(Context context)
    {
        LinearLayout root = TuEditApertureFragment.buildImageStepView(context);
        StackFilterBar filterBar = new StackFilterBar(context);
        filterBar.setTag("lsq_filter_bar");
        root.addView(filterBar, root.getChildCount() - 1);
        return root;
    }

    public StackFilterBar getFilterBar() { return getViewById("lsq_filter_bar"); }

    @Override
    protected void loadView(ViewGroup view)
    {
        super.loadView(view);
        View cancel = getViewById("lsq_cancelButton");
        View complete = getViewById("lsq_completeButton");
        if (cancel != null) cancel.setOnClickListener(clickListener);
        if (complete != null) complete.setOnClickListener(clickListener);
        StackFilterBar filterBar = getFilterBar();
        if (filterBar != null)
        {
            filterBar.setAction(GroupFilterItemViewInterface.GroupFilterAction.ActionEdit);
            filterBar.setActivity(getActivity());
            filterBar.setDelegate(this);
            filterBar.loadFilters();
        }
    }

    @Override
    protected void viewDidLoad(ViewGroup view)
    {
        super.viewDidLoad(view);
        loadImageWithThread();
    }

    @Override
    protected void asyncLoadImageCompleted(Bitmap image)
    {
        ImageView imageView = getViewById("lsq_imageView");
        if (imageView != null && image != null) imageView.setImageBitmap(image);
        StackFilterBar filterBar = getFilterBar();
        if (filterBar != null) filterBar.setThumbImage(image);
    }

    @Override
    public boolean onGroupFilterSelected(GroupFilterBarInterface bar, GroupFilterItemViewBase itemView, GroupFilterItem item)
    {
        selectedItem = item;
        return true;
    }
}
