// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): GeeV1 camera settings; fragment() makes the camera.
package org.lasque.tusdk.impl.components.camera;

import org.lasque.tusdk.modules.components.camera.TuCameraOptionBase;

public class TuCameraOption extends TuCameraOptionBase
{
    public TuCameraOption() { super(false); }

    public TuCameraFragment fragment()
    {
        TuCameraFragment fragment = new TuCameraFragment();
        applyTo(fragment);
        return fragment;
    }
}
