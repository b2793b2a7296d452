// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): the GeeV1 photo editor component (see TuEditMultipleFragment);
// its result has imageSqlInfo.path.
package org.lasque.tusdk.impl.components;

import android.app.Activity;
import android.graphics.Bitmap;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdk.impl.components.edit.TuEditMultipleFragment;
import org.lasque.tusdk.modules.components.TuSdkComponent;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

import java.io.File;

public class TuEditMultipleComponent extends TuSdkComponent
{
    private Bitmap image;
    private ImageSqlInfo imageSqlInfo;
    private File tempFilePath;

    public TuEditMultipleComponent(Activity activity) { super(activity); }

    @Override
    protected void initComponent() { }

    public TuEditMultipleComponent setImage(Bitmap image)
    {
        this.image = image;
        return this;
    }

    public TuEditMultipleComponent setImageSqlInfo(ImageSqlInfo imageSqlInfo)
    {
        this.imageSqlInfo = imageSqlInfo;
        return this;
    }

    public TuEditMultipleComponent setTempFilePath(File tempFilePath)
    {
        this.tempFilePath = tempFilePath;
        return this;
    }

    @Override
    public TuEditMultipleComponent setAutoDismissWhenCompleted(boolean autoDismissWhenCompleted)
    {
        super.setAutoDismissWhenCompleted(autoDismissWhenCompleted);
        return this;
    }

    @Override
    public TuSdkComponent showComponent()
    {
        TuEditMultipleFragment fragment = new TuEditMultipleFragment();
        fragment.setImage(image);
        fragment.setImageSqlInfo(imageSqlInfo);
        fragment.setTempFilePath(tempFilePath);
        fragment.setDelegate(new TuEditMultipleFragment.TuEditMultipleFragmentDelegate()
        {
            @Override
            public void onTuEditMultipleFragmentEdited(TuEditMultipleFragment fragment, TuSdkResult result, Error error)
            {
                notifyResult(result, error, fragment);
            }
        });
        new TuSdkHelperComponent(activity()).presentModalNavigationActivity(fragment, true);
        return this;
    }
}
