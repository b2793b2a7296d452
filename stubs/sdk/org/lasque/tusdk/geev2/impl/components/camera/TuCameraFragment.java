// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): the GeeV2 camera fragment (see TuCameraFragmentBase).
package org.lasque.tusdk.geev2.impl.components.camera;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.modules.components.TuSdkComponentErrorListener;
import org.lasque.tusdk.modules.components.camera.TuCameraFragmentBase;

public class TuCameraFragment extends TuCameraFragmentBase
{
    private TuCameraFragmentDelegate delegate;

    public void setDelegate(TuCameraFragmentDelegate delegate) { this.delegate = delegate; }

    public TuCameraFragmentDelegate getDelegate() { return delegate; }

    @Override
    protected boolean notifyCapturedAsync(TuSdkResult result)
    {
        return delegate != null && delegate.onTuCameraFragmentCapturedAsync(this, result);
    }

    @Override
    protected void notifyCaptured(TuSdkResult result)
    {
        if (delegate != null) delegate.onTuCameraFragmentCaptured(this, result);
    }

    @Override
    protected void notifyAlbumDemand()
    {
        if (delegate != null) delegate.onTuAlbumDemand(this);
    }

    @Override
    protected void notifyError(TuSdkResult result, Error error)
    {
        if (delegate != null) delegate.onComponentError(this, result, error);
    }

    public interface TuCameraFragmentDelegate extends TuSdkComponentErrorListener
    {
        void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult result);

        /** Runs off the main thread; true: the app takes over (onTuCameraFragmentCaptured is skipped unless preview is on). */
        boolean onTuCameraFragmentCapturedAsync(TuCameraFragment fragment, TuSdkResult result);

        void onTuAlbumDemand(TuCameraFragment fragment);
    }
}
