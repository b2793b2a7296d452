// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): a fragment that works on one image and hands back a result.
// Its result holds the image it was given (nothing is rendered).
package org.lasque.tusdk.impl.activity;

import android.graphics.Bitmap;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.image.BitmapHelper;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdk.modules.components.TuSdkComponentErrorListener;

import java.io.File;

public class TuImageResultFragment extends TuFragment
{
    private Bitmap image;
    private ImageSqlInfo imageSqlInfo;
    private File tempFilePath;
    private TuSdkComponentErrorListener errorListener;
    private ResultDelegate resultDelegate;

    public void setImage(Bitmap image) { this.image = image; }

    public void setImageSqlInfo(ImageSqlInfo imageSqlInfo) { this.imageSqlInfo = imageSqlInfo; }

    public void setTempFilePath(File tempFilePath) { this.tempFilePath = tempFilePath; }

    public void setErrorListener(TuSdkComponentErrorListener errorListener) { this.errorListener = errorListener; }

    /** Stand-in only: how the stand-in editor hears the result of a step. */
    public void setResultDelegate(ResultDelegate resultDelegate) { this.resultDelegate = resultDelegate; }

    /** Loads the input image off the main thread, then calls asyncLoadImageCompleted on it. */
    protected void loadImageWithThread()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                Bitmap bitmap = image;
                if (bitmap == null && imageSqlInfo != null && imageSqlInfo.path != null)
                    bitmap = BitmapHelper.getBitmap(new File(imageSqlInfo.path), true);
                if (bitmap == null && tempFilePath != null) bitmap = BitmapHelper.getBitmap(tempFilePath, true);
                final Bitmap loaded = bitmap;
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        asyncLoadImageCompleted(loaded);
                    }
                });
            }
        }, "tusdk-load-image").start();
    }

    protected void asyncLoadImageCompleted(Bitmap image) { }

    /** Hands back the image this fragment was given. */
    protected void handleCompleteButton()
    {
        final TuSdkResult result = new TuSdkResult();
        result.image = image;
        result.imageSqlInfo = imageSqlInfo;
        result.imageFile = tempFilePath;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                if (asyncNotifyProcessing(result)) return;
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        notifyProcessing(result);
                    }
                });
            }
        }, "tusdk-result").start();
    }

    /** Called off the main thread; true means the listener took over and notifyProcessing is not called. */
    protected boolean asyncNotifyProcessing(TuSdkResult result) { return false; }

    protected void notifyProcessing(TuSdkResult result)
    {
        if (showResultPreview(result)) return;
        if (resultDelegate != null) resultDelegate.onTuImageResultFragmentEdited(this, result);
    }

    /** The stand-in has no result preview. */
    protected boolean showResultPreview(TuSdkResult result) { return false; }

    protected void notifyError(TuSdkResult result, Error error)
    {
        if (errorListener != null) errorListener.onComponentError(this, result, error);
    }

    public interface ResultDelegate
    {
        void onTuImageResultFragmentEdited(TuImageResultFragment fragment, TuSdkResult result);
    }
}
