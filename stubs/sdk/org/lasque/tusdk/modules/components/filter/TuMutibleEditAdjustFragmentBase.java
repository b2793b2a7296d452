// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): base of the "adjust" edit step (brightness, contrast...).
// It builds the action buttons through buildActionButton and keeps the chosen values; nothing is rendered, and the step
// hands back the image it was given. Without the app's layout it builds a default view (tags = the names the subclass looks up).
package org.lasque.tusdk.modules.components.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.lasque.tusdk.core.seles.tusdk.FilterImageViewInterface;
import org.lasque.tusdk.core.view.TuSdkViewHelper;
import org.lasque.tusdk.core.view.widget.button.TuSdkImageButton;
import org.lasque.tusdk.impl.activity.TuImageResultFragment;
import org.lasque.tusdk.impl.view.widget.ParameterConfigView;
import org.lasque.tusdk.impl.view.widget.ParameterConfigViewInterface;

public abstract class TuMutibleEditAdjustFragmentBase extends TuImageResultFragment
        implements ParameterConfigViewInterface.ParameterConfigViewDelegate
{
    /** Adjust actions; their names make the button labels and icons. */
    protected static final String[] ACTIONS = {"brightness", "contrast", "saturation", "exposure", "temperature", "sharpness"};

    private final float[] values = {0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f};
    private int currentAction = -1;
    private AdjustImageView imageView;

    protected View.OnClickListener mButtonClickListener = new TuSdkViewHelper.OnSafeClickListener()
    {
        @Override
        public void onSafeClick(View v)
        {
            dispatcherViewClick(v);
        }
    };

    public abstract TuSdkImageButton getCancelButton();

    public abstract TuSdkImageButton getCompleteButton();

    public abstract <T extends View & ParameterConfigViewInterface> T getConfigView();

    public abstract RelativeLayout getImageWrapView();

    protected abstract View buildActionButton(String iconName, int index);

    protected abstract void setConfigViewShowState(boolean isShow);

    @Override
    protected ViewGroup buildDefaultView(Context context)
    {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout imageWrap = new RelativeLayout(context);
        imageWrap.setTag("lsq_imageWrapView");
        root.addView(imageWrap, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        ParameterConfigView configView = new ParameterConfigView(context);
        configView.setTag("lsq_param_config_view");
        root.addView(configView);
        HorizontalScrollView optionWrap = new HorizontalScrollView(context);
        optionWrap.setTag("lsq_option_wrap");
        LinearLayout actions = new LinearLayout(context);
        actions.setTag("lsq_actions_wrapview");
        optionWrap.addView(actions);
        root.addView(optionWrap);
        LinearLayout bar = new LinearLayout(context);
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

    @Override
    protected void loadView(ViewGroup view)
    {
        super.loadView(view);
        getCancelButton();
        getCompleteButton();
        getImageView();
    }

    /** The image view, put into getImageWrapView(). */
    public View getImageView()
    {
        if (imageView == null && getActivity() != null)
        {
            imageView = new AdjustImageView(getActivity());
            RelativeLayout wrap = getImageWrapView();
            if (wrap != null) wrap.addView(imageView, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        return imageView;
    }

    @Override
    protected void asyncLoadImageCompleted(Bitmap image)
    {
        super.asyncLoadImageCompleted(image);
        if (imageView != null && image != null) imageView.setImageBitmap(image);
    }

    protected void buildActionButtons()
    {
        for (int i = 0; i < ACTIONS.length; i++) buildActionButton(ACTIONS[i], i);
    }

    protected void dispatcherViewClick(View view)
    {
        if (equalViewIds(view, getCancelButton())) handleBackButton();
        else if (equalViewIds(view, getCompleteButton())) handleCompleteButton();
    }

    protected void handleAction(Integer index)
    {
        if (index == null || index < 0 || index >= ACTIONS.length) return;
        currentAction = index;
        setConfigViewShowState(true);
    }

    @Override
    public void onParameterConfigDataChanged(ParameterConfigViewInterface view, int index, float progress)
    {
        if (currentAction >= 0) values[currentAction] = progress;
    }

    /** Plain image view standing in for the filter image view. */
    public static class AdjustImageView extends ImageView implements FilterImageViewInterface
    {
        public AdjustImageView(Context context)
        {
            super(context);
            setScaleType(ScaleType.FIT_CENTER);
        }

        @Override
        public void setImageBackgroundColor(int color)
        {
            setBackgroundColor(color);
        }
    }
}
