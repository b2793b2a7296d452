// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): base of the components; results come back through
// TuSdkComponentDelegate.onComponentFinished.
package org.lasque.tusdk.modules.components;

import android.app.Activity;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;

public abstract class TuSdkComponent
{
    private final Activity activity;
    private TuSdkComponentDelegate delegate;
    private boolean autoDismissWhenCompleted;

    public TuSdkComponent(Activity activity)
    {
        this.activity = activity;
        initComponent();
    }

    protected abstract void initComponent();

    public abstract TuSdkComponent showComponent();

    public Activity activity() { return activity; }

    public TuSdkComponentDelegate getDelegate() { return delegate; }

    public TuSdkComponent setDelegate(TuSdkComponentDelegate delegate)
    {
        this.delegate = delegate;
        return this;
    }

    public boolean isAutoDismissWhenCompleted() { return autoDismissWhenCompleted; }

    public TuSdkComponent setAutoDismissWhenCompleted(boolean autoDismissWhenCompleted)
    {
        this.autoDismissWhenCompleted = autoDismissWhenCompleted;
        return this;
    }

    /** Closes the last fragment if asked to, then calls the delegate. */
    protected void notifyResult(TuSdkResult result, Error error, TuFragment lastFragment)
    {
        if (autoDismissWhenCompleted && lastFragment != null) lastFragment.dismissActivity();
        if (delegate != null) delegate.onComponentFinished(result, error, lastFragment);
    }

    public interface TuSdkComponentDelegate
    {
        void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment);
    }
}
