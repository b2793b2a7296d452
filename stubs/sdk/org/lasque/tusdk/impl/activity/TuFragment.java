// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): the SDK's fragment type passed back with results.
package org.lasque.tusdk.impl.activity;

import org.lasque.tusdk.core.activity.TuSdkFragment;

public class TuFragment extends TuSdkFragment
{
}
