// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): GeeV2 camera settings (preview on by default); fragment() makes the camera.
package org.lasque.tusdk.geev2.impl.components.camera;

import org.lasque.tusdk.modules.components.camera.TuCameraOptionBase;

public class TuCameraOption extends TuCameraOptionBase
{
    public TuCameraOption() { super(true); }

    public TuCameraFragment fragment()
    {
        TuCameraFragment fragment = new TuCameraFragment();
        applyTo(fragment);
        return fragment;
    }
}
