// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): a view that sets one parameter of an edit step.
package org.lasque.tusdk.impl.view.widget;

public interface ParameterConfigViewInterface
{
    void setDelegate(ParameterConfigViewDelegate delegate);

    interface ParameterConfigViewDelegate
    {
        /** progress is 0..1 */
        void onParameterConfigDataChanged(ParameterConfigViewInterface view, int index, float progress);
    }
}
