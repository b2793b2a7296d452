/*
 * Shows a borderless share-prompt dialog with a picture and a close button. Tapping the picture
 * runs the optional callback and then dismisses the dialog; the close button only dismisses it.
 * The callback is read at tap time, so setListener() may be called any time before the tap.
 */
package com.dorlara.facecoin.aanew4.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.dorlara.facecoin.R;

public class HomeShareDialogFragment extends DialogFragment {

    OnClickCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, and DialogFragment
        // sets that content only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        // A transparent window background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.fm4_home_share_dialog, container);

        ImageView imgSharePic = view.findViewById(R.id.img_sharePic);
        ImageView imgClose = view.findViewById(R.id.img_close);

        imgSharePic.setOnClickListener(v -> {
            if (callback != null) {
                callback.click();
            }
            dismiss();
        });

        imgClose.setOnClickListener(v -> dismiss());

        return view;
    }

    public void setListener(OnClickCallback callback) {
        this.callback = callback;
    }

    public interface OnClickCallback {
        void click();
    }
}
