// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): the camera screen. "Taking" a photo writes a small blank JPEG
// into the app's cache dir and hands back a TuSdkResult whose imageSqlInfo.path (and imageFile) is that file.
// The async callback runs off the main thread; the captured callback then runs on the main thread, unless the async one
// returned true while preview is off (with preview on, the photo is taken as confirmed and always comes back).
package org.lasque.tusdk.modules.components.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.image.BitmapHelper;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdk.impl.activity.TuFragment;

import java.io.File;

public abstract class TuCameraFragmentBase extends TuFragment
{
    private boolean autoReleaseAfterCaptured;
    private boolean displayAlbumPoster = true;
    private boolean enablePreview;

    public void setAutoReleaseAfterCaptured(boolean value) { this.autoReleaseAfterCaptured = value; }

    public void setDisplayAlbumPoster(boolean value) { this.displayAlbumPoster = value; }

    public void setEnablePreview(boolean value) { this.enablePreview = value; }

    public boolean isEnablePreview() { return enablePreview; }

    protected abstract boolean notifyCapturedAsync(TuSdkResult result);

    protected abstract void notifyCaptured(TuSdkResult result);

    protected abstract void notifyAlbumDemand();

    protected abstract void notifyError(TuSdkResult result, Error error);

    @Override
    protected ViewGroup buildDefaultView(Context context)
    {
        FrameLayout root = new FrameLayout(context);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        bar.addView(button(context, "×", "lsq_closeButton", new View.OnClickListener()
        {
            @Override public void onClick(View v) { dismissActivityWithAnim(); }
        }));
        if (displayAlbumPoster) bar.addView(button(context, "Album", "lsq_albumPosterView", new View.OnClickListener()
        {
            @Override public void onClick(View v) { notifyAlbumDemand(); }
        }));
        bar.addView(button(context, "Shoot", "lsq_captureButton", new View.OnClickListener()
        {
            @Override public void onClick(View v) { captureImage(); }
        }));
        root.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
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

    /** "Takes" a photo (a blank JPEG) and hands it back. */
    public void captureImage()
    {
        Context context = getActivity() != null ? getActivity() : TuSdkContext.context();
        final File file = new File(context.getCacheDir(), "tusdk_capture_" + System.currentTimeMillis() + ".jpg");
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                final TuSdkResult result = new TuSdkResult();
                Bitmap blank = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
                blank.eraseColor(0xff808080);
                if (!BitmapHelper.saveBitmap(file, blank, 80))
                {
                    runOnUiThread(new Runnable()
                    {
                        @Override public void run() { notifyError(result, new Error("capture failed: " + file)); }
                    });
                    return;
                }
                result.imageFile = file;
                result.imageSqlInfo = new ImageSqlInfo(file.getAbsolutePath());
                if (notifyCapturedAsync(result) && !enablePreview) return;
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        notifyCaptured(result);
                        if (autoReleaseAfterCaptured) dismissActivity();
                    }
                });
            }
        }, "tusdk-capture").start();
    }
}
