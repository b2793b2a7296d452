// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): the "aperture" (blur) edit step: shows the image and hands
// it back unchanged.
package org.lasque.tusdk.geev2.impl.components.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.view.widget.button.TuSdkImageButton;
import org.lasque.tusdk.impl.activity.TuImageResultFragment;

public class TuEditApertureFragment extends TuImageResultFragment
{
    public static int getLayoutId()
    {
        return TuSdkContext.getLayoutResId("tusdk_geev2_impl_component_edit_aperture_fragment");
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
        return buildImageStepView(context);
    }

    @Override
    protected void loadView(ViewGroup view)
    {
        super.loadView(view);
        View cancel = getViewById("lsq_cancelButton");
        View complete = getViewById("lsq_completeButton");
        if (cancel != null) cancel.setOnClickListener(clickListener);
        if (complete != null) complete.setOnClickListener(clickListener);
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
    }

    /** Image (lsq_imageView) over a bar with lsq_cancelButton and lsq_completeButton; used by the stand-in's simple steps. */
    static LinearLayout buildImageStepView(Context context)
    {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView imageView = new ImageView(context);
        imageView.setTag("lsq_imageView");
        root.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(context);
        bar.setTag("lsq_bottomBar");
        TuSdkImageButton cancel = new TuSdkImageButton(context);
        cancel.setTag("lsq_cancelButton");
        cancel.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        TuSdkImageButton complete = new TuSdkImageButton(context);
        complete.setTag("lsq_completeButton");
        complete.setImageResource(android.R.drawable.ic_menu_save);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(complete, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bar);
        return root;
    }
}
