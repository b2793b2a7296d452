// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): the multi-pick album component; its result has images (paths).
package org.lasque.tusdk.geev2.impl.components;

import android.app.Activity;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.geev2.impl.components.album.TuAlbumMultipleFragment;
import org.lasque.tusdk.modules.components.TuSdkComponent;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

public class TuAlbumMultipleComponent extends TuSdkComponent
{
    private TuAlbumMultipleComponentOption option;

    public TuAlbumMultipleComponent(Activity activity) { super(activity); }

    @Override
    protected void initComponent() { }

    public TuAlbumMultipleComponentOption componentOption()
    {
        if (option == null) option = new TuAlbumMultipleComponentOption();
        return option;
    }

    public void setComponentOption(TuAlbumMultipleComponentOption option) { this.option = option; }

    @Override
    public TuSdkComponent showComponent()
    {
        TuAlbumMultipleFragment fragment = new TuAlbumMultipleFragment();
        fragment.setMaxSelection(componentOption().albumListOption().getMaxSelection());
        fragment.setDisplayCameraCell(componentOption().albumListOption().isDisplayCameraCell());
        fragment.setCameraOption(componentOption().cameraOption());
        fragment.setDelegate(new TuAlbumMultipleFragment.TuAlbumMultipleFragmentDelegate()
        {
            @Override
            public void onTuAlbumMultipleFragmentSelected(TuAlbumMultipleFragment fragment, TuSdkResult result)
            {
                notifyResult(result, null, fragment);
            }
        });
        new TuSdkHelperComponent(activity()).presentModalNavigationActivity(fragment, true);
        return this;
    }
}
