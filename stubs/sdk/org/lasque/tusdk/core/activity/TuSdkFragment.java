// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): base fragment. It inflates its layout by id, or builds a
// default view in code when the app has no such layout; views are found by resource name, or else by a tag equal to the name.
// "Activities" are presented in an SDK activity of their own (see TuSdkHelperComponent).
package org.lasque.tusdk.core.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

public abstract class TuSdkFragment extends Fragment
{
    private int rootViewLayoutId;
    private ViewGroup rootView;

    public int getRootViewLayoutId() { return rootViewLayoutId; }

    public void setRootViewLayoutId(int layoutId) { this.rootViewLayoutId = layoutId; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup root = null;
        if (rootViewLayoutId != 0)
        {
            View view = inflater.inflate(rootViewLayoutId, container, false);
            if (view instanceof ViewGroup) root = (ViewGroup) view;
        }
        if (root == null) root = buildDefaultView(inflater.getContext());
        // a presented fragment covers the one below it
        root.setClickable(true);
        if (root.getBackground() == null) root.setBackgroundColor(0xff000000);
        rootView = root;
        loadView(root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        viewDidLoad(rootView);
    }

    /** The view used when there is no layout; views that getViewById must find carry the name as tag. */
    protected ViewGroup buildDefaultView(Context context)
    {
        return new FrameLayout(context);
    }

    protected void loadView(ViewGroup view) { }

    protected void viewDidLoad(ViewGroup view) { }

    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(String name)
    {
        if (rootView == null || name == null) return null;
        int id = TuSdkContext.getIdResId(name);
        View view = id != 0 ? rootView.findViewById(id) : null;
        if (view == null) view = rootView.findViewWithTag(name);
        return (T) view;
    }

    public boolean equalViewIds(View a, View b)
    {
        if (a == null || b == null) return false;
        return a == b || (a.getId() != View.NO_ID && a.getId() == b.getId());
    }

    /** VISIBLE or GONE. */
    public void showView(View view, boolean show)
    {
        if (view != null) view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** VISIBLE or INVISIBLE. */
    public void showViewIn(View view, boolean show)
    {
        if (view != null) view.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void presentModalNavigationActivity(Fragment fragment, boolean filpAction)
    {
        new TuSdkHelperComponent(getActivity()).presentModalNavigationActivity(fragment, filpAction);
    }

    /** Closes this fragment's activity. */
    public void dismissActivity()
    {
        if (getActivity() != null) getActivity().finish();
    }

    public void dismissActivityWithAnim()
    {
        dismissActivity();
    }

    protected void handleBackButton()
    {
        dismissActivityWithAnim();
    }

    protected void runOnUiThread(Runnable runnable)
    {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
