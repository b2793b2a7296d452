// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): settings of the project's TuRichEditComponent
// (album, camera, editor; multi-image editing on by default).
package org.lasque.tusdk.geev2.impl.components;

import org.lasque.tusdk.geev2.impl.components.camera.TuCameraOption;

public class TuRichEditComponentOption
{
    private TuAlbumMultipleComponentOption albumMultipleComponentOption;
    private TuEditMultipleComponentOption editMultipleComponentOption;
    private TuCameraOption cameraOption;
    private boolean enableEditMultiple = true;

    public TuAlbumMultipleComponentOption albumMultipleComponentOption()
    {
        if (albumMultipleComponentOption == null) albumMultipleComponentOption = new TuAlbumMultipleComponentOption();
        return albumMultipleComponentOption;
    }

    public TuEditMultipleComponentOption editMultipleComponentOption()
    {
        if (editMultipleComponentOption == null) editMultipleComponentOption = new TuEditMultipleComponentOption();
        return editMultipleComponentOption;
    }

    public TuCameraOption cameraOption()
    {
        if (cameraOption == null) cameraOption = new TuCameraOption();
        return cameraOption;
    }

    public boolean isEnableEditMultiple() { return enableEditMultiple; }
}
