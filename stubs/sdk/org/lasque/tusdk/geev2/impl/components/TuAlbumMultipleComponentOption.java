// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): settings of the multi-pick album component.
package org.lasque.tusdk.geev2.impl.components;

import org.lasque.tusdk.geev2.impl.components.album.TuAlbumMultipleListOption;
import org.lasque.tusdk.geev2.impl.components.camera.TuCameraOption;

public class TuAlbumMultipleComponentOption
{
    private TuAlbumMultipleListOption albumListOption;
    private TuCameraOption cameraOption;

    public TuAlbumMultipleListOption albumListOption()
    {
        if (albumListOption == null) albumListOption = new TuAlbumMultipleListOption();
        return albumListOption;
    }

    public TuCameraOption cameraOption()
    {
        if (cameraOption == null) cameraOption = new TuCameraOption();
        return cameraOption;
    }
}
