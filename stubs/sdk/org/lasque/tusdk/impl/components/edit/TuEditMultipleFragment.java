// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): the photo editor. It shows the image(s) and offers the edit
// steps, each made by its option's fragment factory: filter (StackFilterBar), adjust (TuEditAdjustFragment), aperture and
// sticker (TuEditStickerFragment). A step hands back the image it was given. "OK" hands back the result: for one image,
// imageSqlInfo.path (a bitmap-only input is first saved as a JPEG in the app's cache dir); for several, images (unchanged).
package org.lasque.tusdk.impl.components.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.image.BitmapHelper;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdk.geev2.impl.components.filter.TuEditAdjustOption;
import org.lasque.tusdk.geev2.impl.components.filter.TuEditApertureOption;
import org.lasque.tusdk.geev2.impl.components.filter.TuEditFilterOption;
import org.lasque.tusdk.geev2.impl.components.sticker.TuEditStickerFragment;
import org.lasque.tusdk.geev2.impl.components.sticker.TuEditStickerOption;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.activity.TuImageResultFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TuEditMultipleFragment extends TuFragment
{
    public static final int STEP_FILTER = 0, STEP_ADJUST = 1, STEP_APERTURE = 2, STEP_STICKER = 3;
    private static final String[] STEP_NAMES = {"Filter", "Adjust", "Aperture", "Sticker"};

    // one image
    private Bitmap image;
    private ImageSqlInfo imageSqlInfo;
    private File tempFilePath;
    // several images (null for one)
    private ArrayList<ImageSqlInfo> images;
    private int current;

    private TuEditMultipleFragmentDelegate delegate;

    public void setImage(Bitmap image) { this.image = image; }

    public void setImageSqlInfo(ImageSqlInfo imageSqlInfo) { this.imageSqlInfo = imageSqlInfo; }

    public void setTempFilePath(File tempFilePath) { this.tempFilePath = tempFilePath; }

    public void setImages(List<ImageSqlInfo> images) { this.images = images == null ? null : new ArrayList<ImageSqlInfo>(images); }

    public void setDelegate(TuEditMultipleFragmentDelegate delegate) { this.delegate = delegate; }

    @Override
    protected ViewGroup buildDefaultView(Context context)
    {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView imageView = new ImageView(context);
        imageView.setTag("lsq_imageView");
        root.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView counter = new TextView(context);
        counter.setTag("lsq_counter");
        root.addView(counter);
        LinearLayout steps = new LinearLayout(context);
        for (int i = 0; i < STEP_NAMES.length; i++)
        {
            final int step = i;
            steps.addView(button(context, STEP_NAMES[i], "lsq_step_" + i, new View.OnClickListener()
            {
                @Override public void onClick(View v) { openStep(step); }
            }));
        }
        root.addView(steps);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button(context, "×", "lsq_cancelButton", new View.OnClickListener()
        {
            @Override public void onClick(View v) { dismissActivityWithAnim(); }
        }));
        bar.addView(button(context, "Next", "lsq_nextButton", new View.OnClickListener()
        {
            @Override public void onClick(View v) { showImage(current + 1); }
        }));
        bar.addView(button(context, "OK", "lsq_completeButton", new View.OnClickListener()
        {
            @Override public void onClick(View v) { complete(); }
        }));
        root.addView(bar);
        return root;
    }

    private static Button button(Context context, String text, String tag, View.OnClickListener listener)
    {
        Button button = new Button(context);
        button.setText(text);
        button.setTag(tag);
        button.setOnClickListener(listener);
        return button;
    }

    @Override
    protected void viewDidLoad(ViewGroup view)
    {
        View next = getViewById("lsq_nextButton");
        showView(next, images != null && images.size() > 1);
        showImage(0);
    }

    /** Shows image index (wrapping round). */
    public void showImage(int index)
    {
        int count = images != null ? images.size() : 1;
        current = count == 0 ? 0 : index % count;
        TextView counter = getViewById("lsq_counter");
        if (counter != null) counter.setText((current + 1) + "/" + count);
        final ImageView imageView = getViewById("lsq_imageView");
        if (imageView == null) return;
        if (images == null && image != null) { imageView.setImageBitmap(image); return; }
        final String path = currentPath();
        if (path == null) return;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                final Bitmap bitmap = BitmapHelper.getBitmap(new File(path), true);
                runOnUiThread(new Runnable()
                {
                    @Override public void run() { if (bitmap != null) imageView.setImageBitmap(bitmap); }
                });
            }
        }, "tusdk-edit-preview").start();
    }

    private String currentPath()
    {
        if (images != null) return images.isEmpty() ? null : images.get(current).path;
        if (imageSqlInfo != null && imageSqlInfo.path != null) return imageSqlInfo.path;
        return tempFilePath != null ? tempFilePath.getAbsolutePath() : null;
    }

    /** Opens an edit step (STEP_*) on the current image; returns it (null when it can't be made). */
    public TuImageResultFragment openStep(int step)
    {
        final TuImageResultFragment fragment;
        switch (step)
        {
            case STEP_FILTER: fragment = new TuEditFilterOption().fragment(); break;
            case STEP_ADJUST: fragment = new TuEditAdjustOption().fragment(); break;
            case STEP_APERTURE: fragment = new TuEditApertureOption().fragment(); break;
            case STEP_STICKER: fragment = new TuEditStickerOption().fragment(); break;
            default: return null;
        }
        if (fragment == null) return null;
        if (images != null)
        {
            if (!images.isEmpty()) fragment.setImageSqlInfo(images.get(current));
        }
        else
        {
            fragment.setImage(image);
            fragment.setImageSqlInfo(imageSqlInfo);
            fragment.setTempFilePath(tempFilePath);
        }
        fragment.setResultDelegate(new TuImageResultFragment.ResultDelegate()
        {
            @Override
            public void onTuImageResultFragmentEdited(TuImageResultFragment f, TuSdkResult result) { onStepDone(f, result); }
        });
        if (fragment instanceof TuEditStickerFragment)
        {
            ((TuEditStickerFragment) fragment).setDelegate(new TuEditStickerFragment.TuEditStickerFragmentDelegate()
            {
                @Override
                public void onTuEditStickerFragmentEdited(TuEditStickerFragment f, TuSdkResult result) { onStepDone(f, result); }

                @Override
                public boolean onTuEditStickerFragmentEditedAsync(TuEditStickerFragment f, TuSdkResult result) { return false; }

                @Override
                public void onComponentError(TuFragment f, TuSdkResult result, Error error) { TLog.w("sticker step: %s", error); }
            });
        }
        presentModalNavigationActivity(fragment, true);
        return fragment;
    }

    private void onStepDone(TuImageResultFragment step, TuSdkResult result)
    {
        if (result != null)
        {
            if (images != null)
            {
                if (result.imageSqlInfo != null && !images.isEmpty()) images.set(current, result.imageSqlInfo);
            }
            else
            {
                if (result.image != null) image = result.image;
                if (result.imageSqlInfo != null) imageSqlInfo = result.imageSqlInfo;
                if (result.imageFile != null) tempFilePath = result.imageFile;
            }
        }
        step.dismissActivity();
        showImage(current);
    }

    /** Hands back the result (see the class comment). */
    public void complete()
    {
        final Context context = getActivity() != null ? getActivity() : TuSdkContext.context();
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                final TuSdkResult result = new TuSdkResult();
                Error error = null;
                if (images != null)
                {
                    result.images = new ArrayList<ImageSqlInfo>(images);
                    if (!images.isEmpty()) result.imageSqlInfo = images.get(0);
                }
                else
                {
                    result.image = image;
                    result.imageFile = tempFilePath;
                    result.imageSqlInfo = imageSqlInfo;
                    if (result.imageSqlInfo == null || result.imageSqlInfo.path == null)
                    {
                        if (tempFilePath != null) result.imageSqlInfo = new ImageSqlInfo(tempFilePath.getAbsolutePath());
                        else if (image != null)
                        {
                            File file = new File(context.getCacheDir(), "tusdk_edit_" + System.currentTimeMillis() + ".jpg");
                            if (BitmapHelper.saveBitmap(file, image, 90))
                            {
                                result.imageFile = file;
                                result.imageSqlInfo = new ImageSqlInfo(file.getAbsolutePath());
                            }
                            else error = new Error("could not save the edited image");
                        }
                        else error = new Error("no image to edit");
                    }
                }
                final Error finalError = error;
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (delegate != null) delegate.onTuEditMultipleFragmentEdited(TuEditMultipleFragment.this, result, finalError);
                    }
                });
            }
        }, "tusdk-edit-result").start();
    }

    public interface TuEditMultipleFragmentDelegate
    {
        void onTuEditMultipleFragmentEdited(TuEditMultipleFragment fragment, TuSdkResult result, Error error);
    }
}
