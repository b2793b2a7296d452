/*
 * A title-less dialog that tapping outside cannot close, showing a tips message from the "tips"
 * argument and a progress line that callers update. setProgressTips writes to a view found in
 * onCreateView, so it must be called only after the dialog's view exists.
 */
package com.dorlara.facecoin.activity.fm;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dorlara.facecoin.R;

public class UploadTipsDialogFragment extends DialogFragment {
    private TextView txtDialogTips, txtProgressTips;
    private String dialogTips;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.yus_fragment_upload_tips_dialog, container);
        txtDialogTips = view.findViewById(R.id.txt_dialogTips);
        txtProgressTips = view.findViewById(R.id.txt_dialogProgressTips);

        Bundle bundle = getArguments();
        if (bundle != null) {
            dialogTips = bundle.getString("tips");
            // A missing or empty "tips" argument leaves the layout's own text in place.
            if (!TextUtils.isEmpty(dialogTips)) {
                txtDialogTips.setText(dialogTips);
            }
        }
        return view;
    }

    public void setProgressTips(String currentProgress, String totalNumbers) {
        // For example, "3" and "10" display as "3(10)".
        txtProgressTips.setText(currentProgress + "(" + totalNumbers + ")");
    }
}
