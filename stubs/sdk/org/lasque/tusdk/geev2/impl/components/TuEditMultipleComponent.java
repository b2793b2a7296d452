// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): the GeeV2 multi-image editor component (see
// TuEditMultipleFragment). Given result.images it edits them (at most getMaxEditImageCount()) and hands back images;
// given one image it hands back imageSqlInfo.path.
package org.lasque.tusdk.geev2.impl.components;

import android.app.Activity;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.components.edit.TuEditMultipleFragment;
import org.lasque.tusdk.modules.components.TuSdkComponent;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

public class TuEditMultipleComponent extends TuSdkComponent
{
    private TuSdkResult result;
    private TuEditMultipleComponentOption option;

    public TuEditMultipleComponent(Activity activity) { super(activity); }

    @Override
    protected void initComponent() { }

    public void setResult(TuSdkResult result) { this.result = result; }

    public TuEditMultipleComponentOption componentOption()
    {
        if (option == null) option = new TuEditMultipleComponentOption();
        return option;
    }

    public void setComponentOption(TuEditMultipleComponentOption option) { this.option = option; }

    @Override
    public TuSdkComponent showComponent()
    {
        TuEditMultipleFragment fragment = new TuEditMultipleFragment();
        if (result != null)
        {
            if (result.images != null && !result.images.isEmpty())
            {
                int max = Math.max(1, componentOption().getMaxEditImageCount());
                fragment.setImages(result.images.subList(0, Math.min(max, result.images.size())));
            }
            else
            {
                fragment.setImage(result.image);
                fragment.setImageSqlInfo(result.imageSqlInfo);
                fragment.setTempFilePath(result.imageFile);
            }
        }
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
