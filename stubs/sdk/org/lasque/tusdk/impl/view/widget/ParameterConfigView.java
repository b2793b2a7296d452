// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): a slider that reports a parameter value (0..1) to its delegate.
package org.lasque.tusdk.impl.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ParameterConfigView extends LinearLayout implements ParameterConfigViewInterface
{
    private ParameterConfigViewDelegate delegate;

    public ParameterConfigView(Context context) { this(context, null); }

    public ParameterConfigView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        SeekBar seekBar = new SeekBar(context);
        seekBar.setMax(100);
        seekBar.setProgress(50);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser)
            {
                if (delegate != null) delegate.onParameterConfigDataChanged(ParameterConfigView.this, 0, progress / 100f);
            }

            @Override public void onStartTrackingTouch(SeekBar bar) { }

            @Override public void onStopTrackingTouch(SeekBar bar) { }
        });
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setDelegate(ParameterConfigViewDelegate delegate) { this.delegate = delegate; }
}
